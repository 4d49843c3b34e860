/*
 * Shows relative humidity in a weather info card, where the base card obtains a HumidityCircleView
 * as middle content. setRealHumidityData pushes the value into that circle, into the accessibility
 * description, and into the value text with a bold, resized percent sign. A null value only resets
 * the text to "--" and leaves the circle and the description as they were.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import com.taltato.weather.R;

import card.ContentLocation;
import card.ContentLocationSpec;
import card.HumidityCircleView;
import card.WeatherInfoCard;

public final class HumidityRatioCard extends WeatherInfoCard {
    public HumidityCircleView circleView;

    public HumidityRatioCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public CharSequence getAboveTitle() {
        String string = getResources().getString(R.string.main_humidity_title);
        return string;
    }

    @Override
    public View getMiddleContent() {
        HumidityCircleView humidityCircleView = new HumidityCircleView(getContext());
        humidityCircleView.setId(R.id.weather_info_card_humidity_ratio_circle_view);
        circleView = humidityCircleView;
        return humidityCircleView;
    }

    @Override
    public ContentLocation getMiddleContentLocation() {
        return new ContentLocationSpec(true, 30);
    }

    public final void setRealHumidityData(Integer num) {
        if (num != null) {
            int intValue = num.intValue();
            HumidityCircleView humidityCircleView = circleView;
            if (humidityCircleView != null) {
                humidityCircleView.setRealHumidity(intValue);
            }
            Resources resources = getResources();
            StringBuilder sb = new StringBuilder(resources.getString(R.string.main_humidity_title));
            sb.append(" - ");
            sb.append(intValue);
            sb.append(" ");
            sb.append(resources.getString(R.string.humidity_percent));
            // The spoken description joins the title, " - ", the number, a space and the percent
            // word; for 65 that is the title followed by " - 65 " and the unit string.
            setContentDescription(sb);
        }
        CharSequence str = "--";
        if (num != null) {
            num.intValue();
            // A tab separates the number from the sign, so 65 becomes four characters: 6, 5, tab
            // and %.
            String text = num + "\t%";

            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources()
                    .getDimensionPixelSize(R.dimen.app_main_humidity_percent_unit));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            str = spannableStringBuilder;
            // Text appended later also takes on the style.
            spannableStringBuilder.setSpan(absoluteSizeSpan, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(styleSpan, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        setValueText(str, null);
    }
}
