/*
 * Main-thread failure handler for fetchWeather: hides the spinner, shows the weather block again
 * with whatever it held before, and shows a long error toast.
 */
package com.zenvivel.weather.theme.def.ui;

import android.widget.Toast;

import com.zenvivel.weather.theme.def.location_search.WindowUtils;
import com.zenvivel.weather.theme.ticket.R;

import rx.functions.Action1;

class WeatherErrorAction implements Action1<Throwable> {
	final MainActivity activity;

	WeatherErrorAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		activity.setLoading(false);
		WindowUtils.toast(activity.getApplicationContext(), activity.getString(R.string.fetch_weather_error), Toast.LENGTH_LONG);
	}
}
