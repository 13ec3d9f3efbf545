/*
 * Key and action strings for Intent use, plus int codes and two number strings. Several int codes
 * share values: BIND_SUCCESS, UNBIND_SUCCESS and SEND_COMMENT are all 1, CLOSE_CHATBOX and
 * CALL_CONSULT are both 4, and QUERY_NO_RESULT and OPEN_VIEW are both 5. A code therefore only has
 * meaning within the flow it belongs to. The first seven strings are not final, so any code may
 * reassign them at run time.
 */
package com.peldeto.component.constant;

/**
 * description: Intent 传参常量类
 */
public class IntentConst {

    /**
     * Package-qualified and non-final; reassigning it changes the value for every later reader.
     */
    public static String PHONE_NUM = "com.peldeto.dssp.phoneNum";
    public static String CONTRACT_CODE = "contractCode";
    public static String MSG_ID = "messageId";
    public static String PUSHCONTENT = "pushcotent";
    public static String NOTIFICATION_RECIVER = "com.peldeto.dssp.NOTIFICATION_RECIVER";
    public static String NOTIFICATION_MSG = "com.peldeto.dssp.NOTIFICATION_MSG";
    public static String NOTIFICATION_CLICK = "com.peldeto.dssp.NOTIFICATION_CLICK";
    public static final String CID_RECEIVED = "cid_received";
    public static final String NOTIFICATION_TAG = "notification_tag";
    public static final String ACTION_GO_HOME_PAGE = "go_home_page";

    public static final String ACTION_GO_SMART_TRIP = "action_to_smart_trip";
    /**
     * Shares the value 4 with CALL_CONSULT.
     */
    public static final int CLOSE_CHATBOX = 4;

    /**
     * A string rather than an int like the nearby chat codes, so it has to be compared with
     * equals.
     */
    public static final String CHATBOX_JUMP = "2";

    //查看余额、打印发票跳转
    public static final String PAYMENT_INFO = "pay_info";

    //修改昵称
    public static final String NICK_NAME = "nick_name";

    //订单提交成功
    public static final String PAY_SUCCESS = "pay_success";

    //支付结果页面传参
    public static final String PAY_RESULT = "pay_result";

    //白屏检测URL
    public static final String URL = "URL";

    //车辆是否是T类车
    public static final String KEY_CAR_IS_T = "key_card_is_t";

    public static final String VERIFY_CODE = "verify_code";

    public static final String PASSWORD = "password";
    //订单编号
    public static final String ORDER_NO = "order_no";
    /**
     * The stored key has no suffix part; its value is just credentials_num.
     */
    public static final String CREDENTIALS_NUM_SUFFIX = "credentials_num";
    public static final String CREDENTIALS_TYPE = "credentials_type";

    /**
     * Same value, 1, as UNBIND_SUCCESS and SEND_COMMENT.
     */
    public static final int BIND_SUCCESS = 1;

    public static final String REQUEST_ID = "request_id";

    public static final String DEVICE_ID = "device_id";

    //更新反馈记录好评差评结果
    public static final String REFRESH_FEEDBACK = "refresh_notice";

    public static final String ITEM_ID = "item_id";
    
    public static final String QUESTION_ID = "question_id";
    //跳转来源，是否选择自定义问题,0 ---> 否 , 1 ---> 是
    public static final String CUSTOM_QUESTION = "custom_question";

    public static final int UNBIND_SUCCESS = 1;

    public static final String USER_NAME = "user_name";

    public static final String PDF_FILE_NAME = "pdf_file_name";

    /**
     * FINISH_CONSULT 3 and CALL_CONSULT 4 are distinct from CONTINUE_CONSULT 2 and QUERY_NO_RESULT
     * 5, but CALL_CONSULT repeats the 4 of CLOSE_CHATBOX.
     */
    public static final int FINISH_CONSULT = 3;
    public static final int CALL_CONSULT = 4;
    //查询无问题是否要继续咨询人工客服
    public static final int QUERY_NO_RESULT = 5;
    //代表从search跳转进聊天框
    public static final String TYPE_FROM_SEARCH = "1000";
    //重新开始咨询
    public static final int CONTINUE_CONSULT = 2;

    /**
     * Shares 1 with BIND_SUCCESS and UNBIND_SUCCESS; OPEN_VIEW below shares 5 with
     * QUERY_NO_RESULT.
     */
    public static final int SEND_COMMENT = 1;

    //订单列表反馈与开启智能建议(好评)
    public static final int OPEN_VIEW = 5;

    //智能建议
    public static final String VEL_ALERT = "vel_alert";

    //将整个Card带入编辑界面
    public static final String SUBMIT_ORDER = "submit_order";

    /**
     * GO_ORDER and ORDER_ID are keys separate from ORDER_NO; each of the three has its own string.
     */
    public static final String GO_ORDER = "go_order";

    public static final String GEOFENCE_TIP = "geofence_tip";

    public static final String ORDER_ID = "order_id";

    public static final String FROM_PAGE = "from_page";

    //故事列表地图权限
    public static final String MAP_PERMISSION_LIST = "map_permission_list";

    //更新icon
    public static final String UPDATE_ICON = "update_icon";

    public static final String NOT_FINGER_PRINTS = "not_finger_prints";

    //违章信息
    public static final String VIOLATION_INFO = "violation_info";

    public static final String GLOBAL_VIN = "global_vin";

    public static final String FLOW_TYPE = "flow_type";

    public static final String ADDITIONAL_SECONDHAND_LICENCE = "additional_secondhand_licence";

    public static final String ADDITIONAL_LICENCE_AND_INVOICE = "additional_licence_and_invoice";
    //激活码列表
    public static final String ACTIVE_CODE_LIST = "active_code_list";

    /**
     * Stored as plain text with dashes, not as a number.
     */
    public static final String SVT_NUM = "010-55501234";

    public static final String CUSTOMER_SERVICE_NUM = "400-555-0100";

    public static final String REFRESH_DATA = "refresh_data";

}
