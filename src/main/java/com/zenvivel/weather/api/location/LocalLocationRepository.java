/*
 * Keeps the chosen locations as a single JSON array string under one key of a private preferences
 * file. Each change reads the whole list and writes the whole list back. Reads deserialize into
 * Location, so every stored entry comes back as that class, whatever LocationInfo type was added.
 */
package com.zenvivel.weather.api.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenvivel.weather.App;
import com.zenvivel.weather.api.orm.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the chosen locations on the device, in the app's shared preferences
 */
public class LocalLocationRepository implements LocationRepository {

    private static final String KEY_LOCATIONS = "locations";
    private final Gson gson = new Gson();

    private SharedPreferences preferences() {
        return App.appContext.getSharedPreferences("location_store", Context.MODE_PRIVATE);
    }

    @Override
    public List<LocationInfo> getLocations() {
        // With nothing stored, the default "[]" gives an empty array.
        Location[] locations = gson.fromJson(preferences().getString(KEY_LOCATIONS, "[]"), Location[].class);
        // The array is copied into an ArrayList because Arrays.asList is fixed-size, and
        // addLocation appends to this result.
        return new ArrayList<LocationInfo>(Arrays.asList(locations));
    }

    @Override
    public boolean isLocationExists(LocationInfo locationInfo) {
        for (LocationInfo stored : getLocations()) {
            // Matches by city key alone. A stored entry with a null key never matches anything.
            if (stored.getCityKey() != null && stored.getCityKey().equals(locationInfo.getCityKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteAllLocation() {
        preferences().edit().remove(KEY_LOCATIONS).apply();
    }

    @Override
    public void addLocation(LocationInfo locationInfo) {
        List<LocationInfo> locations = getLocations();
        // Appends without checking isLocationExists, so the same city can be stored twice.
        locations.add(locationInfo);
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following getLocations already sees the new entry.
        preferences().edit().putString(KEY_LOCATIONS, gson.toJson(locations)).apply();
    }
}
