/*
 * Read-only model of the weather answer, with the code and temperatures as strings.
 * GsonWeatherInfo reads it and replaces missing values with defaults.
 */
package com.zenvivel.weather.api.weather.gson;

import java.util.Map;

/**
 * Answer of the weather API; the weather text is keyed by language
 */
public class WeatherGson {
    private String weatherCode;
    /**
     * Maps a language key to the weather text in that language.
     */
    private Map<String, String> weatherText;
    private String highTemperature;
    private String lowTemperature;

    public String getWeatherCode() {
        return weatherCode;
    }

    public Map<String, String> getWeatherText() {
        return weatherText;
    }

    public String getHighTemperature() {
        return highTemperature;
    }

    public String getLowTemperature() {
        return lowTemperature;
    }
}
