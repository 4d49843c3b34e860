/*
 * Lists hourly forecasts in data-bound time rows; the layout's binding does all the display work,
 * and the adapter only hands each row its item.
 */
package app.weather.display;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.Hourly12TextBinding;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import kotlin.jvm.internal.Intrinsics;

public final class HourlyTimeAdapter extends ListAdapter {

    public HourlyTimeAdapter() {
        // Shares HourlyForecastDiffCallback with HourlyWeatherAdapter, so both lists diff hourly
        // items by the same identity rules.
        super(HourlyForecastDiffCallback.INSTANCE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int position) {
        HourlyTimeViewHolder holder = (HourlyTimeViewHolder) vVar;
        Forecasts12HourItem item = (Forecasts12HourItem) getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.binding.setItem(item);
        // Applies the binding immediately, so a recycled row is updated before it is drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached to the parent here; RecyclerView adds the row when it places it.
        Hourly12TextBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_hourly_time, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return new HourlyTimeViewHolder(binding);
    }
}
