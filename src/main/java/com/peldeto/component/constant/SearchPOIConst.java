/*
 * Key strings for passing POI search input between screens, such as a name, a point and the car
 * position.
 */
package com.peldeto.component.constant;

public class SearchPOIConst {

    public static final String POI_NAME = "poi_name";

    public static final String LATLON_POINT = "latlon_point";

    public static final String CAR_POSITION = "car_position";

    //标识是需要搜索周边
    public static final String IS_SEARCH_PERIPHERY = "is_search_periphery";
}
