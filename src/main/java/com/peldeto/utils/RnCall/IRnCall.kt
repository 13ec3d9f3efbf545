package com.peldeto.utils.RnCall

import android.content.Context

/**
 * One native call that React Native pages and web pages reach by name through RnCallManager.
 */
interface IRnCall {
    /** The handler name the page calls, e.g. "sm.user.getToken". */
    val name: String

    fun handleCall(context: Context?, params: String?, callBack: CallBackFunction?)
}
