/*
 * Weather values as text, implemented by GsonWeatherInfo. Callers pass a fallback with each call
 * instead of handling null.
 */
package com.zenvivel.weather.api.weather.request;

/**
 * Weather of a city; each getter returns the given default when the answer lacks the value
 */
public interface WeatherData {
    String getWeatherCode(String defaultValue);

    String getWeatherText(String defaultValue);

    String getHighTemperature(String defaultValue);

    String getLowTemperature(String defaultValue);
}
