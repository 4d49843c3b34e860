package com.taltato.weather.repositories.bean;

import json.JsonKey;

public class WeatherInfo {

    @JsonKey("last_update_time")
    private Long lastUpdateTime = -1L;

    public final Long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
