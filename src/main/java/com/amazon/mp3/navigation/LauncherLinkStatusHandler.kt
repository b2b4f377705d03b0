package com.amazon.mp3.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Handler for communicating handling status back to deeplink sender.
 */
interface LauncherLinkStatusHandler {
    /**
     * Broadcast Deeplink Handling Successful
     * @param context Context
     * @param message Message
     * @param uri Launched URI
     */
    fun broadcastSuccessfullyHandledLauncherLink(
        context: Context,
        message: String? = null,
        uri: Uri
    ) {
        // LocalBroadcastManager delivers only to receivers in this process registered for
        // "APPLINK_DEEPLINKS". The URI travels as a string.
        with(Intent("APPLINK_DEEPLINKS")) {
            putExtra("STATUS", ContextAwareDeeplinkManager.Companion.Status.SUCCESS)
            putExtra("MESSAGE", message)
            putExtra("URI", uri.toString())

            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            localBroadcastManager.sendBroadcast(this)
        }
    }

    /**
     * Broadcast Deeplink Handling Failed
     * @param context Context
     * @param message Message
     * @param uri Launched URI
     */
    fun broadcastFailedToHandleLauncherLink(
        context: Context,
        message: String?,
        uri: Uri
    ) {
        // This has the same keys and action as the success broadcast and differs only in STATUS. A
        // null message is sent as a null extra.
        with(Intent("APPLINK_DEEPLINKS")) {
            putExtra("STATUS", ContextAwareDeeplinkManager.Companion.Status.FAILURE)
            putExtra("MESSAGE", message)
            putExtra("URI", uri.toString())

            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            localBroadcastManager.sendBroadcast(this)
        }
    }
}
