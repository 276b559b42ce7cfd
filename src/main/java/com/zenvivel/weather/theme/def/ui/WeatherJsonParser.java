/*
 * First map step of fetchWeather: parses the raw JSON into a WeatherGson; malformed JSON throws
 * and reaches WeatherErrorAction through onError.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.api.weather.gson.WeatherGson;
import com.google.gson.Gson;

import rx.functions.Func1;

class WeatherJsonParser implements Func1<String, WeatherGson> {
	final MainActivity activity;

	WeatherJsonParser(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public WeatherGson call(String jsonString) {
		return new Gson().fromJson(jsonString, WeatherGson.class);
	}
}
