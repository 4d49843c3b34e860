package clicks;

import android.view.View;

/**
 * The click listener of a 10-day row (kind 5, target the list's adapter): it makes the row one
 * clickable unit, read out whole by accessibility services (its children are not important for
 * accessibility); a tap has no further action, the list is expanded from its own button.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
    }
}
