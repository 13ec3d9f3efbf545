/*
 * Sends broadcasts to the main page receiver. All three overloads wrap one event object under the
 * same extra key and action, so the receiver must tell event kinds apart by the extra's runtime
 * type. setPackage keeps each broadcast within this app's own package.
 */
package com.peldeto.component.receiver

import android.content.Context
import android.content.Intent
import com.peldeto.component.bean.event.auth.AddtionalCancelEvent
import com.peldeto.component.bean.event.auth.AuthByNoTEvent
import com.peldeto.component.bean.event.push.PushMainEvent

object BroadcastOperative {

    /**
     * 发送push消息
     */
    fun sendMainBroadcast(context: Context, pushMainEvent: PushMainEvent) {
        Intent().apply {
            putExtra(BroadcastAction.MainPage.Receive.INTENT_PUT_EXTRA_ENTITY, pushMainEvent)
            action = BroadcastAction.MainPage.Receive.ACTION
            // Without this package restriction, the implicit broadcast could also reach receivers
            // in other apps registered for the same action.
            setPackage(context.packageName)
        }.let { context.sendBroadcast(it) }
    }

    /**
     * 发送免T验证消息
     */
    fun sendMainBroadcast(context: Context, authByNoTEvent: AuthByNoTEvent) {
        Intent().apply {
            putExtra(BroadcastAction.MainPage.Receive.INTENT_PUT_EXTRA_ENTITY, authByNoTEvent)
            action = BroadcastAction.MainPage.Receive.ACTION
            setPackage(context.packageName)
        }.let { context.sendBroadcast(it) }
    }

    /**
     * 发送附加取消消息
     */
    fun sendMainBroadcast(context: Context, addtionalCancelEvent: AddtionalCancelEvent) {
        Intent().apply {
            putExtra(BroadcastAction.MainPage.Receive.INTENT_PUT_EXTRA_ENTITY, addtionalCancelEvent)
            action = BroadcastAction.MainPage.Receive.ACTION
            setPackage(context.packageName)
        }.let { context.sendBroadcast(it) }
    }
}
