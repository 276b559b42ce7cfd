/*
 * Sets up process-wide state when the application starts. It stores itself in static fields so
 * other code can reach the context without one being passed, initializes the ApiNetManager
 * singleton, then creates the weather repository, location repository and city search service that
 * the getters hand out. All getters return null until onCreate has run.
 */
package com.zenvivel.weather;

import android.content.Context;

import com.base.BaseApplication;
import com.zenvivel.weather.api.ApiNetManager;
import com.zenvivel.weather.api.location.CitySearchService;
import com.zenvivel.weather.api.location.LocalLocationRepository;
import com.zenvivel.weather.api.location.LocationRepository;
import com.zenvivel.weather.api.weather.request.WeatherRepository;
import com.zenvivel.weather.api.weather.request.WeatherRepositoryBuilder;

/**
 * Application class
 * Creating Location repository, Weather Repository and City search Service objects
 * Contains App Instance and Application Context
 */
public class App extends BaseApplication {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context appContext;

    private LocationRepository locationRepository;
    private WeatherRepository weatherRepository;
    private CitySearchService locationApi;

    public LocationRepository getLocationRepository() {
        return locationRepository;
    }

    public WeatherRepository getWeatherRepository() {
        return weatherRepository;
    }

    public CitySearchService getLocationApi() {
        return locationApi;
    }

    /**
     * Creating App Instance and Context
     * Creating Location repository, Weather Repository and City search Service objects
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Both statics are assigned before the steps below, so code started from those steps can
        // already use App.getInstance() and appContext.
        appContext = this;
        instance = this;

        // ApiNetManager.init throws a RuntimeException if an instance already exists, so this must
        // run only once per process.
        ApiNetManager.init(this);

        weatherRepository = new WeatherRepositoryBuilder().build();
        locationRepository = new LocalLocationRepository();
        locationApi = new CitySearchService();
    }
}
