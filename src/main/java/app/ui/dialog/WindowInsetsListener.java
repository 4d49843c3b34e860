package app.ui.dialog;

import android.view.View;
import android.view.WindowInsets;

/**
 * Pads a view by the system bars: kind 0 pads the bottom of a bottom dialog's content (view), kind 3
 * pads the settings screen's content (target is the activity, the listener sits on its content
 * view).
 */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final int kind;
    public final Object target;

    public WindowInsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        if (kind == 0) {
            View content = (View) target;
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bars.bottom);
        } else {
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
        }
        return insets;
    }
}
