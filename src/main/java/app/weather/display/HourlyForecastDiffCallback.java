package app.weather.display;

import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import support.Support;

/**
 * Diff rules for hourly rows: the same hour string and temperature mean the same row.
 */
public final class HourlyForecastDiffCallback extends Support {
    public static final HourlyForecastDiffCallback INSTANCE = new HourlyForecastDiffCallback();

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return Support.areEqual((Forecasts12HourItem) obj, (Forecasts12HourItem) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        // A temperature change counts as a different item, so the row is replaced rather than
        // updated in place.
        return Support.areEqual((Object) ((Forecasts12HourItem) obj).getHourlyStr(), (Object) ((Forecasts12HourItem) obj2).getHourlyStr()) && Support.areEqualDoubles(((Forecasts12HourItem) obj).getTemperatureValue(), ((Forecasts12HourItem) obj2).getTemperatureValue());
    }
}
