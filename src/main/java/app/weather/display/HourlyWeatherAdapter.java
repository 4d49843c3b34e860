/*
 * Lists hourly forecasts, showing a temperature, a precipitation chance and a spoken description
 * for each row. The temperature and percentage texts are set directly on the binding's views,
 * while the item goes to the binding for the rest of the layout. executePendingBindings at the end
 * applies everything before the row is drawn. Rows are diffed with HourlyForecastDiffCallback.
 */
package app.weather.display;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.Hourly12ItemBinding;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import kotlin.jvm.internal.Intrinsics;

public final class HourlyWeatherAdapter extends ListAdapter {

    public HourlyWeatherAdapter() {
        super(HourlyForecastDiffCallback.INSTANCE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AccessibilityViewHolder viewHolderAccess;
        Forecasts12HourItem item = (Forecasts12HourItem) getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        viewHolderAccess = (AccessibilityViewHolder) viewHolder;
        // only the first hour is shown at full opacity
        viewHolderAccess.binding.hourText.setAlpha(viewHolderAccess.getBindingAdapterPosition() == 0 ? 1.0f : 0.5f);
        Hourly12ItemBinding binding = viewHolderAccess.binding;
        binding.degreeText.setText(WeatherUtils.formatTemperature(item.getTemperatureValue()));
        viewHolderAccess.binding.setItem(item);
        // The percentage shows only when hasPrecipitation is exactly TRUE; INVISIBLE keeps the
        // row's layout stable, and a null probability reads as 0%.
        viewHolderAccess.binding.tempText.setVisibility(Intrinsics.areEqual(item.getHasPrecipitation(), Boolean.TRUE) ? View.VISIBLE : View.INVISIBLE);
        viewHolderAccess.binding.tempText.setText((item.getPrecipitationProbability() != null ? item.getPrecipitationProbability().intValue() : 0) + "%");
        StringBuilder sb = new StringBuilder();
        String hourlyStr = item.getHourlyStr();
        Double temperatureValue = item.getTemperatureValue();
        String iconPhrase = item.getIconPhrase();
        // Spoken text is the hour, the raw temperature with a degree sign, and the icon phrase,
        // followed by chance_of_rain filled with a value such as "40%" when precipitation applies.
        sb.append(hourlyStr + ", " + temperatureValue + "\u00b0, " + iconPhrase + ", ");
        if (Intrinsics.areEqual(item.getHasPrecipitation(), Boolean.TRUE)) {
            Resources resources = viewHolderAccess.binding.getRoot().getResources();
            sb.append(resources.getString(R.string.chance_of_rain, (item.getPrecipitationProbability() != null ? item.getPrecipitationProbability().intValue() : 0) + "%"));
        }
        String description = sb.toString();
        Intrinsics.checkNotNullExpressionValue(description, "StringBuilder().apply(builderAction).toString()");
        // Set on itemView, so accessibility services read this text for the whole row.
        viewHolderAccess.itemView.setContentDescription(description);

        viewHolderAccess.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Hourly12ItemBinding inflate = DataBindingUtil.inflate(inflater, R.layout.item_hourly_weather_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
        // The holder exposes the binding that onBindViewHolder fills.
        return new AccessibilityViewHolder(inflate);
    }
}
