/*
 * Reports a tapped row of the activity's AdapterView result list to the activity's
 * onLocationSelected; the row's view and id are not used.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final SettingLocationSearchActivity activity;

    ResultItemClickListener(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.adapter directly.
        activity.onLocationSelected(activity.adapter.getItem(position));
    }
}
