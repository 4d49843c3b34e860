package app.weather.api;

import com.taltato.weather.net.ApiResult;
import com.taltato.weather.repositories.bean.AlertListSource;
import com.taltato.weather.repositories.bean.CurrentAirQualitySource;
import com.taltato.weather.repositories.bean.CurrentConditionsSource;
import com.taltato.weather.repositories.bean.Forecasts10DaySource;
import com.taltato.weather.repositories.bean.Forecasts12HourSource;
import com.taltato.weather.repositories.bean.Forecasts1DaySource;
import com.taltato.weather.repositories.bean.LocationsSource;

import java.util.List;
import java.util.Map;

import k9.e_2;
import k9.k_2;
import k9.o_2;
import k9.s_2;

import v7.d_2;

/**
 * Every endpoint is a form-encoded POST whose fields come from the map, so keys must be the
 * server's parameter names.
 */
public interface WeatherApi {
    /**
     * The location key is substituted into the path; an empty key would produce a path with a
     * blank segment.
     */
    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("airquality/v2/currentconditions/{locationKey}")
    Object getCurrentAirQuality(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<CurrentAirQualitySource>> continuation);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("currentconditions/v1/{locationKey}")
    Object getCurrentConditions(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<CurrentConditionsSource>> continuation);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("forecasts/v1/daily/10day/{locationKey}")
    Object getForecast10Day(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<Forecasts10DaySource>> continuation);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("forecasts/v1/daily/1day/{locationKey}")
    Object getForecast1Day(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<Forecasts1DaySource>> continuation);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("forecasts/v1/hourly/12hour/{locationKey}")
    Object getForecast12Hour(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<Forecasts12HourSource>> continuation);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("alerts/v1/{locationKey}")
    Object getAlerts(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<AlertListSource>> continuation);

    /**
     * Autocomplete has no path key, so the query text and its options must all travel in the map.
     */
    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("locations/v1/cities/autocomplete")
    Object autocompleteLocations(@k9.d_2 Map<String, String> map, d_2<? super ApiResult<? extends List<LocationsSource>>> continuation);

    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("locations/v1/{locationKey}")
    Object getLocation(@s_2("locationKey") String str, @k9.d_2 Map<String, String> map, d_2<? super ApiResult<LocationsSource>> continuation);

    /**
     * Geoposition search likewise takes its coordinates only through the map fields.
     */
    @e_2
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @o_2("locations/v1/cities/geoposition/search")
    Object searchGeoposition(@k9.d_2 Map<String, String> map, d_2<? super ApiResult<LocationsSource>> continuation);
}
