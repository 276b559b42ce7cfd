/*
 * Request body for a city search by keyword, filled through setters. A list under "normal" holds
 * entries with a connect key, the keyword and a language, all strings.
 */
package com.zenvivel.weather.api.location.gson;

import java.util.List;

/**
 * Request body of the city search by keyword
 */
public class CitySearchByKeywordRequestGson {
    private List<NormalEntity> normal;

    public void setNormal(List<NormalEntity> normal) {
        this.normal = normal;
    }

    public static class NormalEntity {
        private String connectKey;
        private String keyword;
        private String language;

        public void setConnectKey(String connectKey) {
            this.connectKey = connectKey;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }
}
