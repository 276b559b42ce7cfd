/*
 * Immutable weather request body. All ten fields are strings, set once in the constructor and
 * never exposed by getters, so they are only read when rxGetWeather serializes the object as JSON.
 */
package com.zenvivel.weather.api.weather.datasource;

/**
 * Request body of the weather API
 */
public class WeatherRequestInfo {
    private final String cityName;
    private final String cityKey;
    private final String language;
    private final String needHourly;
    private final String connectKey;
    private final String longitude;
    private final String latitude;
    private final String forecastDays;
    private final String needAlarm;
    private final String timestamp;

    /**
     * Argument order matters here. All ten parameters are strings, so swapping two still compiles
     * and sends the wrong values.
     */
    public WeatherRequestInfo(String cityName, String cityKey, String language, String needHourly,
                              String connectKey, String longitude, String latitude,
                              String forecastDays, String needAlarm, String timestamp) {
        this.cityName = cityName;
        this.cityKey = cityKey;
        this.language = language;
        this.needHourly = needHourly;
        this.connectKey = connectKey;
        this.longitude = longitude;
        this.latitude = latitude;
        this.forecastDays = forecastDays;
        this.needAlarm = needAlarm;
        this.timestamp = timestamp;
    }
}
