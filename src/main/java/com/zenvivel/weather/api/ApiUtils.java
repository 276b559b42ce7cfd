/*
 * Collects stateless static helpers used across the app: location naming, locale and language
 * codes, date and time arithmetic, bitmap sampling, PM2.5 banding, and package and installer
 * intents. Several helpers read system services or resources through the Context passed in, and
 * none keep state between calls.
 */
package com.zenvivel.weather.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zenvivel.weather.api.location.LocationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class containing various static utility methods
 *
 */
public class ApiUtils {


    public static void close(Closeable closeable) {
        // Close errors are printed and swallowed, so callers can use this in finally blocks
        // without a second try.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** generates probably available location name for the given location
     * @param locationInfo location Info to display
     * @return generated display name
     */
    public static String generateDisplayName(LocationInfo locationInfo) {
        // Fields are tried in the order localized name, district, city, province, country. Only
        // null counts as missing, so an empty string is returned as is, and "UN_KNOWN" is the
        // value when all are null.
        return locationInfo.getLocalizedName() != null ? locationInfo.getLocalizedName() :
                locationInfo.getDistrict() != null ? locationInfo.getDistrict() :
                        locationInfo.getCity() != null ? locationInfo.getCity() :
                                locationInfo.getProvince() != null ? locationInfo.getProvince() :
                                        locationInfo.getCountry() != null ? locationInfo.getCountry() :
                                                "UN_KNOWN";
    }

    /** generates the first non-empty of district, city, province and country
     * @param locationInfo location Info to name
     * @return generated location name, or null
     */
    public static String generateLocationName(LocationInfo locationInfo) {
        // Unlike generateDisplayName, this skips the localized name, treats empty strings as
        // missing, and returns null instead of a fallback text.
        return !TextUtils.isEmpty(locationInfo.getDistrict()) ? locationInfo.getDistrict() :
                !TextUtils.isEmpty(locationInfo.getCity()) ? locationInfo.getCity() :
                        !TextUtils.isEmpty(locationInfo.getProvince()) ? locationInfo.getProvince() :
                                !TextUtils.isEmpty(locationInfo.getCountry()) ? locationInfo.getCountry() : null;
    }

    public static int getDayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, in the default time zone.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDrawableIdentifier(Context context, String name) {
        // Resources.getIdentifier returns 0 when no drawable of that name exists in this package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * method to determine the device locale
     *
     * @return language and country joined by "_"
     */
    public static String getLanguageCountry(Context context) {
        Configuration config = context.getResources().getConfiguration();
        String language = config.locale.getLanguage();
        String country = config.locale.getCountry();

        // E.g. an English US locale gives "en_US"; a locale without a country gives "en_".
        return language + "_" + country;
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static int getMinBitmapScale(int requestedWidth, int requestedHeight, InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, which still reads from the stream, so the bitmap
        // itself must be decoded from a fresh stream.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        int scale = 2;
        // Each axis doubles the scale while the scaled size is at least twice the requested size,
        // then halves it back. E.g. height 1000 with request 100 gives 4, and width 400 with
        // request 100 gives 2, so the smaller, 2, is returned; the result is always a power of two
        // of at least 1.
        while (options.outHeight / scale / requestedHeight > 1) {
            scale *= 2;
        }
        int minScale = scale / 2;
        scale = 2;
        while (options.outWidth / scale / requestedWidth > 1) {
            scale *= 2;
        }

        return Math.min(minScale, scale / 2);
    }

    /**
     * Return the Time difference as minute
     *
     * @param time time in milliseconds
     * @return minutes passed as int value
     */
    public static int getMinutePassed(long time) {

        // The float result is truncated toward zero, e.g. 150000 ms ago gives 2.5 and so 2; a time
        // in the future gives a negative count.
        return (int) ((System.currentTimeMillis() - time) / 60f / 1000f);
    }


    /**
     * Returns Intent object from given Package name,
     * if it's unavailable, return self launch intent as intent
     *
     * @param context current context app environment for current packagemanager
     * @param pkg     target package name
     * @return intent from pkg, or App Self Intent as default
     */
    public static Intent getPackageNameIntentOrSelfIntent(Context context, String pkg) {
        Intent intent = getLaunchIntent(context, pkg);
        if (intent == null) {
            intent = getLaunchIntent(context, context.getPackageName());
        }
        return intent;
    }

    /**
     * PM 2.5 Level calculation method
     *
     * @param pm25 int value of PM25 level
     * @return level from 0 to 5
     */
    public static int getPm25Level(int pm25) {

        // Upper bounds are inclusive, e.g. 75 is level 1 and 76 is level 2; negative values fall
        // into level 0.
        if (pm25 <= 35) {
            return 0;
        } else if (pm25 <= 75) {
            return 1;
        } else if (pm25 <= 115) {
            return 2;
        } else if (pm25 <= 150) {
            return 3;
        } else if (pm25 <= 250) {
            return 4;
        } else {
            return 5;
        }
    }

    public static Bitmap getScaledBitmap(InputStream inputStream, int scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize makes the decoder shrink each side by the given factor, as computed by
        // getMinBitmapScale.
        options.inSampleSize = scale;
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /** Returning hour to the equivalent milli seconds
     * @param hourOfDay number of hours
     * @return milli seconds converted from hour
     */
    public static long getTimeMillisOfHour(int hourOfDay) {
        // E.g. 2 hours gives 7,200,000 ms.
        return hourOfDay * 3600 * 1000;
    }

    /**
     * Returns Version Name of the current running app
     *
     * @return Version name as String type
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Empty when the package info cannot be found.
        return versionName;
    }

    /**
     * opens the system installer for the given apk file
     *
     * @param context Context used to start the installer
     * @param path    installation target Filename
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    public static boolean isEnglishCode(String langCode) {
        // Case-insensitive, so both "en_us" from judgeLanguageCode and "en_US" from
        // selectLanguageByLocale match.
        return langCode.equalsIgnoreCase("en_us");
    }

    /**
     * Checks Device if any external storage is available
     *
     * @return if external storage is available as boolean value
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isGp(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = manager.getSimCountryIso();
        // The SIM country decides when present, compared with lowercase "cn". Without one, the
        // device locale decides, with "zh_CN" matched case-insensitively, so false means a China
        // SIM or a Chinese China locale.
        if (!TextUtils.isEmpty(simCountry)) {
            return !simCountry.equals("cn");
        } else {
            String lang = getLanguageCountry(context);
            return !lang.equalsIgnoreCase("zh_cn");
        }

    }


    /**
     * Returns if given parameter is item in the array
     *
     * @param item target
     * @param arr  array to check
     * @return check result boolean value
     */
    public static boolean isItemInArr(Object item, Object[] arr) {
        boolean rs = false;
        for (Object o : arr) {
            // item.equals is called with each element, so null elements simply never match; the
            // loop stops at the first match.
            if (item.equals(o)) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    public static boolean isPackageInstall(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            manager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isToday(String date) throws ParseException {
        // A new formatter is made per call, since SimpleDateFormat is not safe to share across
        // threads; parsing throws ParseException for text not starting with a yyyy-MM-dd date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date toParse = dateFormat.parse(date);
        Calendar today = Calendar.getInstance();
        Calendar toParseCalendar = Calendar.getInstance();
        toParseCalendar.setTime(toParse);
        // The same year and day of year in the default time zone means the same calendar day.
        return today.get(Calendar.YEAR) == toParseCalendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == toParseCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Language code guessed from the characters of the given word
     *
     * @return "zh_cn" if the word has a CJK character, else "en_us"
     */
    public static String judgeLanguageCode(String word) {
        String language = "en_us";
        char[] chars = word.toCharArray();

        for (char c : chars) {
            // 0x4E00 to 0x9FA5 is the CJK Unified Ideographs range, so a single such character,
            // e.g. in a mixed name, makes the result "zh_cn".
            if (c >= 0x4E00 && c <= 0x9FA5) {
                language = "zh_cn";
                break;
            }
        }
        return language;
    }

    /** return lower cased string with spaces removed
     * @param string string to convert
     * @return lower and removed string
     */
    public static String lowerAndRemoveSpaces(String string) {
        // Only the plain space character is removed; lowercasing uses the default locale.
        return string.toLowerCase().replace(" ", "");
    }

    public static String selectLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        return selectLanguageByLocale(configuration.locale);
    }

    /**
     * @param selectedLocale locale to check
     * @return Language code described as String value
     */
    public static String selectLanguageByLocale(Locale selectedLocale) {
        String selection = "en_US";
        String countryName = selectedLocale.getCountry();

        // Only the country decides, not the language; e.g. English in China gives "zh_CN" and
        // Chinese in Taiwan gives "en_US".
        if (countryName.equalsIgnoreCase("cn")) {

            selection = "zh_CN";
        }
        return selection;
    }
}
