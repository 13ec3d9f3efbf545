/*
 * Handles the sm.openHtml call by reading a url from the JSON params and opening it in the hybrid
 * web activity over the current top activity. Every outcome, parse errors included, goes to the
 * optional callback.
 */
package com.peldeto.utils.RnCall.function

import android.content.Context
import android.text.TextUtils
import com.peldeto.utils.RnCall.CallBackFunction
import com.peldeto.utils.RnCall.IRnCall
import com.peldeto.utils.RnCall.RnCallEntry
import com.zaltavex.jsbridge.lib.function.X5HybridActivity
import com.zaltavex.utils.ActivityUtils
import org.json.JSONObject

class OpenHtml : IRnCall {
    override val name = "sm.openHtml"
    override fun handleCall(context: Context?, params: String?, callBack: CallBackFunction?) {
        try {
            if (TextUtils.isEmpty(params)) {
                callBack?.onCallBack(RnCallEntry.error("token is empty"))
            } else {
                val obj = JSONObject(params)
                // getString throws when the url key is missing, so the catch below turns that case
                // into an error result.
                val url = obj.getString("url")
                X5HybridActivity.loadUrl(ActivityUtils.getTopActivity(), url)
                callBack?.onCallBack(RnCallEntry.success("success"))

            }
        }catch (e: Exception) {
            callBack?.onCallBack(RnCallEntry.error(e.message))
        }
    }

}
