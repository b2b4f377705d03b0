package com.amazon.music.media.auto.util

/**
 * Whether the media browser service is running, so the rest of the app can behave as in a car
 * (no first-time screens, sign-in through the car's flow, driving limits).
 */
object AutomotiveServiceUtil {
    @Volatile
    private var automotiveServiceRunning = false

    fun isAutomotiveServiceRunning(): Boolean = automotiveServiceRunning

    fun setAutomotiveServiceRunning(running: Boolean) {
        automotiveServiceRunning = running
    }
}
