/*
 * Tests the static conversions of LocationResultMapper and the keyword filter it shares with
 * ApiRequests. Search answers are written as JSON strings and read through Gson into
 * CitySearchResultGson, so the tests go through the same field names as a real answer. Each filter
 * test runs both filters, each over a freshly built answer, and compares the keys that remain in
 * order. A fresh answer is needed because filtering removes entries from the answer in place.
 */
package com.zenvivel.weather.theme.def.location_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zenvivel.weather.api.ApiRequests;
import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;
import com.zenvivel.weather.api.location.LocationInfo;
import com.zenvivel.weather.api.location.gson.CitySearchResultGson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationResultMapperTest {

    /**
     * Lets the static LocationResultMapper method and the ApiRequests instance method be looped
     * over as one type.
     */
    interface Filter {
        void apply(String keyword, CitySearchResultGson result);
    }

    /** LocationResultMapper.filterResult and its twin ApiRequests.filterResult keep the same entries. */
    private static final Filter[] FILTERS = {LocationResultMapper::filterResult, new ApiRequests()::filterResult};

    /**
     * Builds one location as JSON. levelsAndNames holds pairs of a numeric level and an area name,
     * so its length must be even; for example "2", "X" yields [{"level":2,"localizedName":"X"}].
     * Leaving levelsAndNames out gives an empty supplementalAdminAreas list, passing (String[])
     * null drops the key, and a null area leaves administrativeArea without a name.
     */
    private static String location(String key, String name, String country, String area, String... levelsAndNames) {
        StringBuilder areas = new StringBuilder();
        for (int i = 0; levelsAndNames != null && i < levelsAndNames.length; i += 2) {
            areas.append(i > 0 ? "," : "").append("{\"level\":").append(levelsAndNames[i])
                    .append(",\"localizedName\":\"").append(levelsAndNames[i + 1]).append("\"}");
        }
        return "{\"key\":\"" + key + "\",\"localizedName\":\"" + name + "\",\"country\":{\"englishName\":\""
                + country + "\",\"localizedName\":\"" + country + "\"},\"administrativeArea\":{"
                + (area == null ? "" : "\"localizedName\":\"" + area + "\"")
                + "}" + (levelsAndNames == null ? "" : ",\"supplementalAdminAreas\":[" + areas + "]")
                + ",\"timeZone\":{\"gmtOffset\":\"8\"}}";
    }

    /**
     * Wraps all locations in a single result entry, which filteredKeys reads back as
     * result.get(0).
     */
    private static CitySearchResultGson result(String status, String... locations) {
        return new Gson().fromJson("{\"status\":\"" + status + "\",\"result\":[{\"locations\":["
                + String.join(",", locations) + "]}]}", CitySearchResultGson.class);
    }

    private static List<String> filteredKeys(Filter filter, String keyword, CitySearchResultGson result) {
        // The filter changes the answer itself, and the keys are read afterwards.
        filter.apply(keyword, result);
        List<String> keys = new ArrayList<>();
        for (CitySearchResultGson.ResultEntity.LocationsEntity entity : result.getResult().get(0).getLocations()) {
            keys.add(entity.getKey());
        }
        return keys;
    }

    @Test
    public void inChinaTheNameIsExactOrEndsWithAnAdministrativePostfixAndNoDistrictArea() {
        for (Filter filter : FILTERS) {
            // The keyword carries a space yet still matches 北京, and an entry named with the 市
            // postfix stays. A longer name such as 北京西站 is dropped. An entry with a level 3
            // supplemental area is dropped as a district even though its name is exact.
            assertEquals(Arrays.asList("exact", "postfix"), filteredKeys(filter, "北 京", result("OK",
                    location("exact", "北京", "China", "北京市", "2", "北京市"),
                    location("postfix", "北京市", "China", "北京市"),
                    location("longer", "北京西站", "China", "北京市"),
                    location("district", "北京", "China", "北京市", "2", "北京市", "3", "朝阳区"),
                    location("other", "上海", "China", "上海市"))));
        }
    }

    @Test
    public void elsewhereASupplementalOrAdministrativeAreaMustHoldTheKeyword() {
        for (Filter filter : FILTERS) {
            // Outside China the name alone is not enough: Yorkville holds york only in its name
            // and Yorkshire has no area name, so both go. The match ignores case. The
            // administrative area counts when the supplemental areas lack the keyword or are
            // missing.
            assertEquals(Arrays.asList("supplemental", "administrative", "no list"), filteredKeys(filter, "york", result("OK",
                    location("supplemental", "New York", "United States", "NY", "2", "New York County"),
                    location("administrative", "Yorkton", "Canada", "York Region", "2", "Division 9"),
                    location("no list", "Yorktown", "United States", "York County", (String[]) null),
                    location("neither", "Yorkville", "United States", "Illinois", "2", "Kendall County"),
                    location("no area", "Yorkshire", "United Kingdom", null))));
        }
    }

    @Test
    public void anAnswerThatIsNotOkIsLeftUntouched() {
        for (Filter filter : FILTERS) {
            // With a status other than OK, the entries are kept even though none holds the
            // keyword.
            assertEquals(Arrays.asList("a"), filteredKeys(filter, "york", result("FAIL",
                    location("a", "Paris", "France", "Paris"))));
        }
    }

    @Test
    public void searchResultsBecomeLocationsWithCityAndDistrictFromTheAreaLevels() {
        // Level 3 becomes the district, level 2 the city, the administrative area the province and
        // the country's localized name the country, while level 1 (North) lands in none of them.
        // Paris has an empty level list, so its city and district stay null. Lyon, with no list at
        // all, is still mapped.
        List<LocationInfo> list = LocationResultMapper.transformToList(result("OK",
                location("k1", "Chaoyang", "China", "Beijing", "1", "North", "2", "Beijing", "3", "Chaoyang District"),
                location("k2", "Paris", "France", "Ile-de-France"),
                location("k3", "Lyon", "France", "Rhone", (String[]) null)));
        assertEquals(3, list.size());
        LocationInfo first = list.get(0);
        assertEquals(Arrays.asList("k1", "Chaoyang", "Chaoyang District", "Beijing", "Beijing", "China"),
                Arrays.asList(first.getCityKey(), first.getLocalizedName(), first.getDistrict(), first.getCity(),
                        first.getProvince(), first.getCountry()));
        assertNull(list.get(1).getCity());
        assertNull(list.get(1).getDistrict());
    }

    @Test
    public void hotLocationsTakeTheTextsOfTheWantedLanguage() {
        HotLocationResultGson.HotsListEntity entity = new Gson().fromJson("{\"city_id\":\"101\","
                + "\"city\":[{\"language\":\"zh_cn\",\"text\":\"北京\"},{\"language\":\"EN_US\",\"text\":\"Beijing\"}],"
                + "\"province\":[{\"language\":\"en_us\",\"text\":\"Beijing\"}],"
                + "\"country\":[{\"language\":\"en_us\",\"text\":\"China\"},{\"language\":\"zh_cn\",\"text\":\"中国\"}]}",
                HotLocationResultGson.HotsListEntity.class);
        // Language codes are matched without regard to case, so EN_US is taken for English.
        LocationInfo english = LocationResultMapper.transformFromHotLocation(entity, true);
        assertEquals(Arrays.asList("101", "Beijing", "Beijing", "China"),
                Arrays.asList(english.getCityKey(), english.getCity(), english.getProvince(), english.getCountry()));
        // In Chinese the province has no zh_cn text, so it comes out null rather than falling back
        // to the English text.
        LocationInfo chinese = LocationResultMapper.transformFromHotLocation(entity, false);
        assertEquals(Arrays.asList("北京", null, "中国"),
                Arrays.asList(chinese.getCity(), chinese.getProvince(), chinese.getCountry()));
    }
}
