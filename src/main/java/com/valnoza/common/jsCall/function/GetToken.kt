/*
 * Answers the call named sm.user.getToken by reading the string stored under sp_user_token and
 * returning it through the callback as a success map with key "token".
 */
package com.valnoza.common.jsCall.function

import android.content.Context

import com.peldeto.utils.RnCall.CallBackFunction
import com.peldeto.utils.RnCall.IRnCall
import com.peldeto.utils.RnCall.RnCallEntry
import com.peldeto.utils.SpUtils.SpUtils

class GetToken : IRnCall {

    override val name = "sm.user.getToken"

    override fun handleCall(context: Context?, jsParam: String?, callBackFunction: CallBackFunction?) {
        try {
            val saveToken: String = SpUtils.getInstance().getString("sp_user_token")
            val return_map = mutableMapOf("token" to saveToken)
            callBackFunction?.onCallBack(RnCallEntry.success(return_map))
        } catch (e: java.lang.Exception) {
            // Any exception, whether from reading the stored value or thrown by the success
            // callback, is reported here with its message; a null callback gets nothing.
            callBackFunction?.onCallBack(RnCallEntry.error(e.message))
        }
    }
}
