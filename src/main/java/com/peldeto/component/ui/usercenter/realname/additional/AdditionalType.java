/*
 * Integer codes for each kind of supplementary document, plus a converter from a server activation
 * status to one of those codes. AdditionalDialogFragment uses the codes to pick its text and the
 * screen to open.
 */
package com.peldeto.component.ui.usercenter.realname.additional;

import android.text.TextUtils;

public class AdditionalType {
    public static final int TYPE_ADDITIONAL_VEHICLE_LICENSE = 10;
    public static final int TYPE_ADDITIONAL_IDENTITY_CARD = 20;
    public static final int TYPE_ADDITIONAL_PASSPORT = 30;
    public static final int TYPE_ADDITIONAL_PERMIT = 40;
    public static final int TYPE_ADDITIONAL_INVOICE = 50;
    public static final int TYPE_ADDITIONAL_PERMIT_INVOICE = 60;
    public static final int TYPE_ADDITIONAL_SECONDHAND_PERMIT = 70;
    public static final int TYPE_ADDITIONAL_SECONDHAND_VEHICLE_LICENSE_PERMIT  = 80;

    //补充资质：根据激活状态 activationStatus 转换为补录类型
    // 20：发票补录 30：身份证补录 180：护照补录 190：营业执照补录
    // 200：行驶证+发票补录 210：行驶证补录
    // 220：汽车销售经营许可证+发票补录  230：汽车销售经营许可证+行驶证补录
    public static int convertStatusToType(String activationStatus){
        // A null or empty status, or any status not listed below, gives 0, which matches no type
        // constant.
        if(TextUtils.isEmpty(activationStatus)){
            return 0;
        }
        switch (activationStatus){
            // Example: "200" returns 60, TYPE_ADDITIONAL_PERMIT_INVOICE. Status strings and type
            // numbers are different scales, so a status must not be passed where a type is
            // expected.
            case "210":
                return TYPE_ADDITIONAL_VEHICLE_LICENSE;
            case "20":
                return TYPE_ADDITIONAL_INVOICE;
            case "30":
                return TYPE_ADDITIONAL_IDENTITY_CARD;
            case "180":
                return  TYPE_ADDITIONAL_PASSPORT;
            case "190":
                return TYPE_ADDITIONAL_PERMIT;
            case "200":
                return TYPE_ADDITIONAL_PERMIT_INVOICE;
            case "220":
                return TYPE_ADDITIONAL_SECONDHAND_PERMIT;
            case "230":
                return TYPE_ADDITIONAL_SECONDHAND_VEHICLE_LICENSE_PERMIT;
            default:
                return 0;
        }
    }
}
