package app.ui.dialog;

import android.view.View;
import android.view.WindowInsets;

import com.taltato.weather.ui.main.MainFragment;

/**
 * Pads a view by the system bars: kind 1 pads the main screen's title bar by the status bar (target
 * the main fragment), kind 0 pads the bottom of a bottom dialog's content (view), kind 3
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
        // systemBars covers both the status and the navigation bars; WindowInsets.Type needs
        // Android 11 or later.
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        if (kind == 0) {
            View content = (View) target;
            // Only the bottom changes; the other paddings from the layout are kept.
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bars.bottom);
        } else if (kind == 1) {
            // The main screen (target the fragment, the listener on the decor view): its title bar
            // goes below the status bar.
            MainFragment fragment = (MainFragment) target;
            // Insets can arrive while binding is null; they are then not applied.
            if (fragment.binding != null) {
                View titleBar = fragment.binding.titleBar.getRoot();
                titleBar.setPadding(titleBar.getPaddingLeft(), bars.top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            }
        } else {
            // Replaces all padding: top becomes 0 and any padding from the layout is lost.
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
        }
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }
}
