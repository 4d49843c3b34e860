/*
 * Gson-mapped bean of one location's daily and hourly forecasts, a link, an update time and a data
 * language, keyed by the JSON names in the annotations. The key, lists and link are fixed at
 * construction; only the time and language can change later through setters. The second
 * constructor fills defaults from a bitmask and then calls the first.
 */
package com.taltato.weather.repositories.bean;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class DetailsWeatherInfoBean {

    @SerializedName("daily_weather_info")
    private final List<Forecasts10DayItem> dailyList;

    @SerializedName("daily_weather_info_link")
    private final String dailyWeatherInfoLink;

    @SerializedName("data_language")
    private String dataLanguage;

    @SerializedName("hourly_weather_info")
    private final List<Forecasts12HourItem> hourlyList;

    @SerializedName("last_update_time")
    private Long lastUpdateTime;

    /**
     * Mapped from the capitalised JSON key, unlike the snake_case keys of the other fields.
     */
    @SerializedName("LocationKey")
    private final String locationKey;

    public DetailsWeatherInfoBean(String locationKey, List<Forecasts10DayItem> dailyList, List<Forecasts12HourItem> hourlyList, String dailyWeatherInfoLink, Long lastUpdateTime, String dataLanguage) {
        // A null key throws here, before any field is set; the other five arguments may be null.
        Intrinsics.checkNotNullParameter(locationKey, "locationKey");
        this.locationKey = locationKey;
        this.dailyList = dailyList;
        this.hourlyList = hourlyList;
        this.dailyWeatherInfoLink = dailyWeatherInfoLink;
        this.lastUpdateTime = lastUpdateTime;
        this.dataLanguage = dataLanguage;
    }

    public final List<Forecasts10DayItem> getDailyList() {
        return this.dailyList;
    }

    public final String getDailyWeatherInfoLink() {
        return this.dailyWeatherInfoLink;
    }

    public final String getDataLanguage() {
        return this.dataLanguage;
    }

    public final List<Forecasts12HourItem> getHourlyList() {
        return this.hourlyList;
    }

    public final Long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final String getLocationKey() {
        return this.locationKey;
    }

    public final void setDataLanguage(String dataLanguage) {
        this.dataLanguage = dataLanguage;
    }

    public final void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    // Bits 16 and 32 of the mask select the defaults for lastUpdateTime and dataLanguage.
    public DetailsWeatherInfoBean(String locationKey, List dailyList, List hourlyList, String dailyWeatherInfoLink, Long lastUpdateTime, String dataLanguage, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bits 16 and 32 are read; the first four arguments are always used as given. For
        // example, mask 48 yields lastUpdateTime -1 and dataLanguage null, while mask 16 yields -1
        // but keeps the passed language.
        this(locationKey, dailyList, hourlyList, dailyWeatherInfoLink, (defaultsMask & 16) != 0 ? Long.valueOf(-1L) : lastUpdateTime, (defaultsMask & 32) != 0 ? null : dataLanguage);
    }
}
