/*
 * Main-thread success handler for fetchWeather: fills the views through showWeather before
 * setLoading(false) reveals them with the new values.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.api.weather.request.WeatherData;

import rx.functions.Action1;

class WeatherSuccessAction implements Action1<WeatherData> {

	final MainActivity activity;

	WeatherSuccessAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(WeatherData weatherInfo) {
		activity.showWeather(weatherInfo);
		activity.setLoading(false);
	}
}
