/*
 * Receives the messages the stream sends out to its players.
 */
package com.valvovik.sye.syeClient.playerListeners

import com.valvovik.sye.syeClient.notification.ISyeNotificationMessage

interface INotificationListener {
    fun onNotificationMessage(message: ISyeNotificationMessage)
}
