/*
 * Read-only view of a city, shared by the adapter, the search screen and the store. The adapter
 * treats every part as possibly null.
 */
package com.zenvivel.weather.api.location;

/**
 * A city as the app shows and stores it; the city key names it to the weather API
 */
public interface LocationInfo {
    String getLocalizedName();

    String getDistrict();

    String getCity();

    String getProvince();

    String getCountry();

    String getCityKey();
}
