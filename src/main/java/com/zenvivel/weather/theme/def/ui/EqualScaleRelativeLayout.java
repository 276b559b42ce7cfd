/*
 * A RelativeLayout that always measures itself at the full display width and a height derived from
 * it, whatever the parent's measure specs ask. The size is fixed once in the constructors.
 */
package com.zenvivel.weather.theme.def.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EqualScaleRelativeLayout extends RelativeLayout {
	private int screenWidth;
	private int scaledHeight;

	public EqualScaleRelativeLayout(Context context) {
		super(context);
		initSize();
	}

	public EqualScaleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize();
	}

	public EqualScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSize();
	}

	// Full screen width, height kept at a 720:777 ratio.
	private void initSize() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Integer math truncates: a 1080-pixel screen gives 1080 * 777 / 720 = 1165.5, stored as
		// 1165.
		scaledHeight = screenWidth * 777 / 720;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super.onMeasure still runs so the children get measured; only this view's own size is
		// replaced.
		setMeasuredDimension(screenWidth, scaledHeight);
	}
}
