/*
 * Mapping step for the hot-location stream: it parses the raw response string with the activity's
 * shared Gson instance into the HotLocationResultGson type that HotLocationLoadAction accepts.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;

import rx.functions.Func1;

class HotLocationParser implements Func1<String, HotLocationResultGson> {

    final SettingLocationSearchActivity activity;

    HotLocationParser(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public HotLocationResultGson call(String s) {
        return activity.gson.fromJson(s, HotLocationResultGson.class);
    }
}
