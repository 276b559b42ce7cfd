/*
 * Grows the result dialog when its more row is tapped, resizing the content view to fit the full
 * list, capped at seven rows.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

class DialogExpandListener implements OnExpandListener {

    final LocationResultDialog    fragment;
    final ViewGroup.LayoutParams layoutParams;
    final int itemHeight;
    final Dialog dialog;
    final View   contentView;

    DialogExpandListener(LocationResultDialog fragment,
                         ViewGroup.LayoutParams layoutParams, int itemHeight, Dialog dialog,
                         View contentView) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
        this.itemHeight = itemHeight;
        this.dialog = dialog;
        this.contentView = contentView;
    }

    @Override
    public void onExpand() {
        // It resizes only while the full list is longer than the short one. For example, with 48px
        // rows and 10 full items the height becomes 48 × 7 = 336px; with 5 full items it is 240px.
        if (fragment.shortItems.size() < fragment.fullItems.size()) {
            int size = Math.min(fragment.fullItems.size(), 7);
            layoutParams.height = itemHeight * size;
            // Setting the same view again with the edited params applies the new height.
            dialog.setContentView(contentView, layoutParams);
        }
    }
}
