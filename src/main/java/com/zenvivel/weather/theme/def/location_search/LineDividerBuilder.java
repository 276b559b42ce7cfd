/*
 * Builds a RecyclerView decoration that paints a one-pixel line in the set colour along the bottom
 * edge of each visible row except the last.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds an item decoration that draws a one pixel line of the given colour between rows.
 */
class LineDividerBuilder {

    /**
     * Stays 0, a fully transparent colour, if setColor is never called.
     */
    private int color;

    LineDividerBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    RecyclerView.ItemDecoration build() {
        // One Paint is made per build and shared by every draw of that decoration.
        final Paint paint = new Paint();
        paint.setColor(color);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Stopping one short of the child count leaves no line under the last visible row.
                // The line overlaps the row's own last pixel, so a child with bottom 100 gets a
                // rectangle from 99 to 100.
                for (int i = 0; i < parent.getChildCount() - 1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
                }
            }
        };
    }
}
