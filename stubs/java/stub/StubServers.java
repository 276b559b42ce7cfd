/*
 * Stand-in for the three servers that the app talks to and that can't be had here: the city API
 * (data1.service.example) and the weather API (weather.service.example), both on port 443, and
 * the app server (apps.example:16070), all over HTTPS with the certificate of stubs/keystore.p12
 * (the app's res/raw/certificate). stubs/hosts names all three to this machine. Its answers are
 * computed from the requests, the city table stubs/cities.json and the file stubs/weather.apk.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    public static final String APP_PACKAGE = "com.zenvivel.weather.theme.ticket";
    private static final String DIR = "stubs/";
    private static JsonArray cities;
    private static String apkSha1;

    /** Brings the servers up, once per JVM. */
    public static synchronized void start() throws Exception {
        if (cities != null) {
            return;
        }
        cities = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DIR + "cities.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        byte[] apk = Files.readAllBytes(Paths.get(DIR + "weather.apk"));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(apk)) {
            hex.append(String.format("%02x", b));
        }
        apkSha1 = hex.toString();

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR + "keystore.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.createContext("/city/search", ex -> send(ex, 200, search(normal(ex))));
        api.createContext("/city/hot", ex -> send(ex, 200, hot(normal(ex))));
        api.createContext("/weather", ex -> {
            JsonObject city = find(body(ex).get("cityKey").getAsString());
            if (city == null) {
                send(ex, 404, "{\"error\":\"unknown city key\"}");
            } else {
                send(ex, 200, weather(city));
            }
        });
        api.start();

        HttpsServer apps = HttpsServer.create(new InetSocketAddress("127.0.0.1", 16070), 0);
        apps.setHttpsConfigurator(new HttpsConfigurator(ssl));
        apps.createContext("/getApp", ex -> {
            JsonObject answer = new JsonObject();
            String query = ex.getRequestURI().getQuery();
            if (query != null && query.contains("packageName=" + APP_PACKAGE)) {
                answer.addProperty("status", "ok");
                answer.addProperty("url", "https://apps.example:16070/files/weather.apk");
                answer.addProperty("sha1", apkSha1);
            } else {
                answer.addProperty("status", "unknown package");
            }
            send(ex, 200, answer.toString());
        });
        apps.createContext("/files/weather.apk", ex -> send(ex, 200, apk));
        apps.start();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject normal(HttpExchange ex) throws IOException {
        return body(ex).getAsJsonArray("normal").get(0).getAsJsonObject();
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static String text(JsonObject o, String name, String lang) {
        return o.getAsJsonObject(name).get(lang).getAsString();
    }

    private static String squash(String s) {
        return s.toLowerCase().replace(" ", "");
    }

    private static JsonObject find(String key) {
        for (JsonElement e : cities) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject named(String localizedName) {
        JsonObject o = new JsonObject();
        o.addProperty("localizedName", localizedName);
        return o;
    }

    /** The cities whose name in the request's language contains the keyword. */
    private static String search(JsonObject request) {
        String lang = field(request, "language").equalsIgnoreCase("zh_cn") ? "zh" : "en";
        String keyword = squash(field(request, "keyword"));
        JsonArray locations = new JsonArray();
        for (JsonElement e : cities) {
            JsonObject city = e.getAsJsonObject();
            if (!squash(text(city, "name", lang)).contains(keyword)) {
                continue;
            }
            JsonObject location = named(text(city, "name", lang));
            location.addProperty("key", city.get("key").getAsString());
            JsonObject country = named(text(city, "country", lang));
            country.addProperty("englishName", text(city, "country", "en"));
            location.add("country", country);
            location.add("administrativeArea", named(text(city, "area", lang)));
            JsonArray areas = new JsonArray();
            for (JsonElement a : city.getAsJsonArray("supplemental")) {
                JsonObject area = named(text(a.getAsJsonObject(), "name", lang));
                area.add("level", a.getAsJsonObject().get("level"));
                areas.add(area);
            }
            location.add("supplementalAdminAreas", areas);
            JsonObject timeZone = new JsonObject();
            timeZone.addProperty("gmtOffset", city.get("gmtOffset").getAsString());
            location.add("timeZone", timeZone);
            locations.add(location);
        }
        JsonObject result = new JsonObject();
        result.add("locations", locations);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("result", results);
        return answer.toString();
    }

    private static JsonArray texts(JsonObject city, String name) {
        JsonArray texts = new JsonArray();
        for (String lang : new String[]{"en", "zh"}) {
            JsonObject t = new JsonObject();
            t.addProperty("language", lang.equals("en") ? "en_us" : "zh_cn");
            t.addProperty("text", text(city, name, lang));
            texts.add(t);
        }
        return texts;
    }

    /** Up to hotCount hot cities of the SIM country, or of all countries when it has none. */
    private static String hot(JsonObject request) {
        String simCountry = field(request, "simCountry");
        List<JsonObject> hot = new ArrayList<>();
        List<JsonObject> allHot = new ArrayList<>();
        for (JsonElement e : cities) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("hot").getAsBoolean()) {
                allHot.add(city);
                if (city.get("countryCode").getAsString().equalsIgnoreCase(simCountry)) {
                    hot.add(city);
                }
            }
        }
        if (hot.isEmpty()) {
            hot = allHot;
        }
        JsonArray list = new JsonArray();
        for (JsonObject city : hot.subList(0, Math.min(hot.size(), Integer.parseInt(field(request, "hotCount"))))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("city_id", city.get("key").getAsString());
            entry.add("city", texts(city, "name"));
            entry.add("province", texts(city, "area"));
            entry.add("country", texts(city, "country"));
            JsonObject timeZone = new JsonObject();
            timeZone.add("gmtOffset", city.get("gmtOffset"));
            entry.add("timeZone", timeZone);
            list.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("hots_list", list);
        return answer.toString();
    }

    private static String weather(JsonObject city) {
        JsonObject w = city.getAsJsonObject("weather");
        JsonObject answer = new JsonObject();
        answer.addProperty("weatherCode", w.get("code").getAsString());
        JsonObject text = new JsonObject();
        text.addProperty("en_US", w.get("en").getAsString());
        text.addProperty("zh_CN", w.get("zh").getAsString());
        answer.add("weatherText", text);
        answer.addProperty("highTemperature", w.get("high").getAsString());
        answer.addProperty("lowTemperature", w.get("low").getAsString());
        return answer.toString();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
