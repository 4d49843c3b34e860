/*
 * Maps one of six kinds of weather API response into the app's display beans, choosing the kind
 * once through the integer given at construction. convert switches on that value: 0 air quality, 1
 * alerts, 2 a single location, 3 a list of locations, 4 current conditions, 5 a ten-day forecast,
 * and every other value a one-day forecast with sun times. Each branch casts the input to the
 * source type its kind expects and walks nested optional fields with null checks, so absent data
 * becomes null fields. Every branch except the single-location one stamps its bean with the
 * current time in milliseconds. Missing or too-short input yields null, except in the alert
 * branch, which returns an empty list.
 */
package app.weather.mapping;

import android.text.TextUtils;

import com.taltato.weather.R;
import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.AlertData;
import com.taltato.weather.repositories.bean.AlertList;
import com.taltato.weather.repositories.bean.AlertListInfoItem;
import com.taltato.weather.repositories.bean.AlertListSource;
import com.taltato.weather.repositories.bean.Area;
import com.taltato.weather.repositories.bean.Color;
import com.taltato.weather.repositories.bean.CurrentAirQuality;
import com.taltato.weather.repositories.bean.CurrentAirQualitySource;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.CurrentConditionsInfoItem;
import com.taltato.weather.repositories.bean.CurrentConditionsSource;
import com.taltato.weather.repositories.bean.Daily10DayForecastItemSource;
import com.taltato.weather.repositories.bean.DailyForecast;
import com.taltato.weather.repositories.bean.Description;
import com.taltato.weather.repositories.bean.Forecasts10Day;
import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import com.taltato.weather.repositories.bean.Forecasts10DaySource;
import com.taltato.weather.repositories.bean.Forecasts1Day;
import com.taltato.weather.repositories.bean.Forecasts1DaySource;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.LocationsSource;
import com.taltato.weather.repositories.bean.SupplementalAdminArea;
import com.taltato.weather.repositories.bean.Visibility;
import com.taltato.weather.repositories.bean.WeatherInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import converter.ApiInfoToBeanConvert;

public final class WeatherInfoMapper extends ApiInfoToBeanConvert {
    /**
     * Selects the branch in convert and never changes, so one instance handles one response type.
     * An input of another type fails with a ClassCastException at that branch's cast.
     */
    public final int kind;

