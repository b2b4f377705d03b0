package com.amazon.mp3.auto.waze

/**
 * Told when Waze starts or stops showing its navigation, so the app can show or hide its bar.
 */
interface WazeNavigationStatusListener {
    fun onNavigationStatusChanged(isNavigating: Boolean)
}
