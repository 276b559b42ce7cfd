/*
 * Holder for an ordinary result row that looks up its text view once at creation and inherits
 * click reporting from ClickableViewHolder.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.view.View;
import android.widget.TextView;

import com.zenvivel.weather.theme.ticket.R;

class ResultViewHolder extends ClickableViewHolder {

    TextView textView;

    public ResultViewHolder(LocationResultAdapter adapter, View itemView) {
        super(adapter, itemView);
        textView = itemView.findViewById(R.id.text);
    }
}
