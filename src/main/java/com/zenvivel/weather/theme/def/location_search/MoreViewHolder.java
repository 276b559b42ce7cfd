package com.zenvivel.weather.theme.def.location_search;

import android.view.View;

/**
 * Row type for the "more" row. It carries no bound data.
 */
class MoreViewHolder extends ClickableViewHolder {

    final LocationResultAdapter2 adapter2;

    public MoreViewHolder(LocationResultAdapter2 adapter2, View itemView) {
        super(adapter2, itemView);
        this.adapter2 = adapter2;
    }

}
