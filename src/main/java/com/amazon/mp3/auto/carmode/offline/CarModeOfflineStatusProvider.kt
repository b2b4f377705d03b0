package com.amazon.mp3.auto.carmode.offline

import android.content.Context
import android.provider.Settings

/**
 * Reports the device's connectivity settings that explain why car mode is offline.
 */
class CarModeOfflineStatusProvider(private val context: Context) {

    val isAirplaneModeOn: Boolean
        get() = Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
}
