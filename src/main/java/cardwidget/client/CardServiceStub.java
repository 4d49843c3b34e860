/*
 * Abstract Binder base for service-side CardService implementations.
 */
package cardwidget.client;

import android.os.Binder;

public abstract class CardServiceStub
extends Binder
implements CardService {
    public static final int transactionBase = 0;
}
