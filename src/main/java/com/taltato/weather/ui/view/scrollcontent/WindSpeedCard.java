/*
 * Shows wind speed on a card as a rounded value with a unit label, a strength word, a direction
 * ring and an accessibility description. bind records the unit first, then rotates and scales the
 * ring, then writes the description and the text. Speeds arrive in the chosen unit and are
 * converted to km/h wherever a band is picked, so the ring scale and the strength word share one
 * km/h scale whatever unit is shown. The unit label helpers accept only km/h, mph and m/s and
 * throw IllegalArgumentException for any other unit.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.content.res.Resources;
import android.icu.util.MeasureUnit;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentConditions;

import app.weather.display.WeatherUtils;

import app.settings.unit.SpeedUnitHelper;

import card.ContentLocation;
import card.ContentLocationSpec;
import card.WeatherInfoCard;
import card.WindDirectionRingView;

public final class WindSpeedCard extends WeatherInfoCard {
    /**
     * Starts as km/h; bind replaces it through setSpeedUnit before any label or description is
     * built.
     */
    public MeasureUnit speedUnit = MeasureUnit.KILOMETER_PER_HOUR;
    /**
     * Created by getMiddleContent and null before that, in which case rotation and scaling are
     * skipped.
     */
    public WindDirectionRingView windDirectionRing;

    public WindSpeedCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Gives the long unit name used in the spoken description; getSpeedUnitStr gives the short
     * label shown on screen.
     */
    private final String getSpeedUnitDesStr() {
        int i;
        Resources resources = getResources();
        MeasureUnit measureUnit = this.speedUnit;
        if (Intrinsics.areEqual(measureUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
            i = R.string.settings_kmh_description;
        } else if (Intrinsics.areEqual(measureUnit, MeasureUnit.MILE_PER_HOUR)) {
            i = R.string.settings_mph_description;
        } else if (Intrinsics.areEqual(measureUnit, MeasureUnit.METER_PER_SECOND)) {
            i = R.string.settings_mps_description;
        } else {
            throw new IllegalArgumentException("Invalid speed unit: " + this.speedUnit);
        }
        String string = resources.getString(i);
        return string;
    }

    private final String getSpeedUnitStr() {
        int i;
        Resources resources = getResources();
        MeasureUnit measureUnit = this.speedUnit;
        if (Intrinsics.areEqual(measureUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
            i = R.string.settings_kmh_label;
        } else if (Intrinsics.areEqual(measureUnit, MeasureUnit.MILE_PER_HOUR)) {
            i = R.string.settings_mph_label;
        } else if (Intrinsics.areEqual(measureUnit, MeasureUnit.METER_PER_SECOND)) {
            i = R.string.settings_mps_label;
        } else {
            throw new IllegalArgumentException("Invalid speed unit: " + this.speedUnit);
        }
        String string = resources.getString(i);
        return string;
    }

    /**
     * The unit is checked on every call, even when it is unchanged. The card's own field
     * is reassigned only when the unit differs.
     */
    private final void setSpeedUnit(MeasureUnit measureUnit) {
        SpeedUnitHelper.checkSupported(SpeedUnitHelper.SPEED_UNITS, measureUnit);
        if (!Intrinsics.areEqual(this.speedUnit, measureUnit)) {
            this.speedUnit = measureUnit;
        }
    }

    /**
     * A null angle or a missing ring leaves the current rotation unchanged.
     */
    private final void setWindSpeedRotation(Integer num) {
        WindDirectionRingView windDirectionRingView;
        if (num != null && (windDirectionRingView = this.windDirectionRing) != null) {
            windDirectionRingView.setWindSpeedRotation(num);
        }
    }

    @Override
    public CharSequence getAboveTitle() {
        String string = getResources().getString(R.string.main_windspeed);
        return string;
    }

    @Override
    public View getMiddleContent() {
        Context context = getContext();
        WindDirectionRingView windDirectionRingView = new WindDirectionRingView(context);
        windDirectionRingView.setId(R.id.weather_info_card_wind_direction_ring_cl);
        this.windDirectionRing = windDirectionRingView;
        return windDirectionRingView;
    }

    @Override
    public ContentLocation getMiddleContentLocation() {
        return new ContentLocationSpec(true, 30);
    }

    /**
     * Null conditions leave the card as it was, apart from the unit being recorded.
     */
    public final void bind(CurrentConditions currentConditions, MeasureUnit measureUnit) {
        String str;
        String windSpeed1DesStr;
        setSpeedUnit(measureUnit);
        if (currentConditions != null) {
            setWindSpeedRotation(currentConditions.getDegrees());
            Double windSpeed = currentConditions.getWindSpeed();
            if (windSpeed != null) {
                double doubleValue = windSpeed.doubleValue();
                WindDirectionRingView windDirectionRingView = this.windDirectionRing;
                if (windDirectionRingView != null) {
                    double doubleValue2 = windSpeed.doubleValue();
                    // The ring bands are set in km/h, so a speed in mph or m/s is converted first,
                    // while km/h values are used as they are.
                    if (!Intrinsics.areEqual(measureUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
                        MeasureUnit measureUnit2 = MeasureUnit.KILOMETER_PER_HOUR;
                        doubleValue2 = SpeedUnitHelper.convertSpeed(doubleValue2, measureUnit, measureUnit2);
                    }
                    // For example, 50 km/h rounds to 50, which falls in 46 to 75 and gives scale
                    // 0.6. A speed of 100 or more gives 1.0, and so does a negative rounded speed,
                    // since it matches no earlier band.
                    int roundedSpeed = WeatherUtils.roundToInt(doubleValue2);
                    // Ring scale steps up with the wind speed in km/h
                    windDirectionRingView.scale = 0 <= roundedSpeed && roundedSpeed < 16 ? 0.2f : 16 <= roundedSpeed && roundedSpeed < 46 ? 0.4f : 46 <= roundedSpeed && roundedSpeed < 76 ? 0.6f : 76 <= roundedSpeed && roundedSpeed < 100 ? 0.8f : 1.0f;
                    // After the scale changes, invalidate redraws the ring and requestLayout lets
                    // its size be measured again.
                    windDirectionRingView.invalidate();
                    windDirectionRingView.requestLayout();
                }
                // The description uses the unrounded speed, such as 12.4, while the on-screen text
                // uses the rounded value.
                setContentDescription(new StringBuilder(getResources().getString(R.string.main_windspeed)).append(" - ").append(doubleValue).append(" ").append(getSpeedUnitDesStr()).append(" ").append(describeWindSpeed(windSpeed.doubleValue())));
            }
            Double windSpeed2 = currentConditions.getWindSpeed();
            if (windSpeed2 != null) {
                str = String.valueOf(Integer.valueOf(WeatherUtils.roundToInt(windSpeed2)));
            } else {
                str = null;
            }
            // The value and the short unit label are joined with a tab. A missing speed shows "--"
            // instead.
            if (str == null || (windSpeed1DesStr = str + "\t" + getSpeedUnitStr()) == null) {
                windSpeed1DesStr = "--";
            }
            Double windSpeed3 = currentConditions.getWindSpeed();
            // A missing speed is described from 0.0, which gives the calm word.
            setContentText(windSpeed1DesStr, describeWindSpeed(windSpeed3 != null ? windSpeed3.doubleValue() : 0.0d));
        }
    }

    /**
     * Converts to km/h when needed, rounds, and then picks a word. Below 45 is calm, 45 to 74 is
     * breeze, 75 to 99 is strong, and 100 or more is storm. For example, 80 km/h gives strong.
     */
    public final String describeWindSpeed(double d) {
        String string;
        if (!Intrinsics.areEqual(this.speedUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
            MeasureUnit measureUnit = this.speedUnit;
            MeasureUnit measureUnit2 = MeasureUnit.KILOMETER_PER_HOUR;
            d = SpeedUnitHelper.convertSpeed(d, measureUnit, measureUnit2);
        }
        int roundedSpeed = WeatherUtils.roundToInt(d);
        if (0 <= roundedSpeed && roundedSpeed < 45) {
            string = getContext().getString(R.string.weather_wind_speed_des_calm);
        } else if (45 <= roundedSpeed && roundedSpeed < 75) {
            string = getContext().getString(R.string.weather_wind_speed_des_breeze);
        } else if (75 <= roundedSpeed && roundedSpeed < 100) {
            string = getContext().getString(R.string.weather_wind_speed_des_strong);
        } else if (100 > roundedSpeed || roundedSpeed > Integer.MAX_VALUE) {
            string = getContext().getString(R.string.weather_wind_speed_des_calm);
        } else {
            string = getContext().getString(R.string.weather_wind_speed_des_storm);
        }
        return string;
    }
}
