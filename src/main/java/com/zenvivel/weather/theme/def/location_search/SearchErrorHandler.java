/*
 * Error step that passes the throwable straight to the activity's showError, with no logging or
 * progress handling of its own.
 */
package com.zenvivel.weather.theme.def.location_search;

import rx.functions.Action1;

class SearchErrorHandler implements Action1<Throwable> {

    final SettingLocationSearchActivity activity;

    SearchErrorHandler(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.showError(throwable);
    }
}
