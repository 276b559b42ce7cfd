/*
 * Holds the hot-cities request body and offers only setters. A list under "normal" carries entries
 * with a connect key, a count and a SIM country, all as strings, and the body is read when it is
 * serialized.
 */
package com.zenvivel.weather.api.hotlocation.gson;

import java.util.List;

/**
 * Request body of the hot cities API
 */
public class HotLocationRequestGson {
    private List<NormalEntity> normal;

    public void setNormal(List<NormalEntity> normal) {
        this.normal = normal;
    }

    public static class NormalEntity {
        private String connectKey;
        /**
         * The count is held as text, not as a number.
         */
        private String hotCount;
        private String simCountry;

        public void setConnectKey(String connectKey) {
            this.connectKey = connectKey;
        }

        public void setHotCount(String hotCount) {
            this.hotCount = hotCount;
        }

        public void setSimCountry(String simCountry) {
            this.simCountry = simCountry;
        }
    }
}
