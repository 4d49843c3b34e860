/*
 * Shows the UV index on a card as a two-digit number with its text, an image picked from the index
 * band, and a spoken description. getMiddleContent creates the image view and keeps it in a field.
 * setUltravioletData later updates the image through setUvIndicesLevel, so the image can change
 * only after that view exists.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentConditions;

import card.ContentLocation;
import card.ContentLocationSpec;
import card.UvIndexImageView;
import card.WeatherInfoCard;

public final class UltravioletIndexCard extends WeatherInfoCard {
    /**
     * Null until getMiddleContent runs; while it is null, setUvIndicesLevel changes nothing.
     */
    public UvIndexImageView uvIndicesView;

    public UltravioletIndexCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Maps the index to one of six band icons: 0, 1 to 2, 3 to 5, 6 to 7, 8 to 10, and 11 or more.
     * A null index or a missing view leaves the current image in place.
     */
    private final void setUvIndicesLevel(Integer index) {
        UvIndexImageView uvIndexImageView;
        Context context;
        int i;
        if (index != null && (uvIndexImageView = this.uvIndicesView) != null) {
            int intValue2 = index.intValue();
            if (intValue2 == 0) {
                context = uvIndexImageView.getContext();
                i = R.drawable.main_uv_index_zero;
            } else if (1 <= intValue2 && intValue2 < 3) {
                context = uvIndexImageView.getContext();
                i = R.drawable.main_uv_index_low;
            } else if (3 <= intValue2 && intValue2 < 6) {
                context = uvIndexImageView.getContext();
                i = R.drawable.main_uv_indices_medium_light_icon;
            } else if (6 <= intValue2 && intValue2 < 8) {
                context = uvIndexImageView.getContext();
                i = R.drawable.main_uv_indices_high_light_icon;
            } else if (8 <= intValue2 && intValue2 < 11) {
                context = uvIndexImageView.getContext();
                i = R.drawable.main_uv_indices_very_high_light_icon;
            } else if (10 > intValue2 || intValue2 > Integer.MAX_VALUE) {
                return;
            } else {
                context = uvIndexImageView.getContext();
                i = R.drawable.main_uv_indices_extremely_high_light_icon;
            }
            uvIndexImageView.setImageDrawable(ContextCompat.getDrawable(context, i));
        }
    }

    @Override
    public CharSequence getAboveTitle() {
        String string = getResources().getString(R.string.main_uv);
        return string;
    }

    @Override
    public View getMiddleContent() {
        Context context = getContext();
        UvIndexImageView uvIndexImageView = new UvIndexImageView(context);
        uvIndexImageView.setId(R.id.weather_info_card_uv_indices_iv);
        uvIndexImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.uvIndicesView = uvIndexImageView;
        return uvIndexImageView;
    }

    @Override
    public ContentLocation getMiddleContentLocation() {
        return new ContentLocationSpec(false, 31);
    }

    /**
     * The image and the number both come from getUvIndex, so they always describe the same
     * reading. Null conditions show "--" with no text below and leave the content description
     * untouched.
     */
    public final void setUltravioletData(CurrentConditions currentConditions) {
        String valueText;
        setUvIndicesLevel(currentConditions != null ? currentConditions.getUvIndex() : null);
        Number uvIndex = currentConditions != null ? currentConditions.getUvIndex() : null;
        if (uvIndex != null) {
            // For example, an index of 7 is shown as "07" and an index of 12 as "12".
            int intValue = uvIndex.intValue();
            // Single-digit indices are shown with a leading zero
            if (intValue < 10) {
                valueText = "0" + intValue;
            } else {
                valueText = String.valueOf(intValue);
            }
            if (valueText == null) {
                valueText = "--";
            }
        } else {
            valueText = "--";
        }
        setContentText(valueText, currentConditions != null ? currentConditions.getUvIndexText() : null);
        if (currentConditions != null) {
            // The spoken description joins the localized title, the raw index and its text,
            // separated by " - ".
            setContentDescription(new StringBuilder(getResources().getString(R.string.main_uv)).append(" - ").append(currentConditions.getUvIndex()).append(" - ").append(currentConditions.getUvIndexText()));
        }
    }
}
