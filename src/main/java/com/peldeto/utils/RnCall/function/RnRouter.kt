package com.peldeto.utils.RnCall.function

import android.content.Context
import android.text.TextUtils
import com.peldeto.utils.RnCall.CallBackFunction
import com.peldeto.utils.RnCall.IRnCall
import com.peldeto.utils.RnCall.RnCallEntry
import com.peldeto.utils.SpUtils.SpUtils
import org.json.JSONObject

/**
 * Stores the "token" field under the same preference key as SetToken, so either call overwrites
 * the other.
 */
class RnRouter: IRnCall {
    override val name = "sm.open.navigation"
    override fun handleCall(context: Context?, params: String?, callBack: CallBackFunction?) {
        try {
            // Null or empty params get an error callback.
            if (TextUtils.isEmpty(params)) {
                callBack?.onCallBack(RnCallEntry.error("token is empty"))
            } else {
                val obj = JSONObject(params)
                // Throws if "token" is missing. The catch below reports the exception message.
                val token = obj.getString("token")
                SpUtils.getInstance().putString("sp_user_token", token)
                callBack?.onCallBack(RnCallEntry.success("success"))

            }
        }catch (e: Exception) {
            callBack?.onCallBack(RnCallEntry.error(e.message))
        }
    }

}
