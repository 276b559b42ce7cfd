package com.zenvivel.weather.theme.def.location_search;

import android.view.View;
import android.widget.AdapterView;

import com.zenvivel.weather.api.location.LocationInfo;

/**
 * Passes the tapped hot-location row to the activity as the selected location.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final SettingLocationSearchActivity activity;

    ResultItemClickListener(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.adapter directly. The cast assumes every item is a
        // LocationInfo.
        LocationInfo locationInfo = (LocationInfo) activity.adapter.getItem(position);
        activity.onLocationSelected(locationInfo);
    }
}
