/*
 * Checks two main-screen detail cards against fixed inputs. The wind card must show the speed in
 * the given unit and a rating. The sun card must show the daylight length between sunrise and
 * sunset. Both are read from the cards' TextViews.
 */
package com.taltato.weather.ui.view.scrollcontent;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.icu.util.MeasureUnit;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Forecasts1Day;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail cards of the main screen turn the weather data into their texts. */
@RunWith(RobolectricTestRunner.class)
public class DetailCardsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a TextView found by id inside a card.
     */
    private static String text(android.view.View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void windCardShowsTheSpeedInItsUnitAndRatesItInKmh() {
        WindSpeedCard card = new WindSpeedCard(context, null);
        // 31 mph is 50 km/h: a breeze, not calm (the rating converts to km/h first).
        CurrentConditions conditions = new CurrentConditions(null, null, null, null, null, null, null,
                null, null, 31.07, 90, null, null);
        card.bind(conditions, MeasureUnit.MILE_PER_HOUR);
        // The speed 31.07 is shown rounded to 31, with a tab before the unit label.
        assertEquals("31\tmph", text(card, R.id.weather_info_card_des_txt));
        assertEquals(context.getString(R.string.weather_wind_speed_des_breeze),
                text(card, R.id.weather_info_card_bottom_des_txt));
    }

    @Test
    public void sunCardShowsTheDaylightBetweenRiseAndSet() {
        SunStatusCard card = new SunStatusCard(context, null);
        card.setSunStatusData(new Forecasts1Day("06:35", 1L, "18:50", 2L, 30.0, 20.0));
        // From 06:35 to 18:50 is 12 hours and 15 minutes, which gives the text "12 h 15 min".
        assertEquals("12 h 15 min", text(card, R.id.weather_info_card_des_txt));
    }
}
