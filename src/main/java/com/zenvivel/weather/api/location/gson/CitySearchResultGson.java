/*
 * Read-only model of the city search answer, filled from JSON and then read through getters. It
 * holds a status string and result entries, and each entry has a list of locations. A location
 * carries a key, a localized name, a country, an administrative area, supplemental areas with
 * levels, and a time zone. Any part the answer omits stays null.
 */
package com.zenvivel.weather.api.location.gson;

import java.util.List;

/**
 * Answer of the city search
 */
public class CitySearchResultGson {
    /**
     * The status is kept as text, and nothing in this class decides which values mean success.
     */
    private String status;
    /**
     * Null when the key is absent and possibly empty, so a reader must check it before indexing.
     */
    private List<ResultEntity> result;

    public String getStatus() {
        return status;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {
        private List<LocationsEntity> locations;

        public List<LocationsEntity> getLocations() {
            return locations;
        }

        public static class LocationsEntity {
            private String key;
            private String localizedName;
            private CountryEntity country;
            private AdministrativeAreaEntity administrativeArea;
            /**
             * Each extra area carries its own level, which a reader uses to tell the areas apart.
             */
            private List<SupplementalAdminAreasEntity> supplementalAdminAreas;
            private TimeZoneEntity timeZone;

            public String getKey() {
                return key;
            }

            public String getLocalizedName() {
                return localizedName;
            }

            public CountryEntity getCountry() {
                return country;
            }

            public AdministrativeAreaEntity getAdministrativeArea() {
                return administrativeArea;
            }

            public List<SupplementalAdminAreasEntity> getSupplementalAdminAreas() {
                return supplementalAdminAreas;
            }

            public TimeZoneEntity getTimeZone() {
                return timeZone;
            }

            /**
             * Only the country has an English name next to its localized one.
             */
            public static class CountryEntity {
                private String englishName;
                private String localizedName;

                public String getEnglishName() {
                    return englishName;
                }

                public String getLocalizedName() {
                    return localizedName;
                }
            }

            public static class AdministrativeAreaEntity {
                private String localizedName;

                public String getLocalizedName() {
                    return localizedName;
                }
            }

            public static class SupplementalAdminAreasEntity {
                private int level;
                private String localizedName;

                public int getLevel() {
                    return level;
                }

                public String getLocalizedName() {
                    return localizedName;
                }
            }

            public static class TimeZoneEntity {
                /**
                 * This offset is a string, unlike the double in the hot-cities answer.
                 */
                private String gmtOffset;

                public String getGmtOffset() {
                    return gmtOffset;
                }
            }
        }
    }
}
