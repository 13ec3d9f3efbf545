/*
 * Handles sm.open.im by opening a chat session. It reads a stored SDK token, builds a config from
 * the shared UdeskInfo singleton, and enters chat with that token. Nickname, email, phone and
 * description from the JSON params are copied into a local map under the SDK's key names. Any
 * exception, including unparseable params, becomes an error result on the callback.
 */
package com.peldeto.utils.RnCall.function

import android.content.Context
import cn.udesk.PreferenceHelper
import cn.udesk.UdeskSDKManager
import cn.udesk.config.UdeskConfig
import com.peldeto.utils.RnCall.CallBackFunction
import com.peldeto.utils.RnCall.IRnCall
import com.peldeto.utils.RnCall.RnCallEntry
import com.peldeto.utils.UdeskInfo
import org.json.JSONObject

class OpenIm : IRnCall {
    override val name = "sm.open.im"
    override fun handleCall(context: Context?, params: String?, callBack: CallBackFunction?) {
        try {
            val jsObj = JSONObject(params)
            val mBaseObj = "sdktoken"
            val mParamMap: MutableMap<String, String> = HashMap()
            // Reads the value stored under init_base_name, passing sdktoken as the other argument;
            // the same string is later handed to entryChat.
            val testParamOne = PreferenceHelper.readString(context, "init_base_name", mBaseObj)
            mParamMap["sdk_token"] = testParamOne
            // optString returns an empty string, not null, for a missing key, so an absent field
            // still adds an empty entry.
            if (jsObj.optString("nickname")!= null) {
                val mStringValue = jsObj.optString("nickname")
                mParamMap["nick_name"] = mStringValue
            }
            if (jsObj.optString("email")!= null) {
                val mStringValue = jsObj.optString("email")
                mParamMap["email"] = mStringValue
            }
            if (jsObj.optString("phone")!= null) {
                val mStringValue = jsObj.optString("phone")
                mParamMap["cellphone"] = mStringValue
            }
            if (jsObj.optString("desc")!= null) {
                val mStringValue = jsObj.optString("desc")
                mParamMap["description"] = mStringValue
            }
            // Default user info and custom text fields are both read from the UdeskInfo singleton
            // at call time.
            val configBuilder = UdeskConfig.Builder()
            val info = UdeskInfo.getInstance()
            val mUserInfo = info.userBase
            configBuilder.setDefaultUserInfo(mUserInfo)
            val info2 = UdeskInfo.getInstance()
            val mUserCustom = info2.userCustom
            configBuilder.setDefinedUserTextField(mUserCustom)
            val udeskConfig = configBuilder.build()
            // 启动服务
            val applicationContext = context?.applicationContext
            UdeskSDKManager.getInstance().entryChat(applicationContext, udeskConfig, testParamOne)
            callBack?.onCallBack(RnCallEntry.success("success"))
        }catch (e: Exception) {
            callBack?.onCallBack(RnCallEntry.error(e.message))
        }
    }

}
