/*
 * Turns a source list of hourly forecast entries into a Forecasts12Hour bean. convert first checks
 * that the source holds at least twelve entries, then maps each entry field by field into a
 * Forecasts12HourItem, formatting its time string with the stored Android context. Finally it
 * stamps the result with the current time. It returns null rather than a partial bean whenever the
 * input is missing or too short.
 */
package app.weather.mapping;

import android.content.Context;

import com.taltato.weather.repositories.bean.Forecasts12Hour;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import com.taltato.weather.repositories.bean.Forecasts12HourItemSource;
import com.taltato.weather.repositories.bean.Forecasts12HourSource;
import com.taltato.weather.repositories.bean.Metric;
import com.taltato.weather.repositories.bean.WeatherInfo;

import app.weather.display.WeatherUtils;

import converter.ApiInfoToBeanConvert;

import java.util.ArrayList;
import java.util.Iterator;

public final class Forecast12HourMapper extends ApiInfoToBeanConvert {
    /**
     * Read only when formatting each entry's time, and held for the whole life of the mapper.
     */
    public final Context context;

    public Forecast12HourMapper(Context context) {
        this.context = context;
    }

    @Override
    public final Object convert(Object obj) {
        Metric temperature;
        Forecasts12HourSource forecasts12HourSource = (Forecasts12HourSource) obj;
        // A null, empty or short source yields null: 11 entries produce nothing, while 12 or more
        // are all mapped. isEmpty short-circuits before size is read.
        if (forecasts12HourSource == null || forecasts12HourSource.isEmpty() || forecasts12HourSource.size() < 12) {
            return null;
        }
        ArrayList<Forecasts12HourItem> items = new ArrayList<>();
        Iterator<?> it = forecasts12HourSource.iterator();
        while (it.hasNext()) {
            Forecasts12HourItemSource forecasts12HourItemSource = (Forecasts12HourItemSource) it.next();
            String dateTime = forecasts12HourItemSource.getDateTime();
            String displayTime = WeatherUtils.formatTime(this.context, forecasts12HourItemSource.getDateTime());
            Integer weatherIcon = forecasts12HourItemSource.getWeatherIcon();
            if (forecasts12HourItemSource.getTemperature() != null) {
                temperature = forecasts12HourItemSource.getTemperature();
            } else {
                temperature = null;
            }
            // A missing temperature or epoch time becomes a null field rather than an error. The
            // epoch value is narrowed through intValue before being widened to Long.
            Forecasts12HourItem item = new Forecasts12HourItem(dateTime, displayTime, weatherIcon, temperature != null ? temperature.getValue() : null, forecasts12HourItemSource.getIconPhrase(), forecasts12HourItemSource.getHasPrecipitation(), forecasts12HourItemSource.getEpochDateTime() != null ? Long.valueOf(forecasts12HourItemSource.getEpochDateTime().intValue()) : null, forecasts12HourItemSource.getPrecipitationProbability(), forecasts12HourItemSource.getMobileLink());
            items.add(item);
        }
        if (items.isEmpty()) {
            return null;
        }
        WeatherInfo forecasts12Hour = new Forecasts12Hour(items);
        // The device clock in milliseconds at conversion time, not any time taken from the source
        // entries.
        forecasts12Hour.setLastUpdateTime(System.currentTimeMillis());
        return forecasts12Hour;
    }
}
