package app.weather.display;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.v1_2;
import app.databinding.TenDayItemBinding;
import r7.h_2;

import java.util.Iterator;

public final class ForecastViewHolder extends v1_2 {
    public static final int defaultFlag;
    public final TenDayItemBinding binding;

    public final ForecastAdapterHolder parentAdapter;
    public final h_2 highestLabel;
    public final h_2 minimumLabel;

    static {
        defaultFlag = 0;
    }

    public ForecastViewHolder(ForecastAdapterHolder forecastAdapterHolder, TenDayItemBinding binding) {
        super(binding.root);
        this.parentAdapter = forecastAdapterHolder;
        this.binding = binding;
        // The labels are lazy, so the string lookup happens only when first used.
        this.minimumLabel = new h_2(new TemperatureLabelLookup(this, 1));
        this.highestLabel = new h_2(new TemperatureLabelLookup(this, 0));
        View root = binding.root;
        ViewGroup viewGroup = root instanceof ViewGroup ? (ViewGroup) root : null;
        if (viewGroup != null) {
            // Each direct child is hidden from accessibility services (2 is
            // IMPORTANT_FOR_ACCESSIBILITY_NO), leaving only the root to be read.
            Iterator it = h3.a_2.t(viewGroup).iterator();
            while (it.hasNext()) {
                ((View) it.next()).setImportantForAccessibility(2);
            }
        }

    }
}
