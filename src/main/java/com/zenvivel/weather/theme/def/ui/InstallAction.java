/*
 * Success handler for the SHA-1 check in MainActivity.verifyAndInstall: passes the verified file's
 * absolute path to ApiUtils.installApk.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.api.ApiUtils;

import java.io.File;

import rx.functions.Action1;

class InstallAction implements Action1<Void> {
	final File file;
	final MainActivity activity;

	InstallAction(MainActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void call(Void aVoid) {
		ApiUtils.installApk(activity, file.getAbsolutePath());
	}
}
