/*
 * Second map step of fetchWeather, run on the io scheduler: wraps the parsed WeatherGson in a
 * GsonWeatherInfo with the language from ApiUtils.selectLanguage, so showWeather reads it through
 * WeatherData.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.api.ApiUtils;
import com.zenvivel.weather.api.weather.datasource.GsonWeatherInfo;
import com.zenvivel.weather.api.weather.gson.WeatherGson;
import com.zenvivel.weather.api.weather.request.WeatherData;

import rx.functions.Func1;

class WeatherGsonMapper implements Func1<WeatherGson, WeatherData> {
    final MainActivity activity;

    WeatherGsonMapper(MainActivity activity) {
	this.activity = activity;
    }
    @Override
    public WeatherData call(WeatherGson gson) {
	return new GsonWeatherInfo(gson, ApiUtils.selectLanguage(activity));
    }
}
