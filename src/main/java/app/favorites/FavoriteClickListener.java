/*
 * Click handler for three controls on the favourite-cities screen, chosen by the action number.
 * Action 0 steps back one level: it leaves mode 2, or closes an open swipe row, or navigates up.
 * Action 1 clears the search field. Any other action closes any open swipe row and switches the
 * fragment to mode 2.
 */
package app.favorites;

import android.view.View;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;

import app.databinding.FavoriteCitiesBindingBase;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import swipe.SwipeTouchHelper;

public final class FavoriteClickListener implements View.OnClickListener {
    public final int action;
    public final FavoriteCitiesFragment fragment;

    public FavoriteClickListener(FavoriteCitiesFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        FavoriteCitiesFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = FavoriteCitiesFragment.STATIC_INIT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The checks run in order, so mode 2 is left before an open row is closed, and
                // navigation happens only when neither applies. A null mode value fails when it is
                // unboxed.
                if (((Number) fragment.getViewModel().mode.getValue()).intValue() == 2) {
                    fragment.setMode(1);
                } else if (fragment.getViewModel().swipeState.getValue() instanceof SwipeOpenState) {
                    SwipeTouchHelper swipetouchhelper = fragment.itemTouchHelper;
                    if (swipetouchhelper != null) {
                        // Only the open row is closed here; the screen stays where it is.
                        swipetouchhelper.closeSwipe();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                        throw null;
                    }
                } else {
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
                return;
            case 1:
                int i3 = FavoriteCitiesFragment.STATIC_INIT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FavoriteCitiesBindingBase binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // Setting the input to an empty string clears the search text; any text listener
                // on the field sees the change as usual.
                binding.searchBinding.searchInput.setText("");
                return;
            default:
                int i4 = FavoriteCitiesFragment.STATIC_INIT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SwipeTouchHelper swipetouchhelper2 = fragment.itemTouchHelper;
                if (swipetouchhelper2 != null) {
                    // Any open row is closed first, so mode 2 starts with every row closed.
                    swipetouchhelper2.closeSwipe();
                    fragment.setMode(2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
                throw null;
        }
    }
}
