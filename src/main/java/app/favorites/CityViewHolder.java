/*
 * View holder for one favourite-city row. It keeps its adapter and binding for use during binding,
 * and canSwipe decides whether the swipe helper may open the row.
 */
package app.favorites;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CityListItemBinding;

import model.FavoriteCityItem;

import swipe.Swipeable;

public final class CityViewHolder extends RecyclerView.ViewHolder implements Swipeable {
    public static final int STATIC_INIT;

    public final CityListAdapter adapter;

    public final CityListItemBinding binding;

    static {
        STATIC_INIT = 0;
    }

    /**
     * The row's view is the binding's root, so the binding and the holder always refer to the same
     * layout.
     */
    public CityViewHolder(CityListAdapter adapter, CityListItemBinding cityListItemBinding) {
        super(cityListItemBinding.getRoot());
        this.adapter = adapter;
        this.binding = cityListItemBinding;
    }

    /**
     * An adapter position outside the current list, such as -1 for a row no longer bound, gives no
     * item. Then only the layout position decides: layout position 0 can never swipe, and any
     * other row can. For example, an ordinary city at layout position 0 still returns false.
     */
    @Override
    public final boolean canSwipe() {
        CityListAdapter adapter = this.adapter;
        int itemCount = adapter.getCurrentList().size();
        int position = getAbsoluteAdapterPosition();
        boolean z = true;
        FavoriteCityItem item;
        if (position >= 0 && position < itemCount) {
            item = (FavoriteCityItem) adapter.getCurrentList().get(getAbsoluteAdapterPosition());
        } else {
            item = null;
        }
        // The location item never swipes.
        if ((item != null && item.isLocationItem) || getLayoutPosition() == 0) {
            z = false;
        }
        return z;
    }
}
