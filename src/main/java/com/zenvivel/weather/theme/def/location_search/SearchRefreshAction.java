/*
 * Ignores its Void value, which only marks that the step before it finished, and calls the
 * activity's showSearchResults.
 */
package com.zenvivel.weather.theme.def.location_search;

import rx.functions.Action1;

class SearchRefreshAction implements Action1<Void> {

    final SettingLocationSearchActivity activity;

    SearchRefreshAction(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        activity.showSearchResults();
    }
}
