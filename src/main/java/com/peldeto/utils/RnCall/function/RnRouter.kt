/*
 * Handles the "sm.open.navigation" call. It parses params as JSON, reads the page name and starts
 * RnPageActivity from the current top activity with that name, then reports success through the
 * callback. Any exception, such as malformed JSON or a missing key, is reported as an error
 * carrying the exception message.
 */
package com.peldeto.utils.RnCall.function

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.peldeto.marketingassistant.react.RnPageActivity
import com.peldeto.utils.RnCall.CallBackFunction
import com.peldeto.utils.RnCall.IRnCall
import com.peldeto.utils.RnCall.RnCallEntry
import com.zaltavex.utils.ActivityUtils
import org.json.JSONObject

class RnRouter: IRnCall {
    override val name = "sm.open.navigation"
    override fun handleCall(context: Context?, params: String?, callBack: CallBackFunction?) {
        try {
            // Null or empty params report an error without reaching the JSON parser.
            if (TextUtils.isEmpty(params)) {
                callBack?.onCallBack(RnCallEntry.error("page is empty"))
            } else {
                val obj = JSONObject(params)
                val page = obj.getString(RnPageActivity.PAGE_NAME)
                val activity = ActivityUtils.getTopActivity()
                // The page name is passed on under the same key it was read from.
                activity.startActivity(Intent(activity, RnPageActivity::class.java).putExtra(RnPageActivity.PAGE_NAME, page))
                callBack?.onCallBack(RnCallEntry.success("success"))

            }
        }catch (e: Exception) {
            callBack?.onCallBack(RnCallEntry.error(e.message))
        }
    }

}
