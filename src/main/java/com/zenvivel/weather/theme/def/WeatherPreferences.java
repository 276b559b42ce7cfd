/*
 * Stores a download id and its expected SHA-1 together in a private preferences file, so a later
 * reader can pair a finished download with its checksum.
 */
package com.zenvivel.weather.theme.def;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the id and the expected SHA-1 of the weather app download on the device
 */
public class WeatherPreferences {
    private static final String KEY_DOWNLOAD_ID = "download_id";
    private static final String KEY_DOWNLOAD_SHA1 = "download_sha1";
    private final SharedPreferences preferences;

    public WeatherPreferences(Context context) {
        preferences = context.getSharedPreferences("weather_preferences", Context.MODE_PRIVATE);
    }

    public void setDownloadInfo(long downloadId, String sha1) {
        // Both values go in one edit and are written together.
        preferences.edit().putLong(KEY_DOWNLOAD_ID, downloadId).putString(KEY_DOWNLOAD_SHA1, sha1).apply();
    }

    public long getDownloadId() {
        // -1 means no download has been recorded.
        return preferences.getLong(KEY_DOWNLOAD_ID, -1);
    }

    public String getDownloadFileSha1() {
        // Null when no checksum has been stored.
        return preferences.getString(KEY_DOWNLOAD_SHA1, null);
    }
}
