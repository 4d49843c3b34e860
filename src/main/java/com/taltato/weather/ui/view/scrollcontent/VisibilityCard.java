/*
 * Shows visibility on a card as a rounded distance, a quality word and a matching icon. bind
 * stores the data and the unit, then asks getMiddleViewData for the icon and the word. After that
 * it writes the text, the accessibility description and the icon. The quality tier is always taken
 * from the metric value. The displayed number comes from the metric or imperial value, depending
 * on the unit passed in. The icon view is created in getMiddleContent and kept in a field, so bind
 * can set the icon only once that view exists.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.icu.util.MeasureUnit;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Imperial;
import com.taltato.weather.repositories.bean.Metric;

import kotlin.Pair;

import card.ContentLocation;
import card.ContentLocationSpec;
import card.WeatherInfoCard;

import app.weather.display.WeatherUtils;

public final class VisibilityCard extends WeatherInfoCard {
    /**
     * Set by getMiddleContent; while it is null, bind skips the icon.
     */
    public ImageView imageView;
    /**
     * Last data given to bind; getMiddleViewData reads it instead of taking a parameter.
     */
    public com.taltato.weather.repositories.bean.Visibility mData;
    public MeasureUnit mUnit;

    public VisibilityCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Returns a pair of icon resource id and quality word, based on the metric value with
     * inclusive upper bounds. Up to 1 is very poor, up to 4 is poor, up to 10 is good, up to 20 is
     * clear, and anything above is excellent. For example, 3.5 gives the second icon and "poor",
     * and exactly 10.0 still counts as good.
     */
    private final Pair getMiddleViewData() {
        Number value;
        com.taltato.weather.repositories.bean.Visibility visibility = this.mData;
        if (visibility != null) {
            Metric metric = visibility.getMetric();
            if (!(metric == null || (value = metric.getValue()) == null)) {
                double doubleValue = value.doubleValue();
                if (doubleValue <= 1.0d) {
                    return new Pair(Integer.valueOf((int) R.drawable.ic_visibility_card_1), getResources().getString(R.string.weather_visibility_des_verypoor));
                }
                if (doubleValue <= 4.0d) {
                    return new Pair(Integer.valueOf((int) R.drawable.ic_visibility_card_2), getResources().getString(R.string.weather_visibility_des_poor));
                }
                if (doubleValue <= 10.0d) {
                    return new Pair(Integer.valueOf((int) R.drawable.ic_visibility_card_3), getResources().getString(R.string.weather_visibility_des_good));
                }
                if (doubleValue <= 20.0d) {
                    return new Pair(Integer.valueOf((int) R.drawable.ic_visibility_card_4), getResources().getString(R.string.weather_visibility_des_clear));
                }
                return new Pair(Integer.valueOf((int) R.drawable.ic_visibility_card_5), getResources().getString(R.string.weather_visibility_des_excellent));
            }
        }
        // With no data, no metric part or no metric value, the card falls back to the excellent
        // tier rather than an empty state.
        return new Pair(Integer.valueOf((int) R.drawable.ic_visibility_card_5), getResources().getString(R.string.weather_visibility_des_excellent));
    }

    @Override
    public CharSequence getAboveTitle() {
        String string = getResources().getString(R.string.main_visibility);
        return string;
    }

    public final com.taltato.weather.repositories.bean.Visibility getMData() {
        return this.mData;
    }

    public final MeasureUnit getMUnit() {
        return this.mUnit;
    }

    @Override
    public ContentLocation getMiddleContentLocation() {
        return new ContentLocationSpec(false, 31);
    }

    @Override
    public ImageView getMiddleContent() {
        ImageView imageView2 = new ImageView(getContext());
        imageView2.setId(R.id.weather_info_card_visibility_view);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView = imageView2;
        return imageView2;
    }

    /**
     * Both arguments are stored before getMiddleViewData runs, because that method reads mData.
     */
    public final void bind(com.taltato.weather.repositories.bean.Visibility visibility, MeasureUnit measureUnit) {
        Double metricValue;
        Double imperialValue;
        this.mData = visibility;
        this.mUnit = measureUnit;
        Pair middleViewData = getMiddleViewData();
        // Stays null when the chosen value is missing, which makes the description read "--".
        Integer roundedValue = null;
        // Kilometres per hour marks metric units
        if (Intrinsics.areEqual(measureUnit, MeasureUnit.KILOMETER_PER_HOUR)) {
            // The metric value is rounded with WeatherUtils.roundToInt for both the text and the
            // description. When the value is missing, both show "--", while the word from the pair
            // is still shown.
            com.taltato.weather.repositories.bean.Visibility visibility2 = this.mData;
            if (visibility2 != null) {
                Metric metric = visibility2.getMetric();
                if (metric != null) {
                    metricValue = metric.getValue();
                } else {
                    metricValue = null;
                }
            } else {
                metricValue = null;
            }
            setContentText(metricValue != null ? String.valueOf(WeatherUtils.roundToInt(metricValue)) : "--", (CharSequence) middleViewData.getSecond());
            StringBuilder sb = new StringBuilder();
            String string = getResources().getString(R.string.main_visibility);
            StringBuilder append = sb.append(string).append(" ");
            if (metricValue != null) {
                roundedValue = Integer.valueOf(WeatherUtils.roundToInt(metricValue));
            }
            // The description reads as title, value and word, separated by single spaces.
            setContentDescription(append.append(roundedValue != null ? String.valueOf(roundedValue) : "--").append(" ").append(middleViewData.getSecond()));
        } else {
            // Any other unit, including null, uses the imperial value for the number. The word and
            // the icon still come from the metric tier chosen above.
            com.taltato.weather.repositories.bean.Visibility visibility3 = this.mData;
            if (visibility3 != null) {
                Imperial imperial = visibility3.getImperial();
                if (imperial != null) {
                    imperialValue = imperial.getValue();
                } else {
                    imperialValue = null;
                }
            } else {
                imperialValue = null;
            }
            setContentText(imperialValue != null ? String.valueOf(WeatherUtils.roundToInt(imperialValue)) : "--", (CharSequence) middleViewData.getSecond());
            StringBuilder sb2 = new StringBuilder();
            String string2 = getResources().getString(R.string.main_visibility);
            StringBuilder append2 = sb2.append(string2).append(" ");
            if (imperialValue != null) {
                roundedValue = Integer.valueOf(WeatherUtils.roundToInt(imperialValue));
            }
            setContentDescription(append2.append(roundedValue != null ? String.valueOf(roundedValue) : "--").append(" ").append(middleViewData.getSecond()));
        }
        // The icon is set last and uses the same pair as the text, so the word and the picture
        // always match.
        ImageView imageView2 = this.imageView;
        if (imageView2 != null) {
            // Pair.first always holds a drawable resource id, boxed as an Integer by
            // getMiddleViewData.
            imageView2.setImageResource(((Number) middleViewData.getFirst()).intValue());
        }
    }

    /**
     * Setting mData alone does not refresh the views; only bind redraws the text, description and
     * icon.
     */
    public final void setMData(com.taltato.weather.repositories.bean.Visibility visibility) {
        this.mData = visibility;
    }

    public final void setMUnit(MeasureUnit measureUnit) {
        this.mUnit = measureUnit;
    }
}
