package com.amazon.music.curate.provider

import android.app.Activity

/**
 * Whether the app is online.
 */
interface NetworkProvider {
    val isConnected: Boolean

    fun ifConnected(activity: Activity, callback: () -> Unit)
}
