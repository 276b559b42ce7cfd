/*
 * Turns weather codes into icon codes and loads the matching icon images from the assets.
 * weatherCodeStr2Int parses a code string, getMapperCode maps it through the table with 99 for
 * unknown codes, and getWeatherIcon decodes the icon file for a code.
 */
package com.zenvivel.weather.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * Manager class for Weather icons stored in the assets
 *
 */
public class WeatherIcons {

    /**
     * Preset reference array for weather status icon codes
     */
    private static final int[] weatherCodeMap = new int[] {
            0, 1, 0, 1, 4, 5, 6, 5, 6, 4, 10, 10, 10, 13, 13, 13, 16, 16, 16, 13, 20, 21,
            21, 21, 24, 24, 26, 26, 26, 26, 30, 31, 32, 32, 34, 34, 34, 24, 0
    };



    /**
     * Maps a weather code to its icon code
     * @param weatherCondition weather code
     * @return Map reference table entry value, or 99 if unknown
     */
    public static int getMapperCode(int weatherCondition) {
        // The table has 39 entries, so codes 0 to 38 are looked up, while 99 or any code of 39 and
        // above yields 99.
        return weatherCondition == 99 ? 99 : weatherCondition < weatherCodeMap.length ? weatherCodeMap[weatherCondition] : 99;
    }


    /**
     * Reading the assets to get the weather icon image
     * @param context Application Context Object
     * @param code weather icon code
     * @return decoded Bitmap, or null on failure
     */
    public static Bitmap getWeatherIcon(Context context, int code) {

        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("dttheme_weather_icon_"+code+".png");
            // E.g. code 24 opens "dttheme_weather_icon_24.png"; a missing asset is printed and
            // gives null, and the stream is closed either way.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            ApiUtils.close(is);
        }
        return bitmap;
    }


    /**
     * Converting a weather code string to int
     * @param code weather code string
     * @return the code as int, or 99 if it is empty or not only digits
     */
    public static int weatherCodeStr2Int(String code) {
        // E.g. "07" gives 7, while "-1", "" or null give 99.
        return !TextUtils.isEmpty(code) && TextUtils.isDigitsOnly(code) ? Integer.valueOf(code) : 99;
    }
}
