package app.favorites;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import model.CityUiState;
import model.FavoriteCityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the favourites screen; type 0 opens a city, any other value applies a change of
 * the location-permission answer to the location row.
 */
public final class CityActionHandler extends Lambda implements Function1 {
    public final int type;
    public final FavoriteCitiesFragment fragment;

    public CityActionHandler(FavoriteCitiesFragment fragment, int i) {
        super(1);
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        FavoriteCitiesFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                FavoriteCityItem item = (FavoriteCityItem) obj;
                Intrinsics.checkNotNullParameter(item, "it");
                FavoriteCitiesFragment.openCity(fragment, item);
                return unit;

            default:
                CityUiState cityUiState = (CityUiState) obj;
                int i2 = FavoriteCitiesFragment.STATIC_INIT;
                FavoriteCitiesViewModel m0 = fragment.getViewModel();
                // A null state counts as no location permission.
                Boolean isMetric2 = cityUiState != null ? cityUiState.permissionGranted : null;
                // Rebuilds the list only when the permission answer actually changes.
                if (!Intrinsics.areEqual(m0.hasPermission, isMetric2)) {
                    m0.hasPermission = Intrinsics.areEqual(isMetric2, Boolean.TRUE);
                    List list = (List) m0.cities.getValue();
                    if (list != null) {
                        Iterable iterable = list;
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (FavoriteCityItem cityItem : (Iterable<FavoriteCityItem>) iterable) {
                            if (cityItem.isLocationItem) {
                                // Only location items take the flag: their weather shows only with
                                // the permission.
                                cityItem.hasPermission = m0.hasPermission;
                            }
                            arrayList.add(cityItem);
                        }
                        // A new list is posted so observers see a change even though the items are
                        // the same objects.
                        m0.mutableCities.setValue(arrayList);
                    }
                }
                return unit;
        }
    }
}
