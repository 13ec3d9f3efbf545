package com.peldeto.component.ui.scheme;

import java.util.HashMap;
import java.util.Map;

public class SchemeConst {

    //CUSC O2O协议
    public static final String CUSC_O2O_SCHEME = "cusc";
    public static final String CUSC_O2O_HOST = "o2o";
    public static final int CUSC_O2O_PORT = 9999;
    public static final String CUSC_O2O_PATH = "/O2OSchemeRoute";
    /**
     * These two are query-parameter names: cuscO2OPage carries one of the page constants below,
     * and cuscO2OParams carries a JSON object whose keys include vin and carType.
     */
    public static final String CUSC_O2O_PAGE = "cuscO2OPage";
    public static final String CUSC_O2O_PARAMS = "cuscO2OParams";
    
    //CUSC O2O跳转页面
    //设置PIN
    public static final String CUSC_SCHEME_PAGE_SET_PIN = "set_pin";
    //修改安全问题
    public static final String CUSC_SCHEME_PAGE_MODIFY_SAFE_QUESTION = "modify_safe_question";
    //修改车辆信息
    public static final String CUSC_SCHEME_PAGE_UPDATE_CAR_INFO = "update_car_info";
    //请求激活状态
    public static final String CUSC_SCHEME_PAGE_ACTIVATE_STATUS = "activate_status";
    //O2O推送
    public static final String CUSC_SCHEME_PAGE_PUSH = "o2o_push";
    //查看授权
    public static final String CUSC_SCHEME_PAGE_SERVICE_DETAIL = "service_detail";
    //跳转信息管理
    public static final String CUSC_SCHEME_PAGE_MESSAGE_MANAGE = "message_manage";
    
    //CUSC O2O跳转页面参数
    public static final String CUSC_SCHEME_PARAMS_VIN = "vin";
    /**
     * SchemeActivity treats a carType of "0" as one result type and any other value as the other.
     */
    public static final String CUSC_SCHEME_PARAMS_CAR_TYPE = "carType";


    //SHU PAO协议
    public static final String SHU_PAO_SCHEME = "ds://com.ds_app/%s";

    //SHU PAO协议的页面
    //加载状态，仅供鼠炮使用
    public static final String SHU_PAO_SCHEME_PAGE_LOAD_STATUS_PATH = "LoadStatus";
    //加载状态，仅供鼠炮使用的参数
    public static final String SHU_PAO_SCHEME_PAGE_LOAD_STATUS_PARAMS = "status";

    //发现页面
    public static final String SHU_PAO_SCHEME_PAGE_DISCOVER_PATH = "Discover";
    //发现页面的参数
    public static final String SHU_PAO_SCHEME_PAGE_DISCOVER_PARAMS = "index";

    //分享页面
    public static final String SHU_PAO_SCHEME_PAGE_SHARE_PATH = "Share";
    //分享页面的参数
    public static final String SHU_PAO_SCHEME_PAGE_SHARE_PARAMS = "shareParams";

    //爱车商城页面
    public static final String SHU_PAO_SCHEME_PAGE_SHOP_PATH = "TestDrive";
    //爱车商城页面的参数
    public static final String SHU_PAO_SCHEME_PAGE_SHOP_PARAMS = "index";

    //客户服务页面
    public static final String SHU_PAO_SCHEME_PAGE_CUSTOMER_SERVICE_PATH = "CustomerService";

    /**
     * Keys and values are identical and only the keys are ever read, so the map works as a set of
     * the seven accepted cusc page names.
     */
    private static Map<String, String> schemePages = new HashMap<>();
    static {
        schemePages.put(CUSC_SCHEME_PAGE_SET_PIN, CUSC_SCHEME_PAGE_SET_PIN);
        schemePages.put(CUSC_SCHEME_PAGE_MODIFY_SAFE_QUESTION, CUSC_SCHEME_PAGE_MODIFY_SAFE_QUESTION);
        schemePages.put(CUSC_SCHEME_PAGE_UPDATE_CAR_INFO, CUSC_SCHEME_PAGE_UPDATE_CAR_INFO);
        schemePages.put(CUSC_SCHEME_PAGE_SERVICE_DETAIL, CUSC_SCHEME_PAGE_SERVICE_DETAIL);
        schemePages.put(CUSC_SCHEME_PAGE_MESSAGE_MANAGE, CUSC_SCHEME_PAGE_MESSAGE_MANAGE);
        schemePages.put(CUSC_SCHEME_PAGE_ACTIVATE_STATUS, CUSC_SCHEME_PAGE_ACTIVATE_STATUS);
        schemePages.put(CUSC_SCHEME_PAGE_PUSH, CUSC_SCHEME_PAGE_PUSH);
    }

    /**
     * Matching is exact and case-sensitive. No null key is ever put, so a null page returns false.
     */
    public static boolean containsKey(String cuscPage) {
        return schemePages.containsKey(cuscPage);
    }

}
