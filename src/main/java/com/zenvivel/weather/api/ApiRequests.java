/*
 * Builds the request entities sent to the hot-city, weather and city search endpoints, and prunes
 * city search results. Each builder wraps one NormalEntity in a new list under setNormal and
 * stamps it with CONNECT_KEY, so every request carries the same key. filterResult removes
 * locations in place from the first result entry of a search result, so the caller's object ends
 * up holding only the matches that remain.
 */
package com.zenvivel.weather.api;

import com.zenvivel.weather.api.hotlocation.gson.HotLocationRequestGson;
import com.zenvivel.weather.api.location.gson.CitySearchByCoRequestGson;
import com.zenvivel.weather.api.location.gson.CitySearchByKeywordRequestGson;
import com.zenvivel.weather.api.location.gson.CitySearchResultGson;
import com.zenvivel.weather.api.weather.datasource.WeatherRequestInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds request objects for the weather and city APIs
 * and filters city search results
 *
 */
public class ApiRequests {

    /**
     * Sent as the connect key in every request built by this class.
     */
    public static final String CONNECT_KEY = "YOUR_CONNECT_KEY";

    /**
     * builds the request for hot cities
     *
     * @param number number of hot cities to request
     * @param country SIM country code
     * @return HotLocationRequestGson Object
     */
    public static HotLocationRequestGson createHotCityRequest(int number, String country) {
        HotLocationRequestGson request = new HotLocationRequestGson();
        // The list is attached before it is filled; it is the same object, so the later add shows
        // up in the request.
        List<HotLocationRequestGson.NormalEntity> normalEntities = new ArrayList<>();
        request.setNormal(normalEntities);

        HotLocationRequestGson.NormalEntity normalEntity = new HotLocationRequestGson.NormalEntity();
        normalEntities.add(normalEntity);
        normalEntity.setConnectKey(CONNECT_KEY);
        // The count is sent as a decimal string, e.g. 10 becomes "10".
        normalEntity.setHotCount(Integer.toString(number));
        normalEntity.setSimCountry(country);



        return request;

    }

    /**
     * builds the weather request
     *
     * @param city city to request weather for
     * @return WeatherRequestInfo Object
     */
    public static WeatherRequestInfo createWeatherRequest(String city) {
        // Arguments are positional: the city goes second and CONNECT_KEY fifth, and the remaining
        // positions take the fixed values shown.
        return new WeatherRequestInfo(null, city, null, "0", CONNECT_KEY, null, null, "6", "0" ,null);
    }


    /**
     * To generate City search gson entity to create JSON for retrieving city id
     *
     * @param keyword city name text to search using city search api
     * @param language language setting of the device
     * @return CitySearchByKeywordRequestGson JSON object
     */


    public static CitySearchByKeywordRequestGson generateCitySearch(String keyword, String language) {
        CitySearchByKeywordRequestGson citySearchByKeywordRequest = new CitySearchByKeywordRequestGson();

        List<CitySearchByKeywordRequestGson.NormalEntity> normalEntities = new ArrayList<>();
        citySearchByKeywordRequest.setNormal(normalEntities);

        CitySearchByKeywordRequestGson.NormalEntity normalEntity = new CitySearchByKeywordRequestGson.NormalEntity();
        normalEntities.add(normalEntity);
        normalEntity.setConnectKey(CONNECT_KEY);
        normalEntity.setKeyword(keyword);
        normalEntity.setLanguage(language);

        return citySearchByKeywordRequest;
    }

    /**
     * To generate the request searching a city by its coordinates
     *
     * @param longitude geographic location longitude coordinate
     * @param latitude geographic location latitude coordinate
     * @param language language setting of the device
     * @return CitySearchByCoRequestGson JSON object
     */

    public static CitySearchByCoRequestGson generateCityGetByCo(String longitude, String latitude, String language) {
        CitySearchByCoRequestGson citySearchByCoRequestGson = new CitySearchByCoRequestGson();

        List<CitySearchByCoRequestGson.NormalEntity> normalEntities = new ArrayList<>();
        citySearchByCoRequestGson.setNormal(normalEntities);

        CitySearchByCoRequestGson.NormalEntity normalEntity = new CitySearchByCoRequestGson.NormalEntity();
        normalEntity.setConnectKey(CONNECT_KEY);
        normalEntity.setLanguage(language);
        normalEntity.setLongitude(longitude);
        normalEntity.setLatitude(latitude);

        // Adding after the setters is equivalent to the keyword builder's order, as the list holds
        // a reference to the same entity.
        normalEntities.add(normalEntity);

        return citySearchByCoRequestGson;
    }

