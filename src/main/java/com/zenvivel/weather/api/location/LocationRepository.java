/*
 * Contract for the chosen-location store. LocalLocationRepository implements it over shared
 * preferences and decides existence by city key.
 */
package com.zenvivel.weather.api.location;

import java.util.List;

/**
 * Store of the chosen locations
 */
public interface LocationRepository {
    List<LocationInfo> getLocations();

    boolean isLocationExists(LocationInfo locationInfo);

    void deleteAllLocation();

    void addLocation(LocationInfo locationInfo);
}
