/*
 * Fills a weather info card with an air-quality dashboard. The base card asks for a title, an
 * ImageView as middle content and its placement. setAirQualityData then picks a dashboard image
 * from the overall index and sets the two-digit index text with its category. The ImageView
 * reference is stored only when getMiddleContent builds it, so image updates are skipped before
 * then.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import card.ContentLocation;
import card.ContentLocationSpec;
import card.WeatherInfoCard;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentAirQuality;

public final class AirQualityCard extends WeatherInfoCard {
    public ImageView airQualityView;

    public AirQualityCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public CharSequence getAboveTitle() {
        String string = getResources().getString(R.string.main_aqi);
        return string;
    }

    @Override
    public View getMiddleContent() {
        ImageView imageView = new ImageView(getContext());
        imageView.setId(R.id.weather_info_card_air_quality_dashboard_view);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        airQualityView = imageView;
        return imageView;
    }

    @Override
    public ContentLocation getMiddleContentLocation() {
        return new ContentLocationSpec(false, 31);
    }

    public final void setAirQualityData(CurrentAirQuality currentAirQuality) {
        String category = null;
        Integer plumeLabsIndex = currentAirQuality != null ? currentAirQuality.getOverallPlumeLabsIndex() : null;
        // A null record or a null index leaves the current image unchanged.
        setAirQualityValue(plumeLabsIndex != null
                ? Float.valueOf(plumeLabsIndex.intValue())
                : null);
        String str = "--";
        if (currentAirQuality != null) {
            Integer overallPlumeLabsIndex = currentAirQuality.getOverallPlumeLabsIndex();
            if (overallPlumeLabsIndex != null) {
                int intValue = overallPlumeLabsIndex.intValue();
                // Pads single digits to two places and blanks negative values: 7 gives "07", 42
                // gives "42" and -3 gives an empty string. A missing record or index keeps "--".
                str = intValue < 0 ? "" : intValue < 10 ? "0" + intValue : String.valueOf(intValue);
                if (str == null) {
                    str = "--";
                }
            }
        }
        if (currentAirQuality != null) {
            category = currentAirQuality.getCategory();
        }
        setValueText(str, category);
    }

    private final void setAirQualityValue(Float f) {
        if (f != null) {
            float floatValue = f.floatValue();
            ImageView imageView = airQualityView;
            if (imageView != null) {
                int value = (int) floatValue;
                // Buckets the truncated index. 0 and any negative value use image 1, 1 to 19 image
                // 2, 20 to 49 image 3, 50 to 99 image 4, 100 to 149 image 5, 150 to 249 image 6,
                // and 250 or more image 7. For example, 42 maps to image 3.
                imageView.setImageResource(
                    value == 0 ? R.drawable.img_air_quality_1 :
                    (1 <= value && value < 20) ? R.drawable.img_air_quality_2 :
                    (20 <= value && value < 50) ? R.drawable.img_air_quality_3 :
                    (50 <= value && value < 100) ? R.drawable.img_air_quality_4 :
                    (100 <= value && value < 150) ? R.drawable.img_air_quality_5 :
                    (150 <= value && value < 250) ? R.drawable.img_air_quality_6 :
                    (250 <= value && value <= Integer.MAX_VALUE) ? R.drawable.img_air_quality_7 :
                    R.drawable.img_air_quality_1
                );
            }
        }
    }
}
