/*
 * Request body for a city search by coordinates, filled through setters. A list under "normal"
 * holds entries with a connect key, a language, and a longitude and latitude.
 */
package com.zenvivel.weather.api.location.gson;

import java.util.List;

/**
 * Request body of the city search by coordinates
 */
public class CitySearchByCoRequestGson {
    private List<NormalEntity> normal;

    public void setNormal(List<NormalEntity> normal) {
        this.normal = normal;
    }

    public static class NormalEntity {
        private String connectKey;
        private String language;
        /**
         * Coordinates are kept as text, so whoever sets them chooses the decimal format that is
         * sent.
         */
        private String longitude;
        private String latitude;

        public void setConnectKey(String connectKey) {
            this.connectKey = connectKey;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
