package com.amazon.mp3.auto.signin

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.amazon.mp3.activity.LaunchingAnimationController
import com.amazon.mp3.automotiveOS.R

class AutomotiveLaunchingAnimationController(private val activity: Activity) :
    LaunchingAnimationController(activity, false) {

    /**
     * Initializes the loading screen that is currently being displayed in the
     * view.
     */
    override fun initLoadingScreen() {
        initLogoScreen()
    }

    /**
     * Shows a still logo frame and hides the badge. AutomotiveProgressActivity reveals the badge
     * later, once subscription data is ready.
     */
    private fun initLogoScreen() {
        activity.findViewById<ImageView>(R.id.logo_animation_iv)
            .setImageResource(R.drawable.logo_amazonmusic_00000)

        // Hide the subscription badge.
        activity.findViewById<View>(R.id.subscription_badge).visibility = View.GONE
    }
}
