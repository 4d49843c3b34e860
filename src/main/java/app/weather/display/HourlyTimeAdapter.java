package app.weather.display;

import android.view.LayoutInflater;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.Hourly12TextBinding;
import app.databinding.Hourly12TextBindingImpl;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import support.Support;

/**
 * Adapter for the hourly time labels, sharing the diff rules of the hourly weather rows.
 */
public final class HourlyTimeAdapter extends ListAdapter {

    public HourlyTimeAdapter() {
        super(HourlyForecastDiffCallback.INSTANCE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vVar, int position) {
        // Each rebind replaces the binding item, flags it dirty under the binding's lock, notifies
        // the change and requests a rebind.
        HourlyTimeViewHolder holder = (HourlyTimeViewHolder) vVar;
        Forecasts12HourItem item = (Forecasts12HourItem) c.f.get(position);
        Support.checkNotNullExpressionValue(item, "getItem(position)");
        Hourly12TextBindingImpl binding = (Hourly12TextBindingImpl) holder.binding;
        binding.item = item;
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(0x1);
        binding.requestRebind();
        // Bindings run at once so a recycled holder never keeps the previous hour.
        holder.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder e(RecyclerView parent, int viewType) {
        Support.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int initMarker = Hourly12TextBinding.INIT_MARKER;
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        // Inflated without attaching, since the RecyclerView adds the row itself.
        Hourly12TextBinding binding = (Hourly12TextBinding) ViewDataBinding.g(inflater, R.layout.item_hourly_time, parent, false);
        Support.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return new HourlyTimeViewHolder(binding);
    }
}
