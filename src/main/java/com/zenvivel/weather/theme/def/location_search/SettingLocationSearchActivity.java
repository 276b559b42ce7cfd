/*
 * Drives the city screen. onCreate asks for the hot cities of the SIM country in the background
 * and fills a list with them. A keyword search parses its answer off the main thread, then shows a
 * dialog or a toast. A pick is posted on the EventBus and closes the screen. The parsers and
 * actions receive the activity and work through its package-visible fields and methods, which is
 * why those members are not private.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvivel.weather.App;
import com.zenvivel.weather.api.ApiUtils;
import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;
import com.zenvivel.weather.api.location.LocationInfo;
import com.zenvivel.weather.theme.ticket.R;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * City screen: lists the hot cities of the SIM country and searches cities by keyword. The picked
 * city is posted as a LocationSelectedEvent.
 */
public class SettingLocationSearchActivity extends AppCompatActivity implements OnLocationSelectedListener {

    /**
     * Sent as the count in the hot-city request.
     */
    private static final int HOT_COUNT = 20;

    final Gson gson = new Gson();
    EditText cityInput;
    ArrayAdapter<LocationInfo> adapter;
    /**
     * Filled outside this class before showSearchResults runs, which reads both lists without null
     * checks, so it must not run earlier.
     */
    List<LocationInfo> primaryResults;
    List<LocationInfo> secondaryResults;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_location_search);
        cityInput = findViewById(R.id.city_input);
        cityInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // By default an ArrayAdapter shows toString of each item, so getView replaces that text
        // with the display name built by ApiUtils.
        adapter = new ArrayAdapter<LocationInfo>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(ApiUtils.generateDisplayName(getItem(position)));
                return view;
            }
        };
        ListView hotList = findViewById(R.id.hot_location_list);
        hotList.setAdapter(adapter);
        hotList.setOnItemClickListener(new ResultItemClickListener(this));

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // subscribeOn covers the whole chain above observeOn, so the request and the parsing map
        // run on the io scheduler. Only the load and error actions run on the main thread.
        App.getInstance().getLocationApi().getHotLocations(HOT_COUNT, manager.getSimCountryIso())
                .map(new HotLocationParser(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HotLocationLoadAction(this), new LoadErrorAction(this));
    }

    void showProgress(String message) {
        // Any open dialog is dismissed first, so repeated calls leave at most one dialog on
        // screen.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, message);
    }

    void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second dismissProgress does nothing.
            progressDialog = null;
        }
    }

    void search(String keyword, String languageCode) {
        App.getInstance().getLocationApi().searchByKeyword(keyword, languageCode)
                .map(new CitySearchResultParser(this, keyword)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchRefreshAction(this), new SearchErrorHandler(this));
    }

    void showSearchResults() {
        dismissProgress();
        // An empty secondary list means no match, so the user gets a toast instead of the dialog.
        if (secondaryResults.isEmpty()) {
            WindowUtils.toast(getApplicationContext(), getString(R.string.add_location_error), Toast.LENGTH_SHORT);
        } else {
            LocationResultDialog.newInstance(primaryResults, secondaryResults)
                    .show(getSupportFragmentManager(), "location_result");
        }
    }

    void showError(Throwable throwable) {
        // Each error goes through a new SearchErrorAction, and onSearchError only forwards here.
        new SearchErrorAction(this).call(throwable);
    }

    void onSearchError(Throwable throwable) {
        showError(throwable);
    }

    void showHotLocations(HotLocationResultGson result) {
        // The language is chosen once per load, so every entry uses the same choice between
        // English and local names.
        boolean inEnglish = ApiUtils.isEnglishCode(ApiUtils.selectLanguage(this));
        // Cleared first so that a reload replaces the rows instead of appending to them.
        adapter.clear();
        // Expects hots_list to be present, and a null list throws here on the main thread.
        for (HotLocationResultGson.HotsListEntity entity : result.getHots_list()) {
            adapter.add(LocationResultMapper.transformFromHotLocation(entity, inEnglish));
        }
    }

    @Override
    public void onLocationSelected(LocationInfo info) {
        // Uses the default EventBus instance, which the tests reset after each test.
        EventBus.getDefault().post(new LocationSelectedEvent(info));
        finish();
    }
}
