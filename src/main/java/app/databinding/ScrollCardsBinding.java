/*
 * Declares the abstract binding for a scrolling layout of weather cards, holding a typed reference
 * to each of its views and to three objects of binding types. The constructor stores every
 * reference once, in final fields. A concrete subclass supplies setViewModel to attach the
 * MainFragmentViewModel that the layout is bound to.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.scrollcontent.AirQualityCard;
import com.taltato.weather.ui.view.scrollcontent.HumidityRatioCard;
import com.taltato.weather.ui.view.scrollcontent.PressureCard;
import com.taltato.weather.ui.view.scrollcontent.SunStatusCard;
import com.taltato.weather.ui.view.scrollcontent.UltravioletIndexCard;
import com.taltato.weather.ui.view.scrollcontent.VisibilityCard;
import com.taltato.weather.ui.view.scrollcontent.WindSpeedCard;

/**
 * Public final fields let callers reach each view directly without lookups, and none of them can
 * be reassigned after construction.
 */
public abstract class ScrollCardsBinding extends ViewDataBinding {
    public final ImageView actionIcon;
    public final AirQualityCard airQualityCard;
    public final ConstraintLayout temperatureLayout;
    public final TextView feelsLikeText;
    public final TextView temperatureText;
    /**
     * hourlyWeatherLayout, tenDayWeatherLayout and warningLayout are typed as other binding
     * classes rather than views, so their inner views are reached through those objects.
     */
    public final MainFragmentBinding4 hourlyWeatherLayout;
    public final HumidityRatioCard humidityRatioCard;
    public final ConstraintLayout contentLayout;
    public final PressureCard pressureCard;
    public final TextView conditionText;
    public final TextView headlineText;
    public final TextView captionText;
    public final TextView secondCaptionText;
    public final SunStatusCard sunStatusCard;
    public final ImageView weatherIcon;
    public final ForecastListBinding tenDayWeatherLayout;
    public final UltravioletIndexCard ultravioletIndexCard;
    public final VisibilityCard visibilityCard;
    public final MainHeaderBinding warningLayout;
    public final WindSpeedCard windSpeedCard;
    /**
     * The view model bound to this layout.
     */
    public MainFragmentViewModel viewModel;

    public ScrollCardsBinding(
            Object bindingComponent,
            View rootView,
            ImageView actionIcon,
            AirQualityCard airQualityCard,
            ConstraintLayout temperatureLayout,
            TextView feelsLikeText,
            TextView temperatureText,
            MainFragmentBinding4 hourlyWeatherLayout,
            HumidityRatioCard humidityRatioCard,
            ConstraintLayout contentLayout,
            PressureCard pressureCard,
            TextView conditionText,
            TextView headlineText,
            TextView captionText,
            TextView secondCaptionText,
            SunStatusCard sunStatusCard,
            ImageView weatherIcon,
            ForecastListBinding tenDayWeatherLayout,
            UltravioletIndexCard ultravioletIndexCard,
            VisibilityCard visibilityCard,
            MainHeaderBinding warningLayout,
            WindSpeedCard windSpeedCard) {
        // The 9 is passed to the base class as the number of observable local fields that this
        // binding tracks.
        super(bindingComponent, rootView, 9);
        this.actionIcon = actionIcon;
        this.airQualityCard = airQualityCard;
        this.temperatureLayout = temperatureLayout;
        this.feelsLikeText = feelsLikeText;
        this.temperatureText = temperatureText;
        this.hourlyWeatherLayout = hourlyWeatherLayout;
        this.humidityRatioCard = humidityRatioCard;
        this.contentLayout = contentLayout;
        this.pressureCard = pressureCard;
        this.conditionText = conditionText;
        this.headlineText = headlineText;
        this.captionText = captionText;
        this.secondCaptionText = secondCaptionText;
        this.sunStatusCard = sunStatusCard;
        this.weatherIcon = weatherIcon;
        // The parameter is named tenDayWeatherLayout but is stored as tenDayWeatherLayout.
        this.tenDayWeatherLayout = tenDayWeatherLayout;
        this.ultravioletIndexCard = ultravioletIndexCard;
        this.visibilityCard = visibilityCard;
        this.warningLayout = warningLayout;
        this.windSpeedCard = windSpeedCard;

    }

    /**
     * Sets the view model bound to this layout.
     *
     * @param viewModel The main fragment view model
     */
    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
