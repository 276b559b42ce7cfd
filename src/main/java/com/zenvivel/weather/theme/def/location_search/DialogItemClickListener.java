/*
 * Handles a tap on a row inside LocationResultDialog: the location goes to the dialog's listener,
 * which is the attached activity, then the dialog closes.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.LocationInfo;

class DialogItemClickListener implements OnItemClickListener {

    final LocationResultDialog dialogFragment;

    DialogItemClickListener(LocationResultDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onItemClicked(LocationInfo info) {
        dialogFragment.listener.onLocationSelected(info);
        dialogFragment.dismiss();
    }
}
