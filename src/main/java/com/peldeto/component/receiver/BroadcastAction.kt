/*
 * Groups broadcast action strings and one extra key under nested objects, split into main page
 * sending and receiving.
 */
package com.peldeto.component.receiver

object BroadcastAction {
    object MainPage {
        object Send {
            const val ACTION = "com.peldeto.component.broadcast.action.main.send"
        }

        object Receive {
            const val ACTION = "com.peldeto.component.broadcast.action.main.receive"
            const val INTENT_PUT_EXTRA_ENTITY = "intent_put_extra_entity"
        }
    }
}
