/*
 * Binder interface type shared by CardServiceProxy and CardServiceStub.
 */
package cardwidget.client;

import android.os.IInterface;

public interface CardService
extends IInterface {
}
