/*
 * Sets the bitmap from PreviewBitmapLoader as the background of the activity's previewLayout,
 * drawn to the view's bounds.
 */
package com.zenvivel.weather.theme.def.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import rx.functions.Action1;

class PreviewImageSetter implements Action1<Bitmap> {
	final MainActivity activity;

	PreviewImageSetter(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Bitmap bitmap) {
		activity.previewLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

}
