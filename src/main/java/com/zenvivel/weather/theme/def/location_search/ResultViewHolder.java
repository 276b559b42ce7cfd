package com.zenvivel.weather.theme.def.location_search;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.weather.theme.ticket.R;

/**
 * textView is looked up once here and filled in onBindViewHolder.
 */
class ResultViewHolder extends ClickableViewHolder {

    final LocationResultAdapter2 adapter3;
    TextView textView;

    public ResultViewHolder(LocationResultAdapter2 adapter3, View itemView) {
        super(adapter3, itemView);
        this.adapter3 = adapter3;
        textView = (TextView) itemView.findViewById(R.id.text);
    }
}
