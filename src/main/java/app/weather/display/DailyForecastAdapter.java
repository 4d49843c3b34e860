/*
 * Shows daily forecasts, one row each with min and max text, a temperature bar, a precipitation
 * percentage and a spoken description. getItemCount limits the list to the first maxItems rows
 * until showAll is true. Each bind scans the adapter's whole current list for the lowest minimum
 * and the highest maximum, so every bar shares one scale, including days hidden in the collapsed
 * view. The first row also marks baseTemp on its bar. DailyForecastDiffCallback compares rows when
 * a new list is submitted.
 */
package app.weather.display;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TenDayItemBinding;
import clicks.SwitchClickListener;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import com.taltato.weather.ui.view.TenDayTempLineView;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class DailyForecastAdapter extends ListAdapter {

    /**
     * Read on every getItemCount call, so a change shows only after the RecyclerView is told to
     * reload its rows.
     */
    public boolean showAll = false;
    public final int maxItems = 3;
    /**
     * Current temperature for the first row's bar; when null, that row's currentTemp is null like
     * every other row's.
     */
    public Double baseTemp = Double.valueOf(0.0d);

    public DailyForecastAdapter() {
        super(DailyForecastDiffCallback.INSTANCE);
    }

    /**
     * Example: 10 submitted days give 3 rows collapsed and 10 with showAll; a 2-day list gives 2
     * rows either way.
     */
    @Override
    public final int getItemCount() {
        // collapsed list shows at most maxItems rows
        return this.showAll ? super.getItemCount() : Math.min(this.maxItems, super.getItemCount());
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ForecastViewHolder vh;
        Forecasts10DayItem item;
        int i;
        int i3;
        vh = (ForecastViewHolder) viewHolder;
        Object item2 = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item2, "getItem(position)");
        item = (Forecasts10DayItem) item2;
        // Scans the whole submitted list, not just the visible rows, for the day with the lowest
        // minimum, counting a null minimum as 0.0 in the comparison; an empty list throws
        // NoSuchElementException here.
        List currentList = vh.parentAdapter.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "currentList");
        Iterator it = ((Iterable) currentList).iterator();
        if (!it.hasNext()) { throw new NoSuchElementException(); }
        Object respectively = (Object) it.next();
        // Example: minimums 5.0, null, 3.2 compare as 5.0, 0.0, 3.2, so the null day wins, and i
        // becomes 0 through the null branch below; the strict comparison keeps the earliest of
        // equal values.
        if (it.hasNext()) {
            Object obj = respectively;
            double doubleValue = ((Forecasts10DayItem) obj).getTemperatureMinValue() != null ? ((Forecasts10DayItem) obj).getTemperatureMinValue().doubleValue() : 0.0d;
            do {
                Object typeSpecific = (Object) it.next();
                Object obj2 = typeSpecific;
                double doubleValue2 = ((Forecasts10DayItem) obj2).getTemperatureMinValue() != null ? ((Forecasts10DayItem) obj2).getTemperatureMinValue().doubleValue() : 0.0d;
                if (Double.compare(doubleValue, doubleValue2) > 0) {
                    respectively = typeSpecific;
                    doubleValue = doubleValue2;
                }
            } while (it.hasNext());
        }
        Forecasts10DayItem forecasts10DayItem = (Forecasts10DayItem) respectively;
        // A null entry or a null minimum gives a scale floor of 0; otherwise the floor is the
        // minimum passed through WeatherUtils.roundToInt.
        if (forecasts10DayItem == null) {
            i = 0;
        } else {
            Double min2 = forecasts10DayItem.getTemperatureMinValue();
            if (min2 != null) {
                i = WeatherUtils.roundToInt(min2.doubleValue());
            } else {
                i = 0;
            }
        }
        // The same scan mirrored for the highest maximum, again counting null as 0.0 and keeping
        // the earliest of ties; the result becomes the scale ceiling i3.
        List list = vh.parentAdapter.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(list, "currentList");
        Iterator it2 = ((Iterable) list).iterator();
        if (!it2.hasNext()) { throw new NoSuchElementException(); }
        Object forwards = (Object) it2.next();
        if (it2.hasNext()) {
            Object obj4 = forwards;
            double weekIndex = ((Forecasts10DayItem) obj4).getTemperatureMaxValue() != null ? ((Forecasts10DayItem) obj4).getTemperatureMaxValue().doubleValue() : 0.0d;
            do {
                Object strategy = (Object) it2.next();
                Object obj5 = strategy;
                double doubleValue3 = ((Forecasts10DayItem) obj5).getTemperatureMaxValue() != null ? ((Forecasts10DayItem) obj5).getTemperatureMaxValue().doubleValue() : 0.0d;
                if (Double.compare(weekIndex, doubleValue3) < 0) {
                    forwards = strategy;
                    weekIndex = doubleValue3;
                }
            } while (it2.hasNext());
        }
        Forecasts10DayItem respectively2 = (Forecasts10DayItem) forwards;
        if (respectively2 == null) {
            i3 = 0;
        } else {
            Double factStartDate = respectively2.getTemperatureMaxValue();
            if (factStartDate != null) {
                i3 = WeatherUtils.roundToInt(factStartDate.doubleValue());
            } else {
                i3 = 0;
            }
        }
        // The texts use the day's own Double values through formatTemperature, while the bar gets
        // rounded ints with null read as 0.
        vh.binding.minTempText.setText(WeatherUtils.formatTemperature(item.getTemperatureMinValue()));
        vh.binding.maxTempText.setText(WeatherUtils.formatTemperature(item.getTemperatureMaxValue()));
        TenDayTempLineView tempLineView = vh.binding.tempLineView;
        int dayMin = item.getTemperatureMinValue() != null ? WeatherUtils.roundToInt(item.getTemperatureMinValue().doubleValue()) : 0;
        int dayMax = item.getTemperatureMaxValue() != null ? WeatherUtils.roundToInt(item.getTemperatureMaxValue().doubleValue()) : 0;
        int layoutPosition = vh.getLayoutPosition();
        Double adapterBaseTemp;
        Integer currentTemp;
        // only the first row marks the current temperature
        if (layoutPosition == 0 && (adapterBaseTemp = vh.parentAdapter.baseTemp) != null) {
            currentTemp = WeatherUtils.roundToInt(adapterBaseTemp.doubleValue());
        } else {
            currentTemp = null;
        }
        // The bar receives the range across all days as minTemp and maxTemp and this day's range
        // as lowTemp and highTemp, for example 2 to 18 and 6 to 14; invalidate then requests a
        // redraw with all five fields set.
        tempLineView.minTemp = i;
        tempLineView.maxTemp = i3;
        tempLineView.lowTemp = dayMin;
        tempLineView.highTemp = dayMax;
        tempLineView.currentTemp = currentTemp;
        tempLineView.invalidate();
        // Each bind installs a new click listener built from the code 0x5 and this row's adapter.
        vh.binding.getRoot().setOnClickListener(new SwitchClickListener(0x5, vh.parentAdapter));

        // The percentage shows only when hasPrecipitation is exactly TRUE; INVISIBLE keeps its
        // space so the rows stay aligned, and a null probability reads as 0%.
        vh.binding.dateText.setVisibility(Intrinsics.areEqual(item.getHasPrecipitation(), Boolean.TRUE) ? View.VISIBLE : View.INVISIBLE);
        vh.binding.dateText.setText((item.getPrecipitationProbability() != null ? item.getPrecipitationProbability().intValue() : 0) + "%");
        StringBuilder builder = new StringBuilder();
        // Spoken order is weekday, phrase, the localized chance of rain when present, then the
        // labelled minimum and maximum as raw Double values with a degree sign.
        builder.append(item.getWeekStr() + ", " + item.getCurrentPhrase() + ", ");
        if (Intrinsics.areEqual(item.getHasPrecipitation(), Boolean.TRUE)) {
            Resources resources = vh.binding.getRoot().getResources();
            builder.append(resources.getString(R.string.chance_of_rain, (item.getPrecipitationProbability() != null ? item.getPrecipitationProbability().intValue() : 0) + "%"));
            builder.append(", ");
        }
        String description = builder.append((String) vh.minimumLabel.getValue() + " " + item.getTemperatureMinValue() + "\u00b0, ")
                .append((String) vh.highestLabel.getValue() + " " + item.getTemperatureMaxValue() + "\u00b0").toString();
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder().apply(builderAction).toString()");
        vh.itemView.setContentDescription(description);
        // The item is set through the binding's setter, which marks it dirty and requests the
        // rebind.
        vh.binding.setItem(item);
        // Applies the binding now rather than on the next frame, so a recycled row never shows the
        // previous day's data.
        vh.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the holder keeps
        // this adapter so binds can read the full list and baseTemp.
        TenDayItemBinding inflate = DataBindingUtil.inflate(inflater, R.layout.item_daily_weather_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
        return new ForecastViewHolder(this, inflate);
    }
}
