/*
 * Converts location-search and hot-location responses into LocationInfo lists and prunes
 * city-search results against the typed keyword. filterResult edits a parsed response in place, so
 * a caller that needs the unfiltered list must map it with transformToList first or keep a
 * separate parse. Both filterResult and transformToList read only result index 0.
 * transformFromHotLocation picks one language for each text field.
 */
package com.zenvivel.weather.theme.def.location_search;

import com.zenvivel.weather.api.ApiUtils;
import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson.HotsListEntity;
import com.zenvivel.weather.api.location.LocationInfo;
import com.zenvivel.weather.api.location.gson.CitySearchResultGson;
import com.zenvivel.weather.api.orm.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationResultMapper {

    /**
     * Edits result in place by removing entries from the locations list of result index 0. A
     * response whose status is not "OK" is left untouched. Both the keyword and every compared
     * name go through lowerAndRemoveSpaces first.
     */
    public static void filterResult(String input, CitySearchResultGson result) {

        // getStatus must not be null, since equals is called on it; a non-OK response is returned
        // as is.
        if (!result.getStatus().equals("OK")) {
            return;
        }

        // This is the response's own list, so every removal below changes the object the caller
        // passed in; an OK response must have a result at index 0.
        List<CitySearchResultGson.ResultEntity.LocationsEntity> list = result.getResult().get(0)
            .getLocations();
        // These are the endings a Chinese result may have when its name is longer than the
        // keyword. Names are lowercased first, so the English forms match any case.
        String[] postfixes = {"省", "市", "县", "区", "district", "county", "city", "province"};

        //guess the location

        input = ApiUtils.lowerAndRemoveSpaces(input);
        // Walking backwards lets remove(i) run without shifting entries still to be visited; the
        // label lets the area loop below drop an entry and go straight to the next index.
        outer:
        for (int i = list.size() - 1; i >= 0; --i) {
            CitySearchResultGson.ResultEntity.LocationsEntity entity = list.get(i);
            String name = ApiUtils.lowerAndRemoveSpaces(entity.getLocalizedName());

            //filter not contains
            if (!name.contains(input)) {
                // Any name lacking the keyword goes first, whatever the country; keyword "lyon"
                // drops "Paris".
                list.remove(i);
                continue;
            }
            //search within the supplemental admin areas
            boolean isChina = ApiUtils.lowerAndRemoveSpaces(entity.getCountry().getEnglishName())
                .equals("china");
            // A non-Chinese entry is kept only if a supplemental area or the administrative area
            // also contains the keyword; the postfix and district checks below never reach it. For
            // example, "Springfield" in "Illinois" with keyword "springfield" is removed unless a
            // supplemental area name contains "springfield".
            if (!isChina) {
                List<CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity> areaEntities = entity
                    .getSupplementalAdminAreas();
                boolean supplementalMatched = false;
                // A null area list counts as no match and falls through to the administrative
                // area.
                if (areaEntities != null) {
                    for (CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity areaEntity : areaEntities) {
                        String areaName = ApiUtils.lowerAndRemoveSpaces(areaEntity.getLocalizedName());
                        if (areaName.contains(input)) {
                            supplementalMatched = true;
                            break;
                        }
                    }
                }
                if (!supplementalMatched) {
                    // getAdministrativeArea itself must be non-null here; only its name is
                    // null-checked, and a null name removes the entry.
                    String provinceName = entity.getAdministrativeArea().getLocalizedName();
                    if (provinceName == null
                        || !ApiUtils.lowerAndRemoveSpaces(provinceName).contains(input)) {
                        list.remove(i);
                    }
                }
                // Every non-Chinese entry stops here, kept or removed.
                continue;
            }

            //filter less or more: an inexact name must end with an administrative postfix
            if (!name.equals(input)) {
                boolean postfixMatched = false;
                for (String postfix : postfixes) {
                    if (name.endsWith(postfix)) {
                        postfixMatched = true;
                        break;
                    }
                }
                if (!postfixMatched) {
                    list.remove(i);
                    continue;
                }
            }

            List<CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity> areaEntities = entity
                .getSupplementalAdminAreas();
            // Entries with no supplemental areas are kept; only entries that have areas face the
            // level check.
            if (areaEntities == null || areaEntities.size() <= 0) {
                continue;
            }

            // drop results that lie inside a district-level area
            for (CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity area : areaEntities) {
                // Levels below 3 are skipped and the first area at level 3 or above removes the
                // entry; transformToList reads level 3 as district and level 2 as city.
                if (area.getLevel() < 3) {
                    continue;
                }

                list.remove(i);
                // continue outer ends the area loop after one removal, so index i is never removed
                // twice.
                continue outer;
            }
        }
    }

    /**
     * For city, province and country in turn, takes the first text whose language matches the
     * request: English when inEnglish, otherwise any non-English code. A field with no match stays
     * unset, and all three lists must be non-null.
     */
    public static LocationInfo transformFromHotLocation(HotsListEntity entity, boolean inEnglish) {
        Location location = new Location();
        location.setCityKey(entity.getCity_id());
        for (int i = 0; i < entity.getCity().size(); ++i) {
            HotsListEntity.TextEntity textEntity = entity.getCity().get(i);
            boolean localesEnglish = ApiUtils.isEnglishCode(textEntity.getLanguage());
            if (inEnglish == localesEnglish) {
                location.setCity(textEntity.getText());
                break;
            }
        }
        for (int i = 0; i < entity.getProvince().size(); ++i) {
            HotsListEntity.TextEntity textEntity = entity.getProvince().get(i);
            boolean localesEnglish = ApiUtils.isEnglishCode(textEntity.getLanguage());
            if (inEnglish == localesEnglish) {
                location.setProvince(textEntity.getText());
                break;
            }
        }
        for (int i = 0; i < entity.getCountry().size(); ++i) {
            HotsListEntity.TextEntity textEntity = entity.getCountry().get(i);
            boolean localesEnglish = ApiUtils.isEnglishCode(textEntity.getLanguage());
            if (inEnglish == localesEnglish) {
                location.setCountry(textEntity.getText());
                break;
            }
        }
        HotsListEntity.TimeZoneEntity timeZoneEntity = entity.getTimeZone();
        // A missing time zone leaves the GMT offset unset; otherwise the numeric offset is stored
        // as a string.
        if (timeZoneEntity != null) {
            location.setGmtOffset(String.valueOf(timeZoneEntity.getGmtOffset()));
        }
        return location;
    }

    /**
     * Maps every location at result index 0 into a new list in response order, without checking
     * status. Country and time zone must be present, while the administrative area and the
     * supplemental areas may be null.
     */
    public static List<LocationInfo> transformToList(CitySearchResultGson result) {
        List<LocationInfo> list = new ArrayList<>();

        List<CitySearchResultGson.ResultEntity.LocationsEntity> entities = result.getResult()
            .get(0)
            .getLocations();

        for (CitySearchResultGson.ResultEntity.LocationsEntity entity : entities) {
            Location location = new Location();
            location.setCountry(entity.getCountry().getLocalizedName());
            CitySearchResultGson.ResultEntity.LocationsEntity.AdministrativeAreaEntity areaEntity = entity
                .getAdministrativeArea();
            if (areaEntity != null) {
                location.setProvince(areaEntity.getLocalizedName());
            }
            location.setCityKey(entity.getKey());

            List<CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity> areas = entity
                .getSupplementalAdminAreas();
            if (areas != null) {
                for (CitySearchResultGson.ResultEntity.LocationsEntity.SupplementalAdminAreasEntity area : areas) {
                    // Level 3 fills the district and level 2 the city; other levels are ignored,
                    // and when several areas share a level the last one wins.
                    switch (area.getLevel()) {
                        case 3:
                            location.setDistrict(area.getLocalizedName());
                            break;
                        case 2:
                            location.setCity(area.getLocalizedName());
                            break;
                        default:
                    }
                }
            }

            location.setLocalizedName(entity.getLocalizedName());
            location.setGmtOffset(entity.getTimeZone().getGmtOffset());

            list.add(location);
        }
        return list;
    }
}
