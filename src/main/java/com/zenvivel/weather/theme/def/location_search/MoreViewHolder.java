/*
 * Holder for the more row; its click comes from ClickableViewHolder, which makes the adapter
 * expand.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.view.View;

class MoreViewHolder extends ClickableViewHolder {

    public MoreViewHolder(LocationResultAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

}
