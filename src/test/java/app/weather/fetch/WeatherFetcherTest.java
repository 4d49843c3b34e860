/*
 * Builds a WeatherFetcher by hand from six repositories, each with its own parser, API and mapper,
 * and fetches location keys from the shared weather server. One test checks each mapped endpoint.
 * Another checks that a widget fetch is served from disk once the in-memory cache is cleared. The
 * last checks that an unknown key turns the whole fetch into an error.
 */
package app.weather.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.weather.api.AppConfigurator;
import app.weather.cache.LocationCache;
import app.weather.citydb.AirQualityApi;
import app.weather.citydb.AlertListWeatherDataParser;
import app.weather.citydb.AlertsApi;
import app.weather.citydb.CurrentAirQualityDataParser;
import app.weather.citydb.CurrentConditionsApi;
import app.weather.citydb.CurrentConditionsWeatherDataParser;
import app.weather.citydb.Forecasts10DayApi;
import app.weather.citydb.Forecasts10DayWeatherDataParser;
import app.weather.citydb.Forecasts12HourApi;
import app.weather.citydb.Forecasts12HoursWeatherDataParser;
import app.weather.citydb.Forecasts1DayApi;
import app.weather.citydb.Forecasts1DayWeatherDataParser;
import app.weather.mapping.Forecast12HourMapper;
import app.weather.mapping.WeatherInfoMapper;
import app.weather.repository.AirQualityRepository;
import app.weather.repository.AlertsRepository;
import app.weather.repository.CurrentConditionRepository;
import app.weather.repository.Forecasts10DayRepository;
import app.weather.repository.Forecasts12HourRepository;
import app.weather.repository.Forecasts1DayRepository;

import com.google.gson.Gson;
import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.AlertList;
import com.taltato.weather.repositories.bean.CurrentAirQuality;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Forecasts10Day;
import com.taltato.weather.repositories.bean.Forecasts12Hour;
import com.taltato.weather.repositories.bean.Forecasts1Day;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.SharedWeatherServer;

/** The six weather endpoints of a location key, fetched from the stand-in server and mapped. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetcherTest {
    /**
     * Path prefixes of the six endpoints. They also serve as the keys of the result map.
     */
    private static final List<String> TAGS = Arrays.asList("currentconditions/v1/", "forecasts/v1/daily/1day/",
            "alerts/v1/", "airquality/v2/currentconditions/", "forecasts/v1/daily/10day/", "forecasts/v1/hourly/12hour/");
    private WeatherFetcher fetcher;

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the class, and all three tests use it.
        SharedWeatherServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        WeatherApplication.application = app;
        AppConfigurator.configure(app);
        Gson gson = new Gson();
        // All six repositories run on the IO dispatcher rather than a test dispatcher, so
        // runBlocking waits on work done on other threads.
        CoroutineDispatcher io = Dispatchers.getIO();
        // Each endpoint's WeatherInfoMapper gets its own number: 4 for current conditions, 1 for
        // alerts, 0 for air quality, 6 for one day and 5 for ten days. The twelve-hour endpoint
        // uses Forecast12HourMapper with the app instead.
        fetcher = new WeatherFetcher(
                new CurrentConditionRepository(io, new CurrentConditionsWeatherDataParser(gson, new WeatherInfoMapper(4)), new CurrentConditionsApi(new WeatherInfoMapper(4))),
                new AlertsRepository(io, new AlertListWeatherDataParser(gson, new WeatherInfoMapper(1)), new AlertsApi(new WeatherInfoMapper(1))),
                new AirQualityRepository(io, new CurrentAirQualityDataParser(gson, new WeatherInfoMapper(0)), new AirQualityApi(new WeatherInfoMapper(0))),
                new Forecasts1DayRepository(io, new Forecasts1DayWeatherDataParser(gson, new WeatherInfoMapper(6)), new Forecasts1DayApi(new WeatherInfoMapper(6))),
                new Forecasts10DayRepository(io, new Forecasts10DayWeatherDataParser(gson, new WeatherInfoMapper(5)), new Forecasts10DayApi(new WeatherInfoMapper(5))),
                new Forecasts12HourRepository(io, new Forecasts12HoursWeatherDataParser(gson, new Forecast12HourMapper(app)), new Forecasts12HourApi(new Forecast12HourMapper(app))));
    }

    /**
     * fetchWeather is a suspend function, so it is called with runBlocking's continuation. The
     * tests cast its result to MapResult or ErrorResult.
     */
    private FetchResult fetch(String key) throws InterruptedException {
        return (FetchResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> fetcher.fetchWeather(key, false, TAGS, null, continuation));
    }

    @Test
    public void fetchesTheSixEndpointsOfAKey() throws InterruptedException {
        // A successful fetch is a MapResult whose map holds one mapped object per tag.
        Map<?, ?> map = ((MapResult) fetch("1001")).map;

        CurrentConditions current = (CurrentConditions) map.get("currentconditions/v1/");
        assertNotNull(current.getTemperature());
        assertNotNull(current.getWeatherText());
        Forecasts1Day day = (Forecasts1Day) map.get("forecasts/v1/daily/1day/");
        // In the one-day forecast, the sunrise epoch must come before the sunset epoch.
        assertTrue(day.getEpochRise() < day.getEpochSet());
        assertNotNull((AlertList) map.get("alerts/v1/"));
        assertNotNull(((CurrentAirQuality) map.get("airquality/v2/currentconditions/")).getOverallPlumeLabsIndex());
        Forecasts10Day days = (Forecasts10Day) map.get("forecasts/v1/daily/10day/");
        assertEquals(10, days.getDailyForecasts().size());
        // The first of the ten days is labelled Today.
        assertEquals("Today", days.getDailyForecasts().get(0).getWeekStr());
        // The hourly list has twelve rows.
        assertEquals(12, ((Forecasts12Hour) map.get("forecasts/v1/hourly/12hour/")).getHourlyList().size());
    }

    @Test
    public void widgetsReadTheDiskCacheWithoutTheServer() throws InterruptedException {
        // This fetch stores key 1002's data in the caches; its result is ignored.
        fetch("1002");
        // Clearing the in-memory weather cache leaves only the disk copy, so fetchWidgetWeather
        // must read from disk.
        LocationCache.weatherCache.clear();
        Map<?, ?> map = (Map<?, ?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> fetcher.fetchWidgetWeather("1002", TAGS, continuation));
        // All six endpoints come back without a new fetch from the server.
        assertEquals(6, map.size());
        assertEquals(10, ((Forecasts10Day) map.get("forecasts/v1/daily/10day/")).getDailyForecasts().size());
    }

    @Test
    public void anUnknownKeyFailsTheWholeFetch() throws InterruptedException {
        // An unknown key fails the fetch as a whole and gives an ErrorResult with state 4, not a
        // partial map.
        assertEquals(4, ((ErrorResult) fetch("no-such-key")).state);
    }
}
