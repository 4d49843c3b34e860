package app.favorites;

import intrinsics.Checks;

import model.FavoriteCityItem;

/**
 * Diff rules for favourite cities: identity is the id, and contents are the name, temperature,
 * weather type and location flag.
 */
public final class CityDiffCallback extends Checks {

    public static final CityDiffCallback INSTANCE = new CityDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        FavoriteCityItem oldItem = (FavoriteCityItem) obj;
        FavoriteCityItem newItem = (FavoriteCityItem) obj2;
        // Ids are compared as primitives, so two items with the same id count as the same row.
        return oldItem.id == newItem.id;
    }

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        FavoriteCityItem oldItem = (FavoriteCityItem) obj;
        FavoriteCityItem newItem = (FavoriteCityItem) obj2;
        // Fields outside this list, such as swiped, do not trigger a rebind.
        return Checks.areEqual(oldItem.cityName, newItem.cityName) && Checks.areNumbersEqual(oldItem.temperature, newItem.temperature) && Checks.areEqual(oldItem.weatherType, newItem.weatherType) && oldItem.isLocationItem == newItem.isLocationItem;
    }
}
