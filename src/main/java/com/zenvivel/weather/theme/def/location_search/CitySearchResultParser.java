/*
 * Turns a raw city-search JSON string into two lists kept on the activity. secondaryResults holds
 * every returned location and primaryResults holds the keyword-filtered subset. It returns null,
 * so the stream only signals that both lists are ready.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.gson.CitySearchResultGson;

import rx.functions.Func1;

class CitySearchResultParser implements Func1<String, Void> {

    final SettingLocationSearchActivity activity;
    final String keyword;

    CitySearchResultParser(SettingLocationSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public Void call(String s) {
        CitySearchResultGson result = activity.gson.fromJson(s, CitySearchResultGson.class);
        activity.secondaryResults = LocationResultMapper.transformToList(result);
        // A second parse gives filterResult its own object to edit in place, leaving the first
        // parse unfiltered.
        CitySearchResultGson citySearchResultGson = activity.gson.fromJson(s,
            CitySearchResultGson.class);
        LocationResultMapper.filterResult(keyword, citySearchResultGson);
        activity.primaryResults = LocationResultMapper.transformToList(citySearchResultGson);
        return null;
    }
}
