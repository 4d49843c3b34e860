/*
 * Fills a sunrise-and-sunset card. setSunStatusData sets the combined title, a daylight duration
 * as the value text, the accessibility description, the formatted rise and set times, and the
 * forecast for the SunSetView curve. The base card's middle content is a plain placeholder View.
 * The time labels and the SunSetView come from the inflated layout and stay null until
 * onFinishInflate, so each is checked before use.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts1Day;

import card.ContentLocation;
import card.ContentLocationSpec;
import card.WeatherInfoCard;

import app.weather.display.WeatherUtils;

public final class SunStatusCard extends WeatherInfoCard {
    public SunSetView sunSetView;
    public TextView riseTimeView;
    public TextView setTimeView;

    public SunStatusCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public CharSequence getAboveTitle() {
        // There is no above-title, because setSunStatusData sets the card title instead.
        return null;
    }

    @Override
    public View getMiddleContent() {
        View view = new View(getContext());
        view.setId(R.id.weather_info_card_sun_set_iv);
        return view;
    }

    @Override
    public ContentLocation getMiddleContentLocation() {
        return new ContentLocationSpec(true, 30);
    }

    private CharSequence getSunStatusTitle() {
        return getResources().getString(R.string.main_sunrise) + " & " + getResources().getString(R.string.main_sunset);
    }

    public final void setSunStatusData(Forecasts1Day forecasts1Day) {
        // A null forecast makes the first operand null, so || stops before getEpochSet is called.
        boolean missingEpochTimes = (forecasts1Day != null ? forecasts1Day.getEpochRise() : null) == null || forecasts1Day.getEpochSet() == null;
        CharSequence sunStatusTitle = getSunStatusTitle();
        String str = "";
        if (forecasts1Day != null) {
            // Daylight is the set value minus the rise value from toMinutes, split into hours and
            // a remainder. For example, 375 and 1125 give 750 minutes, shown as 12 and 30 with the
            // localized units.
            int minutes = WeatherUtils.toMinutes(forecasts1Day.getSet()) - WeatherUtils.toMinutes(forecasts1Day.getRise());
            int hours = minutes / 60;
            int restMinutes = minutes % 60;
            String hourUnit = getContext().getString(R.string.health_sleep_unit_hour);
            String minuteUnit = getContext().getString(R.string.min);
            str = hours + " " + hourUnit + " " + restMinutes + " " + minuteUnit;
        }
        setWeatherInfoCardTitle(sunStatusTitle);
        setValueText(str, getResources().getString(R.string.weather_sunset_daylight));
        // The duration is added to the spoken description only when both epoch times exist.
        if (!missingEpochTimes) {
            StringBuilder sb = new StringBuilder(sunStatusTitle);
            sb.append(" ");
            sb.append(str);
            sunStatusTitle = sb;
        }
        setContentDescription(sunStatusTitle);
        TextView riseView = riseTimeView;
        if (riseView != null) {
            riseView.setText(getTimeText(forecasts1Day, true));
        }
        TextView setView = setTimeView;
        if (setView != null) {
            setView.setText(getTimeText(forecasts1Day, false));
        }
        SunSetView sunSetView = this.sunSetView;
        if (sunSetView != null) {
            sunSetView.setSunData(forecasts1Day);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        riseTimeView = (TextView) findViewById(R.id.rise_time_tv);
        setTimeView = (TextView) findViewById(R.id.set_time_tv);
        sunSetView = (SunSetView) findViewById(R.id.sun_set_view);
    }

    /**
     * Picks the rise or the set string, or null when there is no forecast, and passes it to
     * WeatherUtils.formatTime.
     */
    public final String getTimeText(Forecasts1Day forecast, boolean needRise) {
        String rise;
        Context mContext = getContext();
        if (needRise) {
            rise = forecast != null ? forecast.getRise() : null;
        } else {
            rise = forecast != null ? forecast.getSet() : null;
        }
        return WeatherUtils.formatTime(mContext, rise);
    }
}
