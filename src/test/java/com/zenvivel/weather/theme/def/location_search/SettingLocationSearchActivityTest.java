/*
 * Runs the city search screen under Robolectric the way a user reaches it: MainActivity's location
 * button starts it, and choosing a city finishes it and updates MainActivity. The tests cover the
 * hot-city list for the SIM country, keyword search with its progress dialog and result dialog,
 * the more row, rotation and the error toasts.
 */
package com.zenvivel.weather.theme.def.location_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.weather.AppTestCase;
import com.zenvivel.weather.theme.def.ui.MainActivity;
import com.zenvivel.weather.theme.ticket.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingLocationSearchActivityTest extends AppTestCase {

    /**
     * Kept so the assertions can read the main screen after the search screen finishes.
     */
    private MainActivity main;
    private ActivityController<SettingLocationSearchActivity> searchController;
    private SettingLocationSearchActivity search;

    @Before
    public void openCityScreen() {
        // Set before the activities start, because the hot cities are picked by SIM country, here
        // the US.
        setSimCountry("us");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.location_setting).performClick();
        // The search screen is built from the intent MainActivity actually started, so it gets
        // whatever extras that click put in. The controller is kept for recreate.
        searchController = Robolectric.buildActivity(SettingLocationSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        search = searchController.get();
    }

    /**
     * The search screen must be finishing and the main screen must already show the name. The
     * weather arrives later, so the detail text is awaited before it is compared.
     */
    private void assertChosen(String name, String weather) throws Exception {
        assertTrue(search.isFinishing());
        assertEquals(name, text(main, R.id.location_text));
        await(() -> !text(main, R.id.weather_detail).isEmpty());
        assertEquals(weather, text(main, R.id.weather_detail));
    }

    private static String row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here, so only laid-out positions may be asked for.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    private RecyclerView resultList() {
        LocationResultDialog dialog = (LocationResultDialog) search.getSupportFragmentManager()
                .findFragmentByTag("location_result");
        // Idling the main looper lets the dialog's pending work run, so the list and its rows
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) dialog.getDialog().findViewById(R.id.location_result_list);
    }

    @Test
    public void hotCitiesOfTheSimCountryArePicked() throws Exception {
        // The hot list fills asynchronously, so the test waits for the first entry before checking
        // them all.
        await(() -> search.adapter.getCount() > 0);
        ListView list = (ListView) search.findViewById(R.id.hot_location_list);
        assertEquals(2, search.adapter.getCount());
        assertEquals("New York", ((TextView) search.adapter.getView(0, null, list)).getText().toString());
        assertEquals("Los Angeles", ((TextView) search.adapter.getView(1, null, list)).getText().toString());

        // Position 1 is Los Angeles, so clicking it must choose that city.
        shadowOf(list).performItemClick(1);
        assertChosen("Los Angeles", "Sunny 22° / 11°");
    }

    @Test
    public void keywordSearchShowsMatchesThenEveryResult() throws Exception {
        search.cityInput.setText("York");
        search.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The progress dialog is up as soon as the search starts and is gone once the result
        // dialog has been added.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        await(() -> search.getSupportFragmentManager().findFragmentByTag("location_result") != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        RecyclerView list = resultList();

        // There is only one close match, so the list is that row plus the more row. Each row joins
        // the name, its area names and the country with commas.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("New York,New York County,New York,United States", row(list, 0));
        assertEquals(search.getString(R.string.more), row(list, 1));
        // Expanding shows every result, here two, so the count stays 2 while row 1 turns from the
        // more row into Yorkville.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Yorkville,Kendall County,Illinois,United States", row(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertChosen("Yorkville", "Rain and snow 1° / -6°");
    }

    @Test
    public void withNoCloseMatchEveryResultIsShownAndOutlivesRotation() throws Exception {
        // With no close match for "ha", the full result list is shown at once with no more row.
        // The list is sized to two row heights.
        search.cityInput.setText("ha");
        search.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.getSupportFragmentManager().findFragmentByTag("location_result") != null);
        RecyclerView list = resultList();
        assertEquals(2, list.getAdapter().getItemCount());
        int row = search.getResources().getDimensionPixelSize(R.dimen.location_result_item_height);
        assertEquals(2 * row, list.getLayoutParams().height);

        // Recreating the activity must bring the result dialog back with the same results. search
        // is reassigned because recreate gives a new instance.
        search = searchController.recreate().get();
        list = resultList();
        assertEquals("Shanghai,Shanghai,Shanghai,China", row(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertChosen("Shanghai", "Light rain 15° / 9°");
    }

    @Test
    public void emptyOrUnknownKeywordShowsWhy() throws Exception {
        // An empty keyword only gives a toast and does not start the progress dialog.
        search.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        search.cityInput.setText("Atlantis");
        search.cityInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no city ends in the error toast, with the progress dialog closed and no
        // result dialog added.
        await(() -> search.getString(R.string.add_location_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(search.getSupportFragmentManager().getFragments().isEmpty());
    }
}
