/*
 * Picks the loading-progress message that matches the user's subscription, and returns an empty
 * string when no tier matches.
 */
package com.amazon.mp3.activity.util

import android.content.Context
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.prime.Branding
import com.amazon.mp3.util.UserSubscriptionUtil

class WelcomeScreenUtil {

    fun getLoadingMessageIdForAccountStatus(context: Context): String {
        val userSubscription = UserSubscriptionUtil.getUserSubscription()

        // The all-devices and Katana check runs before the Prime check, so a user who has both
        // gets the unlimited message.
        if (userSubscription.isHawkfireAllDevices || userSubscription.isKatana) {
            return context.getString(R.string.dmusic_progress_message_unlimited_full)
        }

        if (userSubscription.isPrime && Branding.shouldShowPrimeBranding()) {
            return context.getString(R.string.dmusic_progress_message_prime, Branding.getPrimeMusicBranding(context))
        }

        return ""
    }
}
