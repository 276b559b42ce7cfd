/*
 * Set on the result adapter through setOnExpandListener, so the host can resize when the list
 * grows.
 */
package com.zenvivel.weather.theme.def.location_search;

public interface OnExpandListener {

    void onExpand();
}
