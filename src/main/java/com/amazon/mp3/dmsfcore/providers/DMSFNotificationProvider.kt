package com.amazon.mp3.dmsfcore.providers

import android.content.Context
import android.widget.Toast
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.music.skyfire.ui.providers.NotificationProvider

/**
 * Shows the dmsf core library's notifications as the app's toasts. No message, no toast.
 */
class DMSFNotificationProvider(private val context: Context) : NotificationProvider {
    override fun showNotification(context: Context, message: String?, style: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        BauhausToastUtils.showTextToast(context, message, Toast.LENGTH_SHORT)
    }
}
