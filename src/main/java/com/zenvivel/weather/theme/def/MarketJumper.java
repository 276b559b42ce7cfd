package com.zenvivel.weather.theme.def;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens app store pages
 */
public class MarketJumper {

    public static void jump2GP(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets the start succeed from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
