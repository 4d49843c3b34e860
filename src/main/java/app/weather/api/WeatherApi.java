/*
 * Declares the weather service endpoints for Retrofit, which turns each method into a form-encoded
 * POST. The Continuation parameter makes each one a Kotlin suspend call whose value is an
 * ApiResult wrapping the parsed body. Relative paths are resolved against the base URL chosen in
 * WeatherClientInit. The location key fills the {locationKey} segment, and every other request
 * parameter travels as a form field from the map.
 */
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

import kotlin.coroutines.Continuation;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WeatherApi {
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("airquality/v2/currentconditions/{locationKey}")
    Object getCurrentAirQuality(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<CurrentAirQualitySource>> continuation);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("currentconditions/v1/{locationKey}")
    Object getCurrentConditions(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<CurrentConditionsSource>> continuation);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("forecasts/v1/daily/10day/{locationKey}")
    Object getForecast10Day(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<Forecasts10DaySource>> continuation);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("forecasts/v1/daily/1day/{locationKey}")
    Object getForecast1Day(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<Forecasts1DaySource>> continuation);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("forecasts/v1/hourly/12hour/{locationKey}")
    Object getForecast12Hour(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<Forecasts12HourSource>> continuation);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("alerts/v1/{locationKey}")
    Object getAlerts(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<AlertListSource>> continuation);

    /**
     * Takes no path segment, so the search text and any other parameters must all be in the form
     * map. The result is a list of matches rather than one location.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("locations/v1/cities/autocomplete")
    Object autocompleteLocations(@FieldMap Map<String, String> map, Continuation<? super ApiResult<? extends List<LocationsSource>>> continuation);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("locations/v1/{locationKey}")
    Object getLocation(@Path("locationKey") String str, @FieldMap Map<String, String> map, Continuation<? super ApiResult<LocationsSource>> continuation);

    /**
     * Also keyless, so whatever position it searches by must be sent as form fields; unlike
     * autocomplete it yields a single LocationsSource.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("locations/v1/cities/geoposition/search")
    Object searchGeoposition(@FieldMap Map<String, String> map, Continuation<? super ApiResult<LocationsSource>> continuation);
}
