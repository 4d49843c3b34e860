package app.weather.display;

import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import support.Support;

/**
 * Diff rules for daily rows: same day string and same max and min temperatures mean the same row.
 */
public final class DailyForecastDiffCallback extends Support {
    public static final DailyForecastDiffCallback INSTANCE = new DailyForecastDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        Forecasts10DayItem oldItem = (Forecasts10DayItem) obj;
        Forecasts10DayItem newItem = (Forecasts10DayItem) obj2;
        return Support.areEqual((Object) oldItem.getWeekStr(), (Object) newItem.getWeekStr()) && Support.areEqualDoubles(oldItem.getTemperatureMaxValue(), newItem.getTemperatureMaxValue()) && Support.areEqualDoubles(oldItem.getTemperatureMinValue(), newItem.getTemperatureMinValue());
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Full equality decides whether a matching row needs rebinding.
        return Support.areEqual((Forecasts10DayItem) oldItem, (Forecasts10DayItem) newItem);
    }
}
