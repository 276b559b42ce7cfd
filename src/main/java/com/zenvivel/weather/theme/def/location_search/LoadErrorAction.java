/*
 * Error step for a load stream that prints the stack trace, then passes the throwable on to the
 * activity's onSearchError.
 */
package com.zenvivel.weather.theme.def.location_search;

import rx.functions.Action1;

class LoadErrorAction implements Action1<Throwable> {

    final SettingLocationSearchActivity activity;

    LoadErrorAction(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        activity.onSearchError(throwable);
    }
}
