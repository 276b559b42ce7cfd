/*
 * Wraps creating and showing a toast in one call, which the city screen uses for its no-result
 * message.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.content.Context;
import android.widget.Toast;

/**
 * Window helpers
 */
public class WindowUtils {

    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
