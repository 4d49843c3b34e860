/*
 * Tells the list adapter's diff how to match favourite-city rows: rows with the same id are the
 * same row, and a row is redrawn only when its name, temperature, icon or location-item flag
 * differ.
 */
package app.favorites;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import model.FavoriteCityItem;

public final class CityDiffCallback extends DiffUtil.ItemCallback {

    public static final CityDiffCallback INSTANCE = new CityDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        FavoriteCityItem oldItem = (FavoriteCityItem) obj;
        FavoriteCityItem newItem = (FavoriteCityItem) obj2;
        // The id alone decides identity, so a renamed city with the same id is treated as a
        // changed row, not a new one.
        return oldItem.id == newItem.id;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        FavoriteCityItem oldItem = (FavoriteCityItem) obj;
        FavoriteCityItem newItem = (FavoriteCityItem) obj2;
        // The swiped and hasPermission flags are not compared, so a change in only those fields is
        // not seen as a content change.
        return Intrinsics.areEqual(oldItem.getCityName(), newItem.getCityName()) && Intrinsics.areEqual(oldItem.temperature, newItem.temperature) && Intrinsics.areEqual(oldItem.weatherIcon, newItem.weatherIcon) && oldItem.isLocationItem == newItem.isLocationItem;
    }
}
