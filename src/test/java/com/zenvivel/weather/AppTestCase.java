/*
 * Base for Robolectric tests. The servers start once per class, and after each test the
 * ApiNetManager and EventBus singletons are cleared by reflection so the next test builds fresh
 * ones. Helpers poll for background results while pumping the main looper, read text views, set
 * the SIM country and build minimal Location objects.
 */
package com.zenvivel.weather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.api.orm.Location;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stub.StubServers;

/** Runs the app on Robolectric against the stand-in servers; App is made anew for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once per test class, before any of its tests.
        StubServers.start();
    }

    @After
    public void resetSingletons() throws Exception {
        // These names must match the private static fields of those classes. After a rename,
        // getDeclaredField throws and every test fails in teardown.
        for (Field field : new Field[]{ApiNetManager.class.getDeclaredField("instance"),
                EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            // The target is null because both fields are static.
            field.set(null, null);
        }
    }

    /** Lets the main looper run until the background work the app started has come back. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Ten-second limit. Work that finishes after 200 ms ends the loop after about 40 rounds of
        // 5 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            // Idling after each sleep delivers results that observeOn posted to the main thread;
            // without it they would wait in the queue and done would stay false.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void setSimCountry(String country) {
        Context context = RuntimeEnvironment.getApplication();
        // Must be set before the activity is created, because onCreate reads the SIM country once.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
    }

    /**
     * Only the key and the city name are set, and the other parts stay null, which
     * describeLocation skips.
     */
    public static Location city(String key, String name) {
        Location location = new Location();
        location.setCityKey(key);
        location.setCity(name);
        return location;
    }
}
