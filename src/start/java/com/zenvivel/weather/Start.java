/*
 * Runs the app once under Robolectric. It starts StubServers, launches whichever activity the
 * package manager reports as the launcher, and lets queued main-thread work run. It then prints
 * the location, weather and button texts. Unlike AppTestCase, it asserts nothing and resets no
 * singletons.
 */
package com.zenvivel.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvivel.weather.theme.ticket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServers;

/**
 * The start: Android's host here is Robolectric, so this brings the stand-in servers up, starts
 * the launcher activity of the manifest there and prints what its screen shows.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StubServers.start();
        Context context = RuntimeEnvironment.getApplication();
        // Looks up the launcher by package, so renaming the launcher activity in the manifest
        // needs no change here. launch is null if the manifest declares no launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the tasks already posted to the main looper once. Work still running on background
        // threads is not waited for, unlike AppTestCase.await.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("location: " + text(activity, R.id.location_text));
        System.out.println("weather: " + text(activity, R.id.weather_detail));
        System.out.println("button: " + text(activity, R.id.update));
    }

    private static CharSequence text(Activity activity, int id) {
        // Throws if the id is missing from the layout or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText();
    }
}
