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
 * Base binding that holds every child view and nested binding of the scrolling card layout. The
 * generated implementation wires these fields and applies the view model.
 */
public abstract class ScrollCardsBinding extends ViewDataBinding {
    public final ImageView weatherIcon;
    public final AirQualityCard airQualityCard;
    public final ConstraintLayout topLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MainFragmentBinding4 alertCard;
    public final HumidityRatioCard humidityRatioCard;
    public final ConstraintLayout detailLayout;
    public final PressureCard pressureCard;
    public final TextView minTempText;
    public final TextView maxTempText;
    public final TextView unitText;
    public final TextView summaryText;
    public final SunStatusCard sunStatusCard;
    public final ImageView sunIcon;
    /**
     * The forecast list, header and alert card are bindings of their own, so each one must be
     * given its view model and rebound apart from this one.
     */
    public final ForecastListBinding forecastBinding;
    public final UltravioletIndexCard ultravioletIndexCard;
    public final VisibilityCard visibilityCard;
    public final MainHeaderBinding mainHeaderBinding;
    public final WindSpeedCard windSpeedCard;
    /**
     * The view model bound to this layout.
     */
    public MainFragmentViewModel viewModel;

    public ScrollCardsBinding(
            Object bindingComponent,
            View rootView,
            ImageView weatherIcon,
            AirQualityCard airQualityCard,
            ConstraintLayout topLayout,
            TextView titleText,
            TextView subtitleText,
            MainFragmentBinding4 alertCard,
            HumidityRatioCard humidityRatioCard,
            ConstraintLayout detailLayout,
            PressureCard pressureCard,
            TextView minTempText,
            TextView maxTempText,
            TextView unitText,
            TextView summaryText,
            SunStatusCard sunStatusCard,
            ImageView sunIcon,
            ForecastListBinding forecastList,
            UltravioletIndexCard ultravioletIndexCard,
            VisibilityCard visibilityCard,
            MainHeaderBinding mainHeaderBinding,
            WindSpeedCard windSpeedCard) {
        // The 9 passed here is the count of observable slots that the implementation may register
        // through its listener indices. Each index used must stay below it.
        super(bindingComponent, rootView, 9);
        this.weatherIcon = weatherIcon;
        this.airQualityCard = airQualityCard;
        this.topLayout = topLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.alertCard = alertCard;
        this.humidityRatioCard = humidityRatioCard;
        this.detailLayout = detailLayout;
        this.pressureCard = pressureCard;
        this.minTempText = minTempText;
        this.maxTempText = maxTempText;
        this.unitText = unitText;
        this.summaryText = summaryText;
        this.sunStatusCard = sunStatusCard;
        this.sunIcon = sunIcon;
        // The parameter is named forecastList but is stored as forecastBinding.
        this.forecastBinding = forecastList;
        this.ultravioletIndexCard = ultravioletIndexCard;
        this.visibilityCard = visibilityCard;
        this.mainHeaderBinding = mainHeaderBinding;
        this.windSpeedCard = windSpeedCard;

    }

    /**
     * Sets the view model bound to this layout.
     *
     * @param viewModel The main fragment view model
     */
    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
