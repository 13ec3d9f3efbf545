/*
 * Home screen constants: vehicle status strings, request identifiers, and a static map from
 * service-problem codes to string resources. The map is filled once, when the class loads.
 */
package com.peldeto.component.constant;

import android.util.ArrayMap;

import com.peldeto.library.R;

public class HomeConst {
    //车辆状态
    public static final String RCC_VEL = "2"; //车辆状态为2-->Remote control mode
    public static final String DEFAULT_RCC_VEL = "0"; //车辆状态为0-->Default control mode
    public static final String NOT_RCC_VEL = "1"; //车辆状态为1-->Eco
    public static final String LEVEL_FUEL = "level_Fuel";
    public static final String VEL_STATUS = "vel_Status";
    public static final String TOTAL_MILEAGE = "mileage";

    //接口请求标识
    public static final int HOME_REFRESH_WEATHER = 1;
    public static final int HOME_REFRESH_VEL_CONDITION = 2;
    public static final int HOME_REFRESH_LOCATION = 3;
    public static final int HOME_REFRESH_SNAPSHOT = 4;
    public static final int HOME_REFRESH_BANNER = 5;

    /**
     * 1 << 8 is 256, which keeps it clear of the refresh identifiers 1 to 5.
     */
    public static final int HOME_LOCATION = 1 << 8;
    /**
     * 256 + 1 = 257.
     */
    public static final int HOME_VEL_CONDITION = 1 + HOME_LOCATION;

    //服务异常提示状态
    public static final int NOT_T_CAR = 0;
    public static final int NOT_ACTIVE_SERVICE = 1;
    public static final int T_USER = 2;
    /**
     * Mutable shared map. The static block registers only NOT_T_CAR and NOT_ACTIVE_SERVICE, so
     * looking up T_USER returns null.
     */
    public static ArrayMap<Integer, Integer> serviceStatus = new ArrayMap<>();

    static {
        serviceStatus.put(NOT_T_CAR, R.string.no_t_car_tip);
        serviceStatus.put(NOT_ACTIVE_SERVICE, R.string.service_nonactivated);
    }
}
