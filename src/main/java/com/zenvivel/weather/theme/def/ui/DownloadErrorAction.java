/*
 * Error handler for the download-info request in MainActivity.downloadLatest: shows the
 * download-error toast, clears the downloading flag and refreshes the update button so it can be
 * pressed again.
 */
package com.zenvivel.weather.theme.def.ui;

import android.widget.Toast;

import com.zenvivel.weather.theme.def.location_search.WindowUtils;
import com.zenvivel.weather.theme.ticket.R;

import rx.functions.Action1;

class DownloadErrorAction implements Action1<Throwable> {
	final MainActivity activity;

	DownloadErrorAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Throwable throwable) {
		WindowUtils.toast(activity.getApplicationContext(), activity.getString(R.string.download_error), Toast.LENGTH_SHORT);
		activity.downloading = false;
		activity.updateButtonState();
	}
}
