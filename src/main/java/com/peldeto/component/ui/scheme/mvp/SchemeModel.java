/*
 * Validates deep-link URIs and turns the JSON string in the cuscO2OParams query parameter into vin
 * and carType values for the presenter. checkSchemeSafe gates the whole route. The asy* task
 * methods then parse params and report through ISchemeCallBack. When a callback is given, each
 * task calls exactly one success or failed method on the calling thread before it returns. A
 * failed pre-check, unparseable text and a missing key all end in the scheme_error_params string
 * resource, so callers only need to show a resource id.
 */
package com.peldeto.component.ui.scheme.mvp;

import android.net.Uri;

import com.peldeto.component.library.basemvp.BaseModel;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.component.ui.scheme.SchemeConst;
import com.peldeto.library.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SchemeActivity Model类
 */

public class SchemeModel extends BaseModel {

    /**
     * 校验跳转的目标页面
     *
     * @return true-校验成功，目标页面存在;false-校验失败，目标页面不存在
     */
    public boolean checkSchemeSafe(Uri uri) {
        LogUtils.i("SchemeActivity.checkSchemeSafe");
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        String path = uri.getPath();
        // Both values come from the query string, and Uri.getQueryParameter returns null when a
        // key is absent; only page is checked in this method.
        String page = uri.getQueryParameter("cuscO2OPage");
        String params = uri.getQueryParameter("cuscO2OParams");
        LogUtils.i("SchemeActivity.analyzeScheme->scheme->" + scheme);
        LogUtils.i("SchemeActivity.analyzeScheme->host->" + host);
        LogUtils.i("SchemeActivity.analyzeScheme->port->" + port);
        LogUtils.i("SchemeActivity.analyzeScheme->path->" + path);
        LogUtils.i("SchemeActivity.analyzeScheme->page->" + page);
        LogUtils.i("SchemeActivity.analyzeScheme->params->" + params);
        //如果scheme、host或path为空,不响应scheme
        if (StringUtils.isEmpty(scheme) || StringUtils.isEmpty(host) || StringUtils.isEmpty(path)) {
            return false;
        }
        if (!"cusc".equals(scheme)) {
            return false;
        }
        if (!"o2o".equals(host)) {
            return false;
        }
        if (9999 != port) {
            return false;
        }
        if (!"/O2OSchemeRoute".equals(path)) {
            return false;
        }
        // Only page names accepted by SchemeConst.containsKey pass; cuscO2OParams is not examined
        // here and is validated later by each page's handler.
        if (!SchemeConst.containsKey(page)) {
            return false;
        }
        return true;
    }

    /**
     * 判断Scheme的path和cuscO2OParams参数是否为空
     * TRUE-若为空，返回TRUE;FALSE-若不为空，返回FALSE
     *
     * @param path   Scheme的path
     * @param params Scheme的cuscO2OParams参数
     */
    private boolean checkSchemePathAndParamsEmpty(String path, String params) {
        return StringUtils.isEmpty(path) || StringUtils.isEmpty(params);
    }

    /**
     * 校验Scheme参数中的VIN值，（不能为空）
     * TRUE-VIN为空;FALSE-VIN不为空
     */
    public boolean checkSchemeParamsVinSafe(String params) {
        // Returns true only when params parses to an object whose "vin" is missing or JSON null.
        // Empty or unparseable params return false, the same result as a present vin.
        if (StringUtils.isEmpty(params)) {
            return false;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            LogUtils.i("SchemeActivity.checkSchemeParamsVinSafe.exception->" + e.getMessage());
            return false;
        }
        return jsonObject.isNull("vin");
    }

    /**
     * 校验Scheme参数中的vin和carType值，（不能为空）
     *
     * @param params 上游传递的params字符串
     * @return TRUE-vin和carType值都为空;FALSE-vin和carType值不都为空
     */
    private boolean checkSchemeParamsVinAndCatTypeSafe(String params) {
        // Returns true only when both vin and carType are missing or null. If just one is missing
        // it returns false, and the caller's later getString on that key throws JSONException,
        // which is reported as scheme_error_params.
        if (StringUtils.isEmpty(params)) {
            return false;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            LogUtils.i("SchemeActivity.checkSchemeParamsVinSafe.exception->" + e.getMessage());
            return false;
        }
        return jsonObject.isNull("vin")
                && jsonObject.isNull("carType");
    }

