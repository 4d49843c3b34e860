package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.taltato.weather.R;

/**
 * Binding of item_main_weather_info_card (generated code, written by hand), a merge layout bound
 * from its top-level views: the detail card's title, value and bottom texts. It has no variables;
 * card.WeatherInfoCard fills the texts.
 */
public final class ItemMainWeatherInfoCardBinding extends ViewDataBinding {
    public final TextView weatherInfoCardTitleTxt;
    public final TextView weatherInfoCardDesTxt;
    public final TextView weatherInfoCardBottomDesTxt;

    /**
     * A merge layout has no single root, so the top-level views are passed in. views[0] acts as
     * the root and must exist.
     */
    public ItemMainWeatherInfoCardBinding(View[] views) {
        super(null, views[0], 0);
        this.weatherInfoCardTitleTxt = find(views, R.id.weather_info_card_title_txt);
        this.weatherInfoCardDesTxt = find(views, R.id.weather_info_card_des_txt);
        this.weatherInfoCardBottomDesTxt = find(views, R.id.weather_info_card_bottom_des_txt);
    }

    /**
     * findViewById also checks each view itself, and the first match wins. A missing id yields
     * null, so a field can be null.
     */
    private static TextView find(View[] views, int id) {
        for (View view : views) {
            View found = view.findViewById(id);
            if (found != null) {
                // Throws ClassCastException if the id belongs to a view that is not a TextView.
                return (TextView) found;
            }
        }
        return null;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
