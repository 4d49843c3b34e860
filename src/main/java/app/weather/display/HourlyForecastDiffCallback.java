/*
 * Matches hourly forecasts between an old list and a new one for ListAdapter diffs.
 */
package app.weather.display;

import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class HourlyForecastDiffCallback extends DiffUtil.ItemCallback {
    public static final HourlyForecastDiffCallback INSTANCE = new HourlyForecastDiffCallback();

    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return Intrinsics.areEqual((Forecasts12HourItem) obj, (Forecasts12HourItem) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        // Identity is the hour string plus the temperature, so a new temperature at the same hour
        // shows as a removal and an insertion; contents use a null-safe equals.
        return Intrinsics.areEqual((Object) ((Forecasts12HourItem) obj).getHourlyStr(), (Object) ((Forecasts12HourItem) obj2).getHourlyStr()) && Intrinsics.areEqual(((Forecasts12HourItem) obj).getTemperatureValue(), ((Forecasts12HourItem) obj2).getTemperatureValue());
    }
}
