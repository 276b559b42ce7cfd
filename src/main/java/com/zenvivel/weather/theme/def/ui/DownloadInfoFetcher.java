/*
 * Asks the app server for the latest APK's download location and checksum, using the activity's
 * OkHttpClient and package name. It emits them as a two-element array {url, sha1} to
 * DownloadUrlAction, on the io scheduler chosen in downloadLatest. A non-200 code, a status other
 * than "ok", a missing key (getString throws) or any I/O or JSON exception goes to onError,
 * handled by DownloadErrorAction.
 */
package com.zenvivel.weather.theme.def.ui;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class DownloadInfoFetcher implements Observable.OnSubscribe<String[]> {
	final MainActivity activity;

	DownloadInfoFetcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Subscriber<? super String[]> subscriber) {
		try {
			Request request = new Request.Builder().url("https://apps.example:16070/getApp?publishType=china&packageName=" + activity.getPackageName()).get().build();
			Response response = activity.httpClient.newCall(request).execute();
			if (response.code() != 200) {
				// The body is never read on this path, so it is closed here; on the success path
				// string() consumes it.
				response.body().close();
				subscriber.onError(new RuntimeException("code is not 200!"));
				return;
			}
			activity.downloading = false;
			String body = response.body().string();
			JSONObject jsonObject = new JSONObject(body);
			String status = jsonObject.getString("status");
			if (!status.equals("ok")) {
				subscriber.onError(new RuntimeException("json status is not ok"));
				return;
			}
			String url = jsonObject.getString("url");
			String sha1 = jsonObject.getString("sha1");
			if (url == null || sha1 == null) {
				subscriber.onError(new RuntimeException("url == null or sha1 == null"));
				return;
			}
			subscriber.onNext(new String[] { url, sha1 });
			subscriber.onCompleted();
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}

}
