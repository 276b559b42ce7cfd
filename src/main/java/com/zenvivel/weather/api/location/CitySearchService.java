/*
 * Posts JSON requests to one host, either for a keyword city search or for a country's hot cities.
 * Each call returns the answer as an unparsed string Observable, and ApiRequests builds the
 * request bodies.
 */
package com.zenvivel.weather.api.location;

import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.api.ApiRequests;

import rx.Observable;

/**
 * City API: search by keyword and the hot cities of a country, each emitting the JSON answer
 */
public class CitySearchService {

    private static final String URL = "https://data1.service.example";

    public Observable<String> searchByKeyword(String keyword, String language) {
        return ApiNetManager.getApiNetManager().rxPostJson(URL + "/city/search",
                ApiRequests.generateCitySearch(keyword, language), true);
    }

    /**
     * The final true goes to rxPostJson and matches the https scheme of URL, as WeatherRepository
     * keeps its flag in step with its scheme.
     */
    public Observable<String> getHotLocations(int number, String simCountry) {
        return ApiNetManager.getApiNetManager().rxPostJson(URL + "/city/hot",
                ApiRequests.createHotCityRequest(number, simCountry), true);
    }
}
