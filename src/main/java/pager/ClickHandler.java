/*
 * One click listener whose behaviour is chosen by action. Action 2 passes a favorite city item to
 * the city adapter's callback, and 1 runs a callback and then dismisses a snackbar. Action 0 does
 * nothing, and any other value reports a location title to the location adapter. owner and payload
 * are cast per action, so whoever builds this must pair them with the matching action or the click
 * throws ClassCastException.
 */
package pager;

import android.view.View;

import model.FavoriteCityItem;

import app.favorites.CityListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import locationlist.CurrentLocationTitle;
import locationlist.LocationListAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object payload;

    public ClickHandler(final Object owner, final int action, final Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final Object payload = this.payload;
        final Object owner = this.owner;
        switch (action) {
            case 2: {
                final CityListAdapter cityListAdapter = (CityListAdapter)owner;
                final FavoriteCityItem favoriteCityItem = (FavoriteCityItem)payload;
                cityListAdapter.onItemClick.invoke(favoriteCityItem);
                return;
            }
            default: {
                final LocationListAdapter locationListAdapter = (LocationListAdapter)owner;
                final CurrentLocationTitle currentLocationTitle = (CurrentLocationTitle)payload;
                final Function1 onItemClick = locationListAdapter.onItemClick;
                // This adapter's onItemClick may be unset, and then the click is dropped instead
                // of failing.
                if (onItemClick != null) {
                    onItemClick.invoke(currentLocationTitle);
                }
                return;
            }
            case 1: {
                final Function0 clickListener = (Function0)owner;
                final BaseTransientBottomBar snackbar = (BaseTransientBottomBar)payload;
                clickListener.invoke();
                // The snackbar is dismissed only after the callback returns, so an exception from
                // the callback leaves it showing.
                snackbar.dismiss();
                return;
            }
            case 0: {
                return;
            }
        }
    }
}
