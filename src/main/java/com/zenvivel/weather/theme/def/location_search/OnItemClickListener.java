/*
 * Receives the LocationInfo of a tapped result row from ClickableViewHolder.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.LocationInfo;

interface OnItemClickListener {

    void onItemClicked(LocationInfo info);
}
