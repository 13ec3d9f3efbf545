/*
 * Map screen constants: extra keys, string type tags for map modes and favorites, and int codes
 * for search range, status and screen origin. Some int codes overlap: MAP_HOME_CLICK and MAP_LOAD
 * are both 1, and MAP_CAR_LOCATION and MAP_LOCATION are both 2. These codes only make sense within
 * their own group.
 */
package com.peldeto.component.constant;

/**
 * description: 地图常量
 */
public class MapConst {

    public static final String LOCATION_DATA = "location_data";

    public static final String TYPE_MAP = "type";

    public static final String TYPE_TRACK = "track";    //导航轨迹GeoFence

    public static final String TYPE_GEOFENCE = "geofence";    //电子围栏GeoFence

    public static final String TYPE_SEARCH = "search"; //POI搜索

    public static final String TYPE_GAS = "gas";

    public static final String FAVORITE_TYPE = "poi_type";

    public static final String FAVORITE_ALL = "";

    public static final String FAVORITE_PARK = "park";

    public static final String FAVORITE_OIL = "oil";

    public static final String FAVORITE_AMAP = "amap";

    //是否搜索周边 无
    public static final int SEARCH_NO_DISTANT = 0;
    //是否搜索周边 搜索周边
    public static final int SEARCH_DISTANT = 5 * 1000;

    public static final String POI_ID = "poi_id";

    public static final String TRIP_ROUTE = "trip_route";

    /**
     * The key strings cross over: POI_DATA holds poi_key while SEND_POI holds poi_data, so the
     * names do not predict the stored keys.
     */
    public static final String POI_DATA = "poi_key";

    public static final String SEND_POI = "poi_data";

    /**
     * Exactly the same literal as SPConst.CAR_LOCATION.
     */
    public static final String CAR_LOCATION = "view_car_location";  //查看我的车

    public static final String MAP_LOAD_SUCCESS = "map_load_success";

    public static final int ADD_STATUS = 1;

    public static final int CLICK_STATUS = 2;

    public static final int LIST_FROM_HOME = 0; //点击首页进入POI信息框

    public static final int LIST_FROM_ORIGIN = 1;

    public static final int LIST_FROM_AROUND = 2;

    public static final int MAP_HOME_CLICK = 1;

    public static final int MAP_CAR_LOCATION = 2;

    public static final int MAP_LOCATION = 2;

    public static final int MAP_LOAD = 1;

    /**
     * Values 10 to 12, kept apart from the LIST_FROM codes 0 to 2.
     */
    public static final int ORIGIN_FROM_ORIGIN = 10;

    public static final int ORIGIN_FROM_AROUND = 11;

    public static final int ORIGIN_FROM_FAVORITE = 12;

    /**
     * 0x1001 is 4097 in decimal.
     */
    public static final int LOCATION_SUCCESS = 0x1001;
}
