/*
 * Finishes an APK download started by MainActivity.startDownload. It reacts only to a completed
 * download whose id matches the one saved in WeatherPreferences. It hashes activity.apkFile and
 * compares the SHA-1, case-insensitively, with the one stored beside that id. A match shows a
 * success toast and installs the file; a mismatch deletes it. Either way the downloading flag is
 * cleared and the button refreshed.
 */
package com.zenvivel.weather.theme.def.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenvivel.weather.HashUtils;
import com.zenvivel.weather.api.ApiUtils;
import com.zenvivel.weather.theme.def.location_search.WindowUtils;
import com.zenvivel.weather.theme.ticket.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final MainActivity activity;

	DownloadCompleteReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// -1 is the default given to getLongExtra, so it means the broadcast carried no
			// download id.
			if (downloadId == -1) {
				return;
			}
			if (activity.weatherPreferences.getDownloadId() == downloadId) {
				String sha1 = null;
				try {
					sha1 = HashUtils.getSHA1(new FileInputStream(activity.apkFile));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				String downloadFileSha1 = activity.weatherPreferences.getDownloadFileSha1();
				if (downloadFileSha1.equalsIgnoreCase(sha1)) {
					WindowUtils.toast(context, activity.getString(R.string.download_success), Toast.LENGTH_SHORT);
					ApiUtils.installApk(context, activity.apkFile.getAbsolutePath());
				} else {
					activity.apkFile.delete();
					WindowUtils.toast(context, activity.getString(R.string.download_error), Toast.LENGTH_SHORT);
				}
				activity.downloading = false;
				activity.updateButtonState();
			}
			
		}
	}

}
