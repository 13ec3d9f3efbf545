package com.peldeto.component.ui.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.StringUtils;

public class SchemeUtils {

    public static void launchSHuPaoOfDiscover(Context context){
        launchBaseShuPao(context,
                SchemeConst.SHU_PAO_SCHEME_PAGE_DISCOVER_PATH,
                SchemeConst.SHU_PAO_SCHEME_PAGE_DISCOVER_PARAMS,
                "0",
                true);
    }

    public static void launchSHuPaoOfShop(Context context){
        launchBaseShuPao(context,
                SchemeConst.SHU_PAO_SCHEME_PAGE_SHOP_PATH,
                SchemeConst.SHU_PAO_SCHEME_PAGE_SHOP_PARAMS,
                "2",
                true);
    }

    public static void launchSHuPaoOfCustomerService(Context context){
        launchBaseShuPao(context,
                SchemeConst.SHU_PAO_SCHEME_PAGE_CUSTOMER_SERVICE_PATH,
                null,
                null,
                true);
    }

    /**
     * true sends status=1 and false sends status=0. A failure here is logged only, with no toast.
     */
    public static void launchSHuPaoOfInitTokenCallBack(Context context, boolean result){
        launchBaseShuPao(context,
                SchemeConst.SHU_PAO_SCHEME_PAGE_LOAD_STATUS_PATH,
                SchemeConst.SHU_PAO_SCHEME_PAGE_LOAD_STATUS_PARAMS,
                result?"1":"0",
                false);
    }

    /**
     * The params string is appended as given, with no URL encoding.
     */
    public static void launchSHuPaoOfShareCallBack(Context context, String params){
        launchBaseShuPao(context,
                SchemeConst.SHU_PAO_SCHEME_PAGE_SHARE_PATH,
                SchemeConst.SHU_PAO_SCHEME_PAGE_SHARE_PARAMS,
                params,
                true);
    }

    private static void launchBaseShuPao(Context context, String path,
                                         String params, String value, boolean hasFailToast){
        // An empty path shows a toast even when hasFailToast is false, and no intent is started.
        if(StringUtils.isEmpty(path)){
            CustomToast.showShort("跳转路径不存在");
            return;
        }

        try {
            String scheme = String.format(SchemeConst.SHU_PAO_SCHEME, path);
            // A query is added only when a parameter name is given. The value is concatenated as
            // is, so a null value becomes the text "null".
            if(!StringUtils.isEmpty(params)){
                scheme = scheme+"?"+params+"="+value;
            }
            LogUtils.i("SchemeUtils.launchBaseShuPao->"+scheme);
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no installed app handles the URI, Android throws ActivityNotFoundException, which
            // the catch below logs.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("Scheme协议跳转异常："+e.getMessage());
            if(hasFailToast){
                CustomToast.showShort("该跳转路径不正确或页面不存在");
            }
        }

    }


    /**
     * 启动Scheme测试页面
     */
    public static void launchSchemeTest(Context context) {
        try {
            // A fixed update_car_info route with a sample VIN and carType "1", used only to test
            // routing.
            String scheme = getScheme(SchemeConst.CUSC_SCHEME_PAGE_UPDATE_CAR_INFO,
                    "{\"vin\":\"TESTRCC0000019894\",\"carType\":\"1\"}");
            LogUtils.i("SchemeUtils.launchSchemeTest->"+scheme);
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("Scheme协议跳转异常："+e.getMessage());
            CustomToast.showShort("该跳转路径不正确或页面不存在");
        }

    }

    /**
     * 方法说明：生成Scheme协议URL
     * 示例：cusc://o2o:9999/O2OSchemeRoute?cuscO2OPage=update_car_info&cuscO2OParams={"vin":"LRRTEST0000019533","carType":"0"}
     * @param pageUrl cuscO2OPage路由页面地址
     * @param params cuscO2OParams参数，JSON格式
     */
    public static String getScheme(String pageUrl, String params){
        // The port integer is appended as the digits 9999. Neither pageUrl nor params is
        // URL-encoded, so JSON braces and quotes go into the URI raw.
        StringBuffer buffer = new StringBuffer();
        buffer.append(SchemeConst.CUSC_O2O_SCHEME)
                .append("://")
                .append(SchemeConst.CUSC_O2O_HOST)
                .append(":")
                .append(SchemeConst.CUSC_O2O_PORT)
                .append(SchemeConst.CUSC_O2O_PATH)
                .append("?")
                .append(SchemeConst.CUSC_O2O_PAGE).append("=").append(pageUrl).append("&")
                .append(SchemeConst.CUSC_O2O_PARAMS).append("=").append(params);
        return buffer.toString();
    }

}
