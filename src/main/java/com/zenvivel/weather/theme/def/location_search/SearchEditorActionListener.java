/*
 * Starts a location search when the keyboard's search action fires on the city input. An empty
 * keyword only shows a toast; anything else shows a searching message and calls the activity's
 * search with a language code judged from the keyword itself.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.weather.api.ApiUtils;
import com.zenvivel.weather.theme.ticket.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SettingLocationSearchActivity activity;

    SearchEditorActionListener(SettingLocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Any other action id returns false, leaving the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.cityInput.getText().toString();

            String languageCode = ApiUtils.judgeLanguageCode(keyword);
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.enter_keyword), Toast.LENGTH_SHORT).show();
            } else {
                activity.showProgress(activity.getString(R.string.searching));
                activity.search(keyword, languageCode);
                // True tells the editor the action was consumed; the empty-keyword branch returns
                // false even though it showed a toast.
                result = true;
            }
        }
        return result;
    }
}
