package com.amazon.music.skyfire.ui.providers

import android.content.Context

/**
 * Shows a notification message in the given style.
 */
interface NotificationProvider {
    fun showNotification(context: Context, message: String?, style: String?)
}