    public WeatherInfoMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.kind) {
            case 0:
                CurrentAirQualitySource airQualitySource = (CurrentAirQualitySource) obj;
                if (airQualitySource != null) {
                    String link = null;
                    String category = airQualitySource.getData() != null ? airQualitySource.getData().getCategory() : null;
                    // The overall index is rounded with Math.rint, which rounds halves to the even
                    // neighbour: 42.5 gives 42, 43.5 gives 44 and 42.6 gives 43. A missing data
                    // block or index leaves it null.
                    Integer plumeLabsIndex = airQualitySource.getData() != null && airQualitySource.getData().getOverallPlumeLabsIndex() != null ? Integer.valueOf((int) Math.rint(airQualitySource.getData().getOverallPlumeLabsIndex().doubleValue())) : null;
                    if (airQualitySource.getData() != null) {
                        link = airQualitySource.getData().getLink();
                    }
                    // A bean is built even when data is null, with all three fields null, so only
                    // a null source makes this branch return null.
                    CurrentAirQuality currentAirQuality = new CurrentAirQuality(category, plumeLabsIndex, link);
                    currentAirQuality.setLastUpdateTime(System.currentTimeMillis());
                    return currentAirQuality;
                }
                return null;
            case 1:
                AlertListSource alertListSource = (AlertListSource) obj;
                // Created before the null check so that a null source still produces an AlertList,
                // just with no entries. This branch never returns null.
                ArrayList<AlertData> alerts = new ArrayList<>();
                if (alertListSource != null) {
                    Iterator<?> it = alertListSource.iterator();
                    while (it.hasNext()) {
                        AlertListInfoItem alertListInfoItem = (AlertListInfoItem) it.next();
                        Integer alertID = alertListInfoItem.getAlertID();
                        List<Area> area = alertListInfoItem.getArea();
                        String summary;
                        if (area != null) {
                            // Only the first area of an alert supplies its summary; a null or
                            // empty area list gives a null summary.
                            Area firstArea = !area.isEmpty() ? area.get(0) : null;
                            summary = firstArea != null ? firstArea.getSummary() : null;
                        } else {
                            summary = null;
                        }
                        Description description = alertListInfoItem.getDescription();
                        String localized = description != null ? description.getLocalized() : null;
                        String mobileLink = alertListInfoItem.getMobileLink();
                        Integer priority = alertListInfoItem.getPriority();
                        Color color = alertListInfoItem.getColor();
                        String hex = color != null ? color.getHex() : null;
                        // The area list is read again for the end time, which is likewise taken
                        // only from the first area.
                        List<Area> endArea = alertListInfoItem.getArea();
                        Long epochEndTime;
                        if (endArea != null) {
                            Area firstEndArea = !endArea.isEmpty() ? endArea.get(0) : null;
                            epochEndTime = firstEndArea != null ? firstEndArea.getEpochEndTime() : null;
                        } else {
                            epochEndTime = null;
                        }
                        // One AlertData per source item, in the source's iteration order.
                        alerts.add(new AlertData(alertID, summary, localized, mobileLink, priority, hex, epochEndTime));
                    }
                }
                WeatherInfo alertList = new AlertList(alerts);
                alertList.setLastUpdateTime(System.currentTimeMillis());
                return alertList;
            case 2:
                LocationsSource locationSource = (LocationsSource) obj;
                if (locationSource != null) {
                    Double longitude = null;
                    String localizedName;
                    // Name fallback order: localized name, then English name, then the parent city
                    // when there are no supplemental admin areas, else the first supplemental
                    // admin area. For example, empty localized and English names with no admin
                    // areas give the parent city's localized name, or its English name when that
                    // is empty.
                    if (!TextUtils.isEmpty(locationSource.getLocalizedName())) {
                        localizedName = locationSource.getLocalizedName();
                    } else if (!TextUtils.isEmpty(locationSource.getEnglishName())) {
                        localizedName = locationSource.getEnglishName();
                    } else if (locationSource.getSupplementalAdminAreas() == null || locationSource.getSupplementalAdminAreas().isEmpty()) {
                        // A missing parent city leaves the name null.
                        localizedName = locationSource.getParentCity() != null ? !TextUtils.isEmpty(locationSource.getParentCity().getLocalizedName()) ? locationSource.getParentCity().getLocalizedName() : locationSource.getParentCity().getEnglishName() : null;
                    } else {
                        // Only the first supplemental admin area is consulted. Its English name is
                        // used whenever its localized name is empty, even if the English name is
                        // empty too.
                        SupplementalAdminArea adminArea = (SupplementalAdminArea) locationSource.getSupplementalAdminAreas().get(0);
                        if (TextUtils.isEmpty(adminArea != null ? adminArea.getLocalizedName() : null)) {
                            localizedName = adminArea != null ? adminArea.getEnglishName() : null;
                        } else {
                            localizedName = adminArea.getLocalizedName();
                        }
                    }
                    String countryName = locationSource.getCountry() != null ? locationSource.getCountry().getLocalizedName() : null;
                    String key = locationSource.getKey();
                    String areaName = locationSource.getAdministrativeArea() != null ? locationSource.getAdministrativeArea().getLocalizedName() : null;
                    Double latitude = locationSource.getGeoPosition() != null ? locationSource.getGeoPosition().getLatitude() : null;
                    // Latitude and longitude are each null when the geo position is missing.
                    if (locationSource.getGeoPosition() != null) {
                        longitude = locationSource.getGeoPosition().getLongitude();
                    }
                    // Unlike the other branches, this bean is returned without a last-update time.
                    return new Locations(countryName, localizedName, key, areaName, latitude, longitude);
                }
                return null;
            case 3:
                List<?> locationSources = (List<?>) obj;
                if (locationSources != null) {
                    // One Locations bean is produced per element. A null element still yields a
                    // bean, with every field null.
                    ArrayList<WeatherInfo> locationsList = new ArrayList<>(locationSources.size());
                    Iterator<?> it = locationSources.iterator();
                    while (it.hasNext()) {
                        LocationsSource locationsSource = (LocationsSource) it.next();
                        // The fallback order differs from the single-location branch: localized
                        // name, then the administrative area's localized name, then the English
                        // name, then the administrative area's English name. For example, an
                        // element with an empty localized name, English name "Springfield" and an
                        // area localized as "Region" gets "Region".
                        String name = (locationsSource == null || TextUtils.isEmpty(locationsSource.getLocalizedName())) ? (locationsSource == null || locationsSource.getAdministrativeArea() == null || TextUtils.isEmpty(locationsSource.getAdministrativeArea().getLocalizedName())) ? (locationsSource == null || TextUtils.isEmpty(locationsSource.getEnglishName())) ? (locationsSource == null || locationsSource.getAdministrativeArea() == null) ? null : locationsSource.getAdministrativeArea().getEnglishName() : locationsSource.getEnglishName() : locationsSource.getAdministrativeArea().getLocalizedName() : locationsSource.getLocalizedName();
                        String countryName = (locationsSource == null || locationsSource.getCountry() == null) ? null : locationsSource.getCountry().getLocalizedName();
                        String areaName = (locationsSource == null || locationsSource.getAdministrativeArea() == null) ? null : locationsSource.getAdministrativeArea().getLocalizedName();
                        String key = locationsSource != null ? locationsSource.getKey() : null;
                        Double latitude = (locationsSource == null || locationsSource.getGeoPosition() == null) ? null : locationsSource.getGeoPosition().getLatitude();
                        Double longitude = (locationsSource == null || locationsSource.getGeoPosition() == null) ? null : locationsSource.getGeoPosition().getLongitude();
                        WeatherInfo locations = new Locations(countryName, name, key, areaName, latitude, longitude);
                        // Each bean in the list gets its own timestamp, taken as it is built.
                        locations.setLastUpdateTime(System.currentTimeMillis());
                        locationsList.add(locations);
                    }
                    return locationsList;
                }
                return null;
            case 4:
                CurrentConditionsSource conditionsSource = (CurrentConditionsSource) obj;
                // A null or empty list gives null, and only the first reading is mapped below; any
                // later entries are ignored.
                if (conditionsSource == null || conditionsSource.isEmpty()) {
                    return null;
                }
                CurrentConditionsInfoItem conditionsItem = (CurrentConditionsInfoItem) conditionsSource.get(0);
                String mobileLink = conditionsItem.getMobileLink();
                // Phrase and real-feel value both come from the metric block, so a missing
                // real-feel or metric object nulls both.
                String phrase = (conditionsItem.getRealFeelTemperature() == null || conditionsItem.getRealFeelTemperature().getMetric() == null) ? null : conditionsItem.getRealFeelTemperature().getMetric().getPhrase();
                Double realFeelValue = (conditionsItem.getRealFeelTemperature() == null || conditionsItem.getRealFeelTemperature().getMetric() == null) ? null : conditionsItem.getRealFeelTemperature().getMetric().getValue();
                Integer relativeHumidity = conditionsItem.getRelativeHumidity();
                Double temperatureValue = (conditionsItem.getTemperature() == null || conditionsItem.getTemperature().getMetric() == null) ? null : conditionsItem.getTemperature().getMetric().getValue();
                Integer uvIndex = conditionsItem.getUVIndex();
                String uvIndexText = conditionsItem.getUVIndexText();
                Integer weatherIcon = conditionsItem.getWeatherIcon();
                String weatherText = conditionsItem.getWeatherText();
                // Wind speed needs wind, speed and metric all present; if any level is missing it
                // is null. Direction degrees need only wind and direction.
                Double windSpeed = (conditionsItem.getWind() == null || conditionsItem.getWind().getSpeed() == null || conditionsItem.getWind().getSpeed().getMetric() == null) ? null : conditionsItem.getWind().getSpeed().getMetric().getValue();
                Integer degrees = (conditionsItem.getWind() == null || conditionsItem.getWind().getDirection() == null) ? null : conditionsItem.getWind().getDirection().getDegrees();
                Visibility visibility = conditionsItem.getVisibility();
                // Visibility and pressure are passed through as source objects, without pulling
                // out a single metric value as the other fields do.
                WeatherInfo currentConditions = new CurrentConditions(mobileLink, phrase, realFeelValue, relativeHumidity, temperatureValue, uvIndex, uvIndexText, weatherIcon, weatherText, windSpeed, degrees, visibility, conditionsItem.getPressure());
                currentConditions.setLastUpdateTime(System.currentTimeMillis());
                return currentConditions;
            case 5:
                Forecasts10DaySource forecastsSource = (Forecasts10DaySource) obj;
                // At least ten daily forecasts are required. With nine, or with none, this branch
                // returns null.
                if ((forecastsSource == null || forecastsSource.getDailyForecasts() == null || forecastsSource.getDailyForecasts().isEmpty()) || (forecastsSource.getDailyForecasts() != null ? forecastsSource.getDailyForecasts().size() : 0) < 10) {
                    return null;
                }
                ArrayList<Forecasts10DayItem> forecastItems = new ArrayList<>();
                if (forecastsSource != null && forecastsSource.getDailyForecasts() != null) {
                    Iterator<Daily10DayForecastItemSource> dailyIterator = forecastsSource.getDailyForecasts().iterator();
                    // Counts every source entry, including those skipped for a missing epoch date,
                    // so it is a position in the source list rather than in forecastItems.
                    int i = 0;
                    while (dailyIterator.hasNext()) {
                        Daily10DayForecastItemSource dayForecast = dailyIterator.next();
                        Number epochDate = dayForecast.getEpochDate();
                        if (epochDate != null) {
                            Calendar calendar = Calendar.getInstance();
                            // The epoch date is in seconds, so it is scaled to milliseconds for
                            // Date. Calendar.getInstance reads the weekday in the default time
                            // zone. In UTC, 86400 is a Friday, DAY_OF_WEEK 6, so weekdayIndex is
                            // 5.
                            calendar.setTime(new Date(epochDate.longValue() * 1000));
                            // day of week, counted from 0
                            int weekdayIndex = calendar.get(7) - 1;
                            // The first source entry is labelled with the today string. Later
                            // entries take the name at weekdayIndex from the weekday array, which
                            // must therefore hold seven names starting from Sunday. Maximum and
                            // minimum temperatures are each null when missing, and precipitation
                            // fields come from the day half only.
                            forecastItems.add(new Forecasts10DayItem(dayForecast.getNight() != null ? dayForecast.getNight().getIcon() : null, dayForecast.getDay() != null ? dayForecast.getDay().getIcon() : null, dayForecast.getDay() != null ? dayForecast.getDay().getIcon() : null, dayForecast.getNight() != null ? dayForecast.getNight().getIconPhrase() : null, dayForecast.getDay() != null ? dayForecast.getDay().getIconPhrase() : null, dayForecast.getDay() != null ? dayForecast.getDay().getIconPhrase() : null, i == 0 ? WeatherApplication.application.getString(R.string.main_weekly_today) : WeatherApplication.application.getResources().getStringArray(R.array.weekday)[weekdayIndex], weekdayIndex, dayForecast.getTemperature() != null && dayForecast.getTemperature().getMaximum() != null ? dayForecast.getTemperature().getMaximum().getValue() : null, dayForecast.getTemperature() != null && dayForecast.getTemperature().getMinimum() != null ? dayForecast.getTemperature().getMinimum().getValue() : null, dayForecast.getDay() != null ? dayForecast.getDay().getHasPrecipitation() : null, dayForecast.getDay() != null ? dayForecast.getDay().getPrecipitationProbability() : null));
                        }
                        i++;
                    }
                }
                // Reached when every entry lacked an epoch date, so none could be placed on a
                // weekday.
                if (forecastItems.isEmpty()) {
                    return null;
                }
                // The headline's mobile link is attached to the whole forecast, or null when there
                // is no headline.
                WeatherInfo forecasts10Day = new Forecasts10Day(forecastItems, forecastsSource != null && forecastsSource.getHeadline() != null ? forecastsSource.getHeadline().getMobileLink() : null);
                forecasts10Day.setLastUpdateTime(System.currentTimeMillis());
                return forecasts10Day;
            default:
                // Handles every kind value other than 0 to 5, expecting a one-day forecast source.
                Forecasts1DaySource dayForecastSource = (Forecasts1DaySource) obj;
                if (!(dayForecastSource == null || dayForecastSource.getDailyForecasts() == null || dayForecastSource.getDailyForecasts().isEmpty())) {
                    // Only the first daily forecast is used, and later days are ignored.
                    DailyForecast dailyForecast = dayForecastSource.getDailyForecasts() != null ? dayForecastSource.getDailyForecasts().get(0) : null;
                    // Sunrise and sunset are kept both as text and as epoch values, all four null
                    // when the sun block is missing.
                    String rise = (dailyForecast == null || dailyForecast.getSun() == null) ? null : dailyForecast.getSun().getRise();
                    Long epochRise = (dailyForecast == null || dailyForecast.getSun() == null) ? null : dailyForecast.getSun().getEpochRise();
                    String set = (dailyForecast == null || dailyForecast.getSun() == null) ? null : dailyForecast.getSun().getSet();
                    Long epochSet = (dailyForecast == null || dailyForecast.getSun() == null) ? null : dailyForecast.getSun().getEpochSet();
                    Double maxTemperature = (dailyForecast == null || dailyForecast.getTemperature() == null || dailyForecast.getTemperature().getMaximum() == null) ? null : dailyForecast.getTemperature().getMaximum().getValue();
                    Double minTemperature = (dailyForecast == null || dailyForecast.getTemperature() == null || dailyForecast.getTemperature().getMinimum() == null) ? null : dailyForecast.getTemperature().getMinimum().getValue();
                    // Maximum and minimum temperatures are each null when the temperature block or
                    // that bound is missing.
                    WeatherInfo forecasts1Day = new Forecasts1Day(rise, epochRise, set, epochSet, maxTemperature, minTemperature);
                    forecasts1Day.setLastUpdateTime(System.currentTimeMillis());
                    return forecasts1Day;
                }
                return null;
        }
    }
}
