/*
 * Immutable carrier of the picked location. SettingLocationSearchActivity posts it just before
 * finishing, and subscribers read the location through getLocation.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.location.LocationInfo;

/**
 * Posted on the EventBus when the user has picked a location.
 */
public class LocationSelectedEvent {

    private final LocationInfo location;

    public LocationSelectedEvent(LocationInfo location) {
        this.location = location;
    }

    public LocationInfo getLocation() {
        return location;
    }
}