    /**
     * Returns null for empty input or for text that is not a JSON object, so callers test for null
     * instead of catching.
     */
    private JSONObject getParamsJSONObject(String params) {
        if (StringUtils.isEmpty(params)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            // 解析失败时返回null
        }
        return jsonObject;
    }

    /**
     * 处理Scheme跳转携带的VIN和CarType的值，carType不为1时提示错误
     *
     * @param callBack 回调函数
     */
    public void asySchemeVinAndCarTypeExcludeNTTask(String params, ISchemeCallBack callBack) {
        LogUtils.i("SchemeActivity.asySchemeTask.params=" + params);
        // Example traces: {"vin":"V1","carType":"1"} reaches success("V1").
        // {"vin":"V1","carType":"2"} fails with scheme_nt_car. {"carType":"1"} passes this
        // pre-check, but getString("vin") throws, giving scheme_error_params. Empty params pass
        // the pre-check too and are rejected by the null test below.
        if (!checkSchemeParamsVinAndCatTypeSafe(params)) {
            JSONObject jsonObject = getParamsJSONObject(params);
            try {
                if (jsonObject == null) {
                    doListenerCallBack(callBack, R.string.scheme_error_params);
                    return;
                }
                String catType = jsonObject.getString("carType");
                // Only the exact string "1" is accepted; any other carType, including an empty
                // one, fails with scheme_nt_car rather than the generic params error.
                if (StringUtils.isEmpty(catType) || !"1".equals(catType)) {
                    doListenerCallBack(callBack, R.string.scheme_nt_car);
                    return;
                }
                if (callBack != null) {
                    callBack.success(jsonObject.getString("vin"));
                }
            } catch (JSONException e) {
                doListenerCallBack(callBack, R.string.scheme_error_params);
            }
        } else {
            doListenerCallBack(callBack, R.string.scheme_error_params);
        }

    }

    /**
     * 处理Scheme中Vin的回调
     *
     * @param callBack 回调函数
     */
    public void asySchemeVinTask(String params, ISchemeCallBack callBack) {
        LogUtils.i("SchemeActivity.asySchemeVinTask.params=" + params);
        // A missing or null vin goes straight to the error branch; empty or unparseable params
        // pass this check and are rejected by the null test below.
        if (!checkSchemeParamsVinSafe(params)) {
            JSONObject jsonObject = getParamsJSONObject(params);
            try {
                if (jsonObject == null) {
                    doListenerCallBack(callBack, R.string.scheme_error_params);
                    return;
                }
                if (callBack != null) {
                    callBack.success(jsonObject.getString("vin"));
                }
            } catch (JSONException e) {
                doListenerCallBack(callBack, R.string.scheme_error_params);
            }
        } else {
            doListenerCallBack(callBack, R.string.scheme_error_params);
        }
    }

    /**
     * 处理Scheme跳转携带的VIN和CarType的值
     *
     * @param callBack 回调函数
     */
    public void asySchemeVinAndCarTypeTask(String params, ISchemeCallBack callBack) {
        LogUtils.i("SchemeActivity.asySchemeVinAndCarTypeTask.params=" + params);
        if (!checkSchemeParamsVinAndCatTypeSafe(params)) {
            JSONObject jsonObject = getParamsJSONObject(params);
            try {
                if (jsonObject == null) {
                    doListenerCallBack(callBack, R.string.scheme_error_params);
                    return;
                }
                if (callBack != null) {
                    // Reports both values through the two-argument success overload; carType is
                    // not restricted here, unlike the task that requires "1".
                    callBack.success(jsonObject.getString("vin")
                            , jsonObject.getString("carType"));
                }
            } catch (JSONException e) {
                doListenerCallBack(callBack, R.string.scheme_error_params);
            }
        } else {
            doListenerCallBack(callBack, R.string.scheme_error_params);
        }

    }

    /**
     * Single failure path for every task: it passes the resource id to callback.failed(int) and
     * does nothing when no callback is given.
     */
    private void doListenerCallBack(ISchemeCallBack callBack, int resStringId) {
        if (callBack != null) {
            callBack.failed(resStringId);
        }
    }

    /**
     * 回调函数
     */
    public interface ISchemeCallBack {

        /**
         * Each task calls only one of the two success overloads (vin alone, or vin and carType),
         * so implementers leave the other empty. This model reports errors only through
         * failed(int), never failed(String).
         */
        void success(String vin);

        void success(String vin, String carType);

        void failed(String errMessage);

        void failed(int resStringId);
    }

}
