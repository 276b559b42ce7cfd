/*
 * Adapts a parsed weather answer to WeatherData and returns the caller's default for each value
 * the answer lacks. The weather text comes from a per-language map, using the language fixed at
 * construction.
 */
package com.zenvivel.weather.api.weather.datasource;

import com.zenvivel.weather.api.weather.gson.WeatherGson;
import com.zenvivel.weather.api.weather.request.WeatherData;

/**
 * WeatherData read from the weather answer, its text in the given language
 */
public class GsonWeatherInfo implements WeatherData {
    private final WeatherGson gson;
    private final String language;

    public GsonWeatherInfo(WeatherGson gson, String language) {
        this.gson = gson;
        this.language = language;
    }

    private static String orDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    @Override
    public String getWeatherCode(String defaultValue) {
        return orDefault(gson.getWeatherCode(), defaultValue);
    }

    @Override
    public String getWeatherText(String defaultValue) {
        // Two checks are needed: the map may be absent, and it may lack the language. For example,
        // a map holding only "en" read with language "de" gives defaultValue.
        return gson.getWeatherText() == null ? defaultValue
                : orDefault(gson.getWeatherText().get(language), defaultValue);
    }

    @Override
    public String getHighTemperature(String defaultValue) {
        return orDefault(gson.getHighTemperature(), defaultValue);
    }

    @Override
    public String getLowTemperature(String defaultValue) {
        return orDefault(gson.getLowTemperature(), defaultValue);
    }
}
