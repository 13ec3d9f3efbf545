/*
 * Geofence constants: string keys for passing data between screens, a cap on name length, and int
 * codes 1 to 4 that say which geofence screen or action is wanted.
 */
package com.peldeto.component.constant;

/**
 * description: 电子围栏常量
 */
public class GeofenceConst {
    public static final String GEOFENCE_ID = "geofenceId";

    /**
     * Upper bound of 20 on the length of a geofence name, counted in characters.
     */
    public static final int GEOFENCE_NAME_MAX_LENGTH = 20;

    public static final String GEOFENCE_TIP_LIST = "list";

    public static final String GEOFENCE_TIP_ADD = "add";

    public static final String GEOFENCE_TYPE = "geo_type";

    public static final String GEOFENCE_OPEN = "geofence_open";

    public static final String GEOFENCE_BEAN = "geofence_bean";

    public static final String GEOFENCE_RADIUS = "geo_radius";

    public static final String GEOFENCE_CENTER = "geo_center";

    public static final int GEOFENCE_LOOK_ALARM = 1; //进入电子围栏告警界面

    public static final int GEOFENCE_LOOK_EDIT = 2; //进入电子围栏编辑界面

    public static final int GEOFENCE_ADD = 3; //添加

    public static final int GEOFENCE_EDIT = 4; //编辑

}
