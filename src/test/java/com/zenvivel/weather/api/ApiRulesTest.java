/*
 * Pins down small rules of the api package and HashUtils with fixed inputs and their expected
 * outputs: weather-code mapping, hex SHA-1, AES decryption keyed by a passphrase digest, PM2.5
 * levels, the today check, language codes and location names. Each test calls static helpers
 * directly, so no activity or network is involved.
 */
package com.zenvivel.weather.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvivel.weather.AppTestCase;
import com.zenvivel.weather.HashUtils;
import com.zenvivel.weather.api.orm.Location;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApiRulesTest extends AppTestCase {

    @Test
    public void weatherCodesMapToIconCodes() {
        // Codes up to 38 map through getMapperCode, while 39 and 99 both give 99. Code 7 shows
        // that a code can map to a different icon number.
        assertEquals(0, WeatherIcons.getMapperCode(0));
        assertEquals(5, WeatherIcons.getMapperCode(7));
        assertEquals(0, WeatherIcons.getMapperCode(38));
        assertEquals(99, WeatherIcons.getMapperCode(39));
        assertEquals(99, WeatherIcons.getMapperCode(99));
        // A numeric string is parsed as is. Text, an empty string and a negative number all come
        // back as 99 rather than as an exception or a negative code.
        assertEquals(26, WeatherIcons.weatherCodeStr2Int("26"));
        assertEquals(99, WeatherIcons.weatherCodeStr2Int("unknown"));
        assertEquals(99, WeatherIcons.weatherCodeStr2Int(""));
        assertEquals(99, WeatherIcons.weatherCodeStr2Int("-1"));
    }

    @Test
    public void sha1IsLowerCaseHex() {
        // The digest must be forty lowercase hex digits with no separators, so an uppercase answer
        // fails the equality.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d",
                HashUtils.getSHA1(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void decryptsWithTheMd5OfThePassphrase() throws Exception {
        // Plain "AES" with the default JCE provider means ECB mode with PKCS5 padding, and the
        // 16-byte MD5 digest makes the key AES-128. decrypt must build the same key from the same
        // passphrase.
        Cipher cipher = Cipher.getInstance("AES");
        byte[] key = MessageDigest.getInstance("MD5").digest("passphrase".getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The ciphertext is handed over as uppercase hex, two digits per byte. The 13 bytes of
        // "hello weather" pad to one 16-byte block, so decrypt receives 32 hex digits.
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal("hello weather".getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        assertEquals("hello weather", AesCrypto.decrypt(hex.toString(), "passphrase"));
    }

    @Test
    public void pm25LevelsChangeAboveEachBound() {
        // Each bound is the inclusive top of its level: 35 stays level 0 and 36 is level 1, up to
        // 250 at level 4 and 251 at level 5.
        int[] bounds = {35, 75, 115, 150, 250};
        for (int level = 0; level < bounds.length; level++) {
            assertEquals(level, ApiUtils.getPm25Level(bounds[level]));
            assertEquals(level + 1, ApiUtils.getPm25Level(bounds[level] + 1));
        }
    }

    @Test
    public void onlyTodaysDateIsToday() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        assertTrue(ApiUtils.isToday(format.format(day.getTime())));
        // the same day of the month in January of last year
        day.add(Calendar.YEAR, -1);
        // Changing the year as well keeps the date different from today even when the test runs in
        // January.
        day.set(Calendar.MONTH, Calendar.JANUARY);
        assertFalse(ApiUtils.isToday(format.format(day.getTime())));
    }

    @Test
    public void languageComesFromTheWordOrTheLocaleCountry() {
        // A word holding Chinese characters gives zh_cn even with Latin text before them.
        // judgeLanguageCode answers in lowercase, while selectLanguageByLocale keeps the uppercase
        // country.
        assertEquals("zh_cn", ApiUtils.judgeLanguageCode("Beijing 北京"));
        assertEquals("en_us", ApiUtils.judgeLanguageCode("Paris"));
        assertEquals("zh_CN", ApiUtils.selectLanguageByLocale(Locale.CHINA));
        // The Taiwan locale also has Chinese as its language, yet it gives en_US, so the country
        // decides and not the language alone.
        assertEquals("en_US", ApiUtils.selectLanguageByLocale(Locale.TAIWAN));
        assertEquals("en_US", ApiUtils.selectLanguageByLocale(Locale.FRANCE));
    }

    @Test
    public void namesFallBackFromTheMostSpecificPart() {
        Location location = new Location();
        // A bare Location has no part set, so the display name falls back to the UN_KNOWN marker
        // and the location name to null.
        assertEquals("UN_KNOWN", ApiUtils.generateDisplayName(location));
        assertNull(ApiUtils.generateLocationName(location));
        location.setCountry("China");
        location.setProvince("");
        // An empty but non-null province is already taken as the display name, while
        // generateLocationName gives the country.
        assertEquals("", ApiUtils.generateDisplayName(location));
        assertEquals("China", ApiUtils.generateLocationName(location));
        location.setCity("Beijing");
        location.setDistrict("Chaoyang");
        // The district is the most specific part and wins over the city and the country.
        assertEquals("Chaoyang", ApiUtils.generateLocationName(location));
        location.setLocalizedName("Sanlitun");
        // A localized name wins for the display name only, and the location name stays the
        // district.
        assertEquals("Sanlitun", ApiUtils.generateDisplayName(location));
        assertEquals("Chaoyang", ApiUtils.generateLocationName(location));
    }
}
