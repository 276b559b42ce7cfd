/*
 * Host activities of LocationResultDialog must implement this, because the dialog casts its
 * activity to it on attach.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.LocationInfo;

public interface OnLocationSelectedListener{
    void onLocationSelected(LocationInfo info);
}
