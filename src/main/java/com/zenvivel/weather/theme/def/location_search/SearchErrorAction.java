/*
 * Error step for a search stream: it shows a short add-location error toast through WindowUtils,
 * then hides the progress message so the indicator does not stay up after a failure.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.widget.Toast;

import com.zenvivel.weather.theme.ticket.R;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {

    final SettingLocationSearchActivity activity;

    SearchErrorAction(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        WindowUtils.toast(activity.getApplicationContext(),
            activity.getString(R.string.add_location_error), Toast.LENGTH_SHORT);
        activity.dismissProgress();
    }
}
