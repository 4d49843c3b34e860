/*
 * Open base class with one Gson-mapped, settable update time that starts at -1.
 */
package com.taltato.weather.repositories.bean;

import com.google.gson.annotations.SerializedName;

public class WeatherInfo {

    @SerializedName("last_update_time")
    private Long lastUpdateTime = -1L;

    public final Long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
