package app.favorites;

import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.v1_2;

import app.databinding.CityListItemBinding;

import model.FavoriteCityItem;

import swipe.Swipeable;

/**
 * Holds one favourite-city row and decides whether it may be swiped.
 */
public final class CityViewHolder extends v1_2 implements Swipeable {
    public static final int STATIC_INIT;

    public final CityListAdapter adapter;

    public final CityListItemBinding binding;

    static {
        STATIC_INIT = 0;
    }

    public CityViewHolder(CityListAdapter adapter, CityListItemBinding cityListItemBinding) {
        super(cityListItemBinding.m);
        this.adapter = adapter;
        this.binding = cityListItemBinding;
    }

    @Override
    public final boolean canSwipe() {
        l0_2 adapter = this.adapter;
        int itemCount = adapter.c.f.size();
        // The position is checked against the current list size because a stale holder can report
        // an index outside it.
        int position = c();
        boolean z = true;
        FavoriteCityItem item;
        if (position >= 0 && position < itemCount) {
            item = (FavoriteCityItem) adapter.c.f.get(c());
        } else {
            item = null;
        }
        // The location item never swipes.
        if ((item != null && item.isLocationItem) || d() == 0) {
            z = false;
        }
        return z;
    }
}
