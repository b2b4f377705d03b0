package com.amazon.music.explore.providers

import android.app.Activity

/**
 * Screen transitions of explore activities.
 */
interface AnimationProvider {
    fun slideOut(activity: Activity)
}
