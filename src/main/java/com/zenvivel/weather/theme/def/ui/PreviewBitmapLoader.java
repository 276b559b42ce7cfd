/*
 * Decodes the bundled theme_preview.jpg, down-sampled for an area as wide as the screen and 300 dp
 * tall, and emits it to PreviewImageSetter. The asset is opened twice because the scale pass and
 * the decode pass each consume a stream.
 */
package com.zenvivel.weather.theme.def.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.zenvivel.weather.api.ApiUtils;

import rx.Observable;
import rx.Subscriber;

class PreviewBitmapLoader implements Observable.OnSubscribe<Bitmap> {
	final MainActivity activity;

	PreviewBitmapLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Subscriber<? super Bitmap> subscriber) {
		try {
			Resources resources = activity.getResources();
			int widthPixels = resources.getDisplayMetrics().widthPixels;
			// 300 dp in pixels: at density 2.0 this is 600.
			int previewHeight = (int)(300 * resources.getDisplayMetrics().density);
			int minBitmapScale = ApiUtils.getMinBitmapScale(widthPixels, previewHeight, activity.getAssets().open("theme_preview.jpg"));
			Bitmap scaledBitmap = ApiUtils.getScaledBitmap(activity.getAssets().open("theme_preview.jpg"), minBitmapScale);
			subscriber.onNext(scaledBitmap);
			subscriber.onCompleted();
		} catch (Exception e) {
			// Failures are only logged; no onError or onCompleted follows, so the preview
			// background stays unchanged.
			e.printStackTrace();
		}
	}

}
