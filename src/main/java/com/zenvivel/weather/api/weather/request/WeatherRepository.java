/*
 * Posts a weather request as JSON to the host given at construction and returns the raw answer
 * string. The constructor is package-private, so instances come from WeatherRepositoryBuilder.
 */
package com.zenvivel.weather.api.weather.request;

import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.api.weather.datasource.WeatherRequestInfo;

import rx.Observable;

/**
 * Weather API: emits the JSON weather answer for a request
 */
public class WeatherRepository {
    private final String host;

    WeatherRepository(String host) {
        this.host = host;
    }

    public Observable<String> rxGetWeather(WeatherRequestInfo request, boolean isHttps) {
        // isHttps chooses both the URL scheme and the flag given to rxPostJson, which keeps the
        // two consistent.
        return ApiNetManager.getApiNetManager().rxPostJson(
                (isHttps ? "https://" : "http://") + host + "/weather", request, isHttps);
    }
}
