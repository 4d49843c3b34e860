/*
 * Runnable that sizes a collapsing toolbar from the current line count of its title. Both cases do
 * the same work: more than one line picks the multi-line height and scrim trigger dimens,
 * otherwise the one-line dimens are used. The line count is read when run is called, so the result
 * follows the title as it stands at that time.
 */
package app.favorites;

import android.view.ViewGroup;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taltato.weather.R;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarLayoutRunnable implements Runnable {
    public final int type;
    public final CollapsingToolbarLayout layout;

    public ToolbarLayoutRunnable(CollapsingToolbarLayout collapsingToolbarLayout, int type) {
        this.type = type;
        this.layout = collapsingToolbarLayout;
    }

    @Override
    public final void run() {
        CollapsingToolbarLayout collapsingToolbarLayout = this.layout;
        switch (this.type) {
            case 0: {
                int i = FavoriteCitiesFragment.STATIC_INIT;
                Intrinsics.checkNotNullParameter(collapsingToolbarLayout, "$this_with");
                ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
                if (layoutParams != null) {
                    // For example, a title on two lines takes
                    // collapsing_toolbar_title_multi_line_height, and one line takes the one-line
                    // height. getDimensionPixelOffset turns the dimen into a whole number of
                    // pixels.
                    layoutParams.height = collapsingToolbarLayout.getResources().getDimensionPixelOffset(collapsingToolbarLayout.getLineCount() > 1 ? R.dimen.collapsing_toolbar_title_multi_line_height : R.dimen.collapsing_toolbar_title_one_line_height);
                } else {
                    // Without layout params nothing is resized, and null is set back unchanged.
                    layoutParams = null;
                }
                // Setting the params again is what makes the view apply the changed height;
                // editing the field alone does not.
                collapsingToolbarLayout.setLayoutParams(layoutParams);
                // The scrim trigger is chosen by the same line-count test, so the height and the
                // point where the scrim appears always come from the same one-line or multi-line
                // pair.
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(collapsingToolbarLayout.getResources().getDimensionPixelOffset(collapsingToolbarLayout.getLineCount() > 1 ? R.dimen.scrim_visible_multi_line_height : R.dimen.scrim_visible_one_line_height));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(collapsingToolbarLayout, "$this_with");
                ViewGroup.LayoutParams layoutParams2 = collapsingToolbarLayout.getLayoutParams();
                if (layoutParams2 != null) {
                    // Same sizing as case 0, so both types give the same result for the same
                    // title.
                    layoutParams2.height = collapsingToolbarLayout.getResources().getDimensionPixelOffset(collapsingToolbarLayout.getLineCount() > 1 ? R.dimen.collapsing_toolbar_title_multi_line_height : R.dimen.collapsing_toolbar_title_one_line_height);
                } else {
                    layoutParams2 = null;
                }
                collapsingToolbarLayout.setLayoutParams(layoutParams2);
                collapsingToolbarLayout.setScrimVisibleHeightTrigger(collapsingToolbarLayout.getResources().getDimensionPixelOffset(collapsingToolbarLayout.getLineCount() > 1 ? R.dimen.scrim_visible_multi_line_height : R.dimen.scrim_visible_one_line_height));
                return;
            }
        }
    }
}