    /**
     * searching filtering method to filter search result
     *
     * @param keyword search keyword
     * @param searchResultGson search result object from search method
     */
    public void filterResult(String keyword, CitySearchResultGson searchResultGson) {
        // Any status other than "OK" leaves the result untouched; only the locations of the first
        // result entry are filtered, in place.
        if (searchResultGson.getStatus().equals("OK")) {
            List<CitySearchResultGson.ResultEntity.LocationsEntity> locationsEntities = searchResultGson.getResult().get(0).getLocations();

            final String[] postfixes = new String[]{"省", "市", "县", "区", "district", "county", "city", "province"};
            // Names and keyword are compared lowercased with spaces removed, e.g. "New York"
            // becomes "newyork", so matching ignores case and spacing.
            String newKeyword = ApiUtils.lowerAndRemoveSpaces(keyword);

            // Walking backwards lets remove(i) drop an entry without shifting the entries still to
            // be visited.
            for (int i = locationsEntities.size() - 1; i >= 0; --i) {
                CitySearchResultGson.ResultEntity.LocationsEntity locationsEntity = locationsEntities.get(i);
                String name = ApiUtils.lowerAndRemoveSpaces(locationsEntity.getLocalizedName());
                //城市名中没有包含关键字,移除
                if (!name.contains(newKeyword)) {
                    locationsEntities.remove(i);
                    continue;
                } else {
                    //关键字包含
                    String country = ApiUtils.lowerAndRemoveSpaces(locationsEntity.getCountry().getEnglishName());
                    // The country is compared by its English name, so this branch does not depend
                    // on the language of the result.
                    if (!country.equals("china")) {
                        //如果不是中国，其他国家
                        //判断三级地区中有没有包含关键字
                        boolean has3AdminAreaEntity = false;
                        // Outside China, a location whose name contains the keyword is kept only
                        // if the keyword also appears in one of its supplemental admin areas or in
                        // its administrative area; e.g. keyword "springfield" keeps a location
                        // only when an enclosing area also contains "springfield".
                        List<CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity> areasEntities = locationsEntity.getSupplementalAdminAreas();
                        if (areasEntities != null) {
                            for (CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity area : areasEntities) {
                                String localizedName = ApiUtils.lowerAndRemoveSpaces(area.getLocalizedName());
                                if (localizedName.contains(newKeyword)) {

                                    has3AdminAreaEntity = true;
                                    break;
                                }
                            }
                        }
                        //如果没有,判断二级地区中是否包含关键字
                        if (!has3AdminAreaEntity) {
                            String administrativeArea = locationsEntity.getAdministrativeArea().getLocalizedName();
                            if (administrativeArea != null) {
                                administrativeArea = ApiUtils.lowerAndRemoveSpaces(administrativeArea);
                                if (administrativeArea.contains(newKeyword)) {
                                    // continue keeps the location, skipping the removal below.
                                    continue;
                                }
                            }
                        }
                        if (!has3AdminAreaEntity) {
                            locationsEntities.remove(i);
                            continue;
                        }

                    } else {
                        //如果是中国
                        if (!name.equals(newKeyword)) {
                            // In China, a name that is not exactly the keyword must end with one
                            // of the postfixes; e.g. keyword "beijing" keeps "beijingcity" but
                            // drops "beijingnan".
                            boolean postfixMatched = false;
                            for (String key : postfixes) {
                                if (name.endsWith(key)) {
                                    postfixMatched = true;
                                    break;
                                }
                            }
                            if (!postfixMatched) {
                                locationsEntities.remove(i);
                                continue;
                            }
                        }
                        //如果有三级地区
                        List<CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity> areasEntities = locationsEntity.getSupplementalAdminAreas();
                        // A Chinese location that passed the name check is still removed when any
                        // supplemental admin area has level 3 or higher; break stops after the one
                        // removal so index i is not removed twice.
                        if (areasEntities != null && areasEntities.size() > 0) {
                            for (CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity area:areasEntities) {
                                if (area.getLevel() >= 3) {
                                    locationsEntities.remove(i);
                                    break;
                                }
                            }
                        }

                    }
                }

            }

        }
    }

}
