/*
 * Subscriber step for the hot-location stream that hands each parsed HotLocationResultGson to the
 * activity's showHotLocations.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;

import rx.functions.Action1;

class HotLocationLoadAction implements Action1<HotLocationResultGson> {

    final SettingLocationSearchActivity activity;

    HotLocationLoadAction(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(HotLocationResultGson hotLocationResultGson) {
        activity.showHotLocations(hotLocationResultGson);
    }
}
