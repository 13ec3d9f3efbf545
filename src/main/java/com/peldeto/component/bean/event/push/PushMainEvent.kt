/*
 * Serializable event object that carries one nullable token string.
 */
package com.peldeto.component.bean.event.push

import java.io.Serializable

data class PushMainEvent(
    val token: String?
) : Serializable
