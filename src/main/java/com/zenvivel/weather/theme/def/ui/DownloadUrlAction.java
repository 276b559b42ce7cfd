/*
 * Receives {url, sha1} on the main thread and hands both to MainActivity.startDownload. A URL not
 * starting with "http" (a prefix that also admits "https") is a failure: error toast, downloading
 * flag cleared, button refreshed.
 */
package com.zenvivel.weather.theme.def.ui;

import android.widget.Toast;

import com.zenvivel.weather.theme.def.location_search.WindowUtils;
import com.zenvivel.weather.theme.ticket.R;

import rx.functions.Action1;

class DownloadUrlAction implements Action1<String[]> {
	final MainActivity activity;

	DownloadUrlAction(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(String[] urlAndSha1) {
		System.out.println(urlAndSha1[0]);
		if (!urlAndSha1[0].startsWith("http")) {
			WindowUtils.toast(activity, activity.getString(R.string.download_error), Toast.LENGTH_LONG);
			activity.downloading = false;
			activity.updateButtonState();
			return;
		}
		activity.startDownload(urlAndSha1[0], urlAndSha1[1]);
	}

}
