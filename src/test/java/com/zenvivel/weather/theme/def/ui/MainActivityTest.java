/*
 * Launches MainActivity through the app's launcher intent under Robolectric and checks its main
 * jobs. These are the preview and an unset city on first start, a chosen city shown again with its
 * weather on a later launch, the fetch error, and the update button. Outside China that button
 * opens the store page or the installed weather app. With a Chinese SIM it downloads the APK
 * through DownloadManager, compares its SHA-1 with the stored one and starts the package
 * installer. downloadInChina serves the China test for both the good file and the altered one.
 */
package com.zenvivel.weather.theme.def.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.zenvivel.weather.App;
import com.zenvivel.weather.AppTestCase;
import com.zenvivel.weather.HashUtils;
import com.zenvivel.weather.theme.def.WeatherPreferences;
import com.zenvivel.weather.theme.def.location_search.LocationSelectedEvent;
import com.zenvivel.weather.theme.ticket.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import de.greenrobot.event.EventBus;

public class MainActivityTest extends AppTestCase {

    /**
     * Asserting the launcher intent's component also checks that MainActivity is the launch
     * activity. setup drives the activity through create, start and resume.
     */
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Registers a package with one activity that answers MAIN with the LAUNCHER category, which is
     * what getLaunchIntentForPackage looks for. Without the filter, the package would be installed
     * but have no launch intent.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void startShowsThePreviewAndNoCity() {
        // The App singleton must have its repositories and location API before any activity
        // starts.
        assertNotNull(App.getInstance().getWeatherRepository());
        assertNotNull(App.getInstance().getLocationRepository());
        assertNotNull(App.getInstance().getLocationApi());
        MainActivity activity = launch().get();
        // The preview background must be a decoded bitmap with a real width.
        assertTrue(((BitmapDrawable) activity.previewLayout.getBackground()).getBitmap().getWidth() > 0);
        assertEquals(activity.getString(R.string.un_set_location), text(activity, R.id.location_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_info_holder).getVisibility());
    }

    @Test
    public void chosenCityIsShownAgainWithItsWeather() throws Exception {
        ActivityController<MainActivity> first = launch();
        // The event is posted while the first activity is alive, and that activity is destroyed
        // before the second launch. The second launch therefore has to get the city from outside
        // the first activity.
        EventBus.getDefault().post(new LocationSelectedEvent(city("101010100", "Beijing")));
        first.destroy();

        final MainActivity activity = launch().get();
        assertEquals("Beijing", text(activity, R.id.location_text));
        // Weather is fetched after start, so the test waits for the detail text before checking it
        // and the hidden progress bar.
        await(() -> !text(activity, R.id.weather_detail).isEmpty());
        assertEquals("Cloudy 12° / 2°", text(activity, R.id.weather_detail));
        assertNotNull(activity.findViewById(R.id.weather_icon).getBackground());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void unknownCityGivesTheFetchError() throws Exception {
        // The city with key 0 is stored before launch, so a fetch runs at start and the progress
        // bar is still showing right after setup.
        App.getInstance().getLocationRepository().addLocation(city("0", "Nowhere"));
        MainActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.fetch_weather_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void updateButtonOpensTheInstalledAppOrTheStore() {
        MainActivity activity = launch().get();
        assertEquals(activity.getString(R.string.update), text(activity, R.id.update));
        activity.findViewById(R.id.update).performClick();
        // With no weather app installed, the click opens the store details page for that package.
        assertEquals("market://details?id=com.zenvivel.weathergp",
                shadowOf(activity).getNextStartedActivity().getData().toString());

        install("com.zenvivel.weathergp");
        // onResume is called directly so the activity checks again for the installed package,
        // which changes the button's label and action.
        activity.onResume();
        assertEquals(activity.getString(R.string.open_weather_app), text(activity, R.id.update));
        activity.findViewById(R.id.update).performClick();
        // The started intent now launches the installed package itself.
        assertEquals("com.zenvivel.weathergp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    private static Intent downloadInChina(MainActivity activity, byte[] served) throws Exception {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        final ShadowDownloadManager shadow = shadowOf(manager);
        // The request count is read before the click, so the wait is for exactly one new download
        // request.
        final int requests = shadow.getRequestCount();
        activity.findViewById(R.id.update).performClick();
        assertEquals(activity.getString(R.string.downloading), text(activity, R.id.update));
        assertFalse(activity.findViewById(R.id.update).isEnabled());
        await(() -> shadow.getRequestCount() == requests + 1);
        // The download id is kept in the preferences, and the shadow files the request under that
        // same id.
        long id = activity.weatherPreferences.getDownloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(id));
        assertEquals("https://apps.example:16070/files/weather.apk", request.getUri().toString());
        assertEquals(activity.apkFile.getAbsolutePath(), request.getDestination().getPath());

        // Robolectric's DownloadManager only records requests. The test therefore writes the
        // served bytes to the destination file itself, then sends the completion broadcast with
        // the matching id.
        Files.write(activity.apkFile.toPath(), served);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast to the activity's receiver. After that the
        // button reads update again, and the next started activity is the installer, or null when
        // the file was rejected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.update), text(activity, R.id.update));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void inChinaTheAppIsDownloadedCheckedAndInstalled() throws Exception {
        // The download path needs the Chinese SIM, and external storage is marked as mounted
        // before launch.
        setSimCountry("cn");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = launch().get();
        byte[] apk = Files.readAllBytes(Paths.get("stubs/weather.apk"));

        Intent installer = downloadInChina(activity, apk);
        assertEquals(activity.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        // The installer is started with the APK MIME type and the downloaded file as its data.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(activity.apkFile.getAbsolutePath(), installer.getData().getPath());

        // an APK that is already there with the stored SHA-1 goes straight to the installer
        activity.findViewById(R.id.update).performClick();
        assertEquals(activity.apkFile.getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getData().getPath());
        // The SHA-1 kept in the preferences is the digest of the served bytes, and the second
        // click compared the file on disk against it.
        assertEquals(HashUtils.getSHA1(new ByteArrayInputStream(apk)),
                new WeatherPreferences(activity).getDownloadFileSha1());

        // a file whose SHA-1 is not the served one is deleted
        activity.apkFile.delete();
        // Here no installer intent is started, and the error toast replaces the earlier success
        // toast.
        assertNull(downloadInChina(activity, "tampered".getBytes()));
        assertEquals(activity.getString(R.string.download_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.apkFile.exists());
    }
}
