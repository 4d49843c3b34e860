/*
 * Row holder for the ten-day list. It keeps the row binding and the owning adapter, and it loads
 * the highest and minimum temperature label strings only on first use.
 */
package app.weather.display;

import android.view.View;
import android.view.ViewGroup;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.TenDayItemBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;

public final class ForecastViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultFlag;
    public final TenDayItemBinding binding;

    public final DailyForecastAdapter parentAdapter;
    public final Lazy highestLabel;
    public final Lazy minimumLabel;

    static {
        defaultFlag = 0;
    }

    public ForecastViewHolder(DailyForecastAdapter forecastAdapterHolder, TenDayItemBinding binding) {
        super(binding.getRoot());
        this.parentAdapter = forecastAdapterHolder;
        this.binding = binding;
        // Index 1 yields the minimum label and index 0 the highest; each string is resolved once
        // through the row's context on first access.
        this.minimumLabel = LazyKt.lazy(new TemperatureLabelLookup(this, 1));
        this.highestLabel = LazyKt.lazy(new TemperatureLabelLookup(this, 0));
        View root = binding.getRoot();
        ViewGroup viewGroup = root instanceof ViewGroup ? (ViewGroup) root : null;
        if (viewGroup != null) {
            // Each direct child gets IMPORTANT_FOR_ACCESSIBILITY_NO (2), so accessibility services
            // skip them one by one. A root that is not a ViewGroup skips this step.
            Iterator it = ViewGroupKt.getChildren(viewGroup).iterator();
            while (it.hasNext()) {
                ((View) it.next()).setImportantForAccessibility(2);
            }
        }

    }
}
