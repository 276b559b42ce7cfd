/*
 * Mutable city record that implements LocationInfo. LocalLocationRepository writes this type to
 * JSON and reads it back. The test helper builds one with only a key and a city name and leaves
 * the other parts null, and describeLocation skips those null parts. The plain setters let callers
 * fill it from either API answer.
 */
package com.zenvivel.weather.api.orm;

import com.zenvivel.weather.api.location.LocationInfo;

/**
 * Stored location entity
 */
public class Location implements LocationInfo {
    private String cityKey;
    private String localizedName;
    private String district;
    private String city;
    private String province;
    private String country;
    /**
     * This field has a setter but no getter and is not part of LocationInfo. It survives only
     * through the stored JSON, so it is kept when a list is saved and read again.
     */
    private String gmtOffset;

    @Override
    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    @Override
    public String getLocalizedName() {
        return localizedName;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGmtOffset(String gmtOffset) {
        this.gmtOffset = gmtOffset;
    }
}
