/*
 * Holds two named stores, created once when the class loads, together with the property-reference
 * table delegates.
 */
package app.location;

public abstract class CityInfoStores {
    public static final t0.a_2 cityInfoDataStore;

    public static final u0.e_2 currentCityDataStore;
    public static final k8.f_2[] delegates;

    static {
        k8.f_2[] properties = new k8.f_2[1];
        f8.l_2 property = new f8.l_2(CityInfoStores.class, "cityInfoDataStore",
                "getCityInfoDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        f8.s_2.a.getClass();
        // delegates has exactly one entry, which names cityInfoDataStore by property name and by
        // accessor signature.
        properties[0] = property;
        delegates = properties;
        cityInfoDataStore = c8.a_2.K0("nothing-weather-current-city-info", null, 14);
        currentCityDataStore = h3.a_2.g0("current-city-info");
    }
}
