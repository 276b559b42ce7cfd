/*
 * Failure handler for the SHA-1 check: deletes the mismatched or unreadable APK and calls
 * MainActivity.downloadLatest to fetch a fresh copy.
 */
package com.zenvivel.weather.theme.def.ui;

import java.io.File;

import rx.functions.Action1;

class InstallErrorAction implements Action1<Throwable> {
	final File file;
	final MainActivity activity;

	InstallErrorAction(MainActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}
	@Override
	public void call(Throwable throwable) {
		file.delete();
		activity.downloadLatest();
	}
}
