/*
 * Checks an existing APK against the SHA-1 saved by the last startDownload and signals without a
 * value. A match gives onNext(null) then onCompleted; a mismatch, a null hash or a missing file
 * gives onError. verifyAndInstall sets no scheduler, so hashing runs on the calling thread.
 */
package com.zenvivel.weather.theme.def.ui;

import com.zenvivel.weather.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.Subscriber;

class Sha1VerifyOnSubscribe implements Observable.OnSubscribe<Void> {
	final File file;
	final MainActivity activity;

	Sha1VerifyOnSubscribe(MainActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void call(Subscriber<? super Void> subscriber) {
		String downloadFileSha1 = activity.weatherPreferences.getDownloadFileSha1();
		try {
			String sha1 = HashUtils.getSHA1(new FileInputStream(file));
			// Case-insensitive, so hex digits in either case match.
			if (sha1 == null || !sha1.equalsIgnoreCase(downloadFileSha1)) {
				subscriber.onError(new RuntimeException("sha1 dose not equal"));
				return;
			}
			subscriber.onNext(null);
			subscriber.onCompleted();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}
