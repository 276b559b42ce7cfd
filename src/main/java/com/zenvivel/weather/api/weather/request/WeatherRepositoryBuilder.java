/*
 * Creates a WeatherRepository for a fixed host, and each build call returns a new instance.
 */
package com.zenvivel.weather.api.weather.request;

/**
 * Builds the WeatherRepository of the weather API host
 */
public class WeatherRepositoryBuilder {

    public WeatherRepository build() {
        return new WeatherRepository("weather.service.example");
    }
}
