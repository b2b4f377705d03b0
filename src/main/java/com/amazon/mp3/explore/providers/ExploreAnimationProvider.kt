/*
 * Plays a fade-in for the incoming screen and a downward slide for the activity being left.
 */
package com.amazon.mp3.explore.providers

import android.app.Activity
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.explore.providers.AnimationProvider

class ExploreAnimationProvider: AnimationProvider {
    override fun slideOut(activity: Activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
    }
}
