/*
 * Feeds a map of fetched weather responses into MainFragmentViewModel, and index chooses what to
 * apply. Index 0 applies hourly and daily forecasts, and any other index applies current
 * conditions. Entries are looked up by their path keys and used only when they have the expected
 * type, so missing or mistyped entries are ignored. Temperatures and speeds are passed in the
 * fixed FetchDefaults units.
 */
package app.weather.display;

import android.icu.util.MeasureUnit;
import app.weather.fetch.FetchDefaults;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Forecasts12Hour;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;
import com.taltato.weather.repositories.bean.Forecasts1Day;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import f8.i_2;
import r7.j_2;

import java.util.Collection;
import java.util.List;
import java.util.Map;

// Applies forecast data from a data map to the view model
public final class ForecastDataMapHandler extends i_2 implements e8.l_2 {
    public final int index;
    public final MainFragmentViewModel model;

    public ForecastDataMapHandler(MainFragmentViewModel model, int index) {
        super(1);
        this.index = index;
        this.model = model;
    }
    
    public final void handleDataMap(Map<String, ? extends Object> dataMap) {
        switch (this.index) {
            case 0:
                c8.a_2.u(dataMap, "dataMap");
                Object forecast = dataMap.get("forecasts/v1/hourly/12hour/");
                // A missing entry, a value of another type or a null hourly list all give null
                // here.
                List<Forecasts12HourItem> list = ((Forecasts12Hour) (forecast instanceof Forecasts12Hour ? (Forecasts12Hour) forecast : null)) != null ? ((Forecasts12Hour) forecast).getHourlyList() : null;
                Collection<Forecasts12HourItem> collection = list;
                if (!(collection == null || collection.isEmpty())) {
                    List hourlyForecasts = list;
                    if (true ^ hourlyForecasts.isEmpty()) {
                        // Current conditions are optional: if the entry is absent or of another
                        // type, null is passed and the hourly forecast is still built.
                        Object currentConditions = dataMap.get("currentconditions/v1/");
                        MeasureUnit tempUnit = FetchDefaults.TEMP_UNIT;
                        this.model.buildHourlyForecast(hourlyForecasts, currentConditions instanceof CurrentConditions ? (CurrentConditions) currentConditions : null, tempUnit);
                    }
                }
                // The daily part is handled separately from the hourly part, so daily data is
                // applied even when the hourly list was missing or empty.
                Object daily = dataMap.get("forecasts/v1/daily/1day/");
                Forecasts1Day dailyForecast = daily instanceof Forecasts1Day ? (Forecasts1Day) daily : null;
                if (dailyForecast != null) {
                    this.model.applyDailyForecast(dailyForecast, FetchDefaults.TEMP_UNIT);
                    return;
                }
                return;
            default:
                c8.a_2.u(dataMap, "dataMap");
                Object current = dataMap.get("currentconditions/v1/");
                CurrentConditions currentConditions = current instanceof CurrentConditions ? (CurrentConditions) current : null;
                if (currentConditions != null) {
                    // Without a CurrentConditions entry, nothing is called on the model.
                    this.model.applyCurrentConditions(currentConditions, FetchDefaults.TEMP_UNIT, FetchDefaults.SPEED_UNIT);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object i(Object dataMap) {
        j_2 unit = j_2.a;
        switch (this.index) {
            case 0:
                handleDataMap((Map<String, ? extends Object>) dataMap);
                return unit;
            default:
                handleDataMap((Map<String, ? extends Object>) dataMap);
                return unit;
        }
    }
}
