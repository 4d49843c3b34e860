/*
 * Tells ListAdapter how to match daily forecasts between an old list and a new one when it
 * computes updates.
 */
package app.weather.display;

import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class DailyForecastDiffCallback extends DiffUtil.ItemCallback {
    public static final DailyForecastDiffCallback INSTANCE = new DailyForecastDiffCallback();

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        Forecasts10DayItem oldItem = (Forecasts10DayItem) obj;
        Forecasts10DayItem newItem = (Forecasts10DayItem) obj2;
        // Weekday plus both temperatures make up a row's identity, so a day whose min or max
        // changes is treated as a removed row and an inserted row rather than a changed one.
        return Intrinsics.areEqual((Object) oldItem.getWeekStr(), (Object) newItem.getWeekStr()) && Intrinsics.areEqual(oldItem.getTemperatureMaxValue(), newItem.getTemperatureMaxValue()) && Intrinsics.areEqual(oldItem.getTemperatureMinValue(), newItem.getTemperatureMinValue());
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Intrinsics.areEqual((Forecasts10DayItem) oldItem, (Forecasts10DayItem) newItem);
    }
}
