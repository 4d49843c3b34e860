/*
 * Callback for a click on a view, delivered with an extra int argument.
 */
package app.listener;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view, int i);
}
