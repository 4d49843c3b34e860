package app.weather.display;

import static org.junit.Assert.assertFalse;

import com.taltato.weather.repositories.bean.Forecasts12HourItem;

import org.junit.Test;

/** The hourly row's diff rule, which decides whether a row of the main screen is bound again. */
public class HourlyForecastDiffCallbackTest {

    @Test
    public void anHourThatTurnsRainyIsNotTheSameContent() {
        Forecasts12HourItem dry = new Forecasts12HourItem("2026-12-18T10:00:00Z", "10:00", 7, 12.0, "Cloudy", false, 1L, 40, null);
        Forecasts12HourItem rainy = new Forecasts12HourItem("2026-12-18T10:00:00Z", "10:00", 7, 12.0, "Cloudy", true, 1L, 40, null);
        assertFalse(HourlyForecastDiffCallback.INSTANCE.areContentsTheSame(dry, rainy));
    }
}
