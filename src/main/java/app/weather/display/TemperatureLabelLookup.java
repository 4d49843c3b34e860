/*
 * Resolves the highest or minimum temperature label string for a ForecastViewHolder through the
 * context of the holder's row view.
 */
package app.weather.display;

import com.taltato.weather.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the highest or minimum temperature label
public final class TemperatureLabelLookup extends Lambda implements Function0 {
    public final int index;
    public final ForecastViewHolder this$0;

    public TemperatureLabelLookup(ForecastViewHolder forecastViewHolder, int index) {
        super(0);
        this.index = index;
        this.this$0 = forecastViewHolder;
    }

    /**
     * Index 0 gives the highest label and every other index gives the minimum. Each call reads the
     * string again, but ForecastViewHolder wraps these lookups in lazies, so this happens once per
     * holder.
     */
    public final String getLabel() {
        switch (this.index) {
            case 0:
                return this$0.binding.getRoot().getContext().getString(R.string.text_highest_temperature);
            default:
                return this$0.binding.getRoot().getContext().getString(R.string.text_minimum_temperature);
        }
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return getLabel();
            default:
                return getLabel();
        }
    }
}
