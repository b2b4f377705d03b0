/*
 * Answers curate feature questions from device capabilities, subscription state and weblab
 * treatments, and each property is evaluated again on every read. Several checks split on
 * PlatformUtil.isFireOS() and consult a different experiment on each side. featureFlags builds the
 * list of named string flags the capabilities currently allow.
 */
package com.amazon.mp3.curate.provider

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.PlatformUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.weblab.ExperimentWeblabs
import com.amazon.music.curate.provider.FeatureFlagProvider
import com.amazon.music.platform.data.WeblabTreatment

class CurateFeatureFlagProvider : FeatureFlagProvider {

    override val isUserPlaylistSharingEnabled: Boolean
        get() = AmazonApplication.getCapabilities().isSharingSupported

    override val isPlaylistDetailRecommendationsEnabled: Boolean
        get() {
            val userSubscription = UserSubscriptionUtil.getUserSubscription()
            // At most one of these two can be true, because each is gated on the opposite
            // isFireOS() result; the device type decides which experiment counts.
            val tabletTreatment =
                PlatformUtil.isFireOS() && ExperimentWeblabs.DM_CURATE_PLAYLIST_RECOMMENDATIONS_TABLET.treatment == WeblabTreatment.T1
            val treatment =
                !PlatformUtil.isFireOS() && ExperimentWeblabs.DM_CURATE_PLAYLIST_RECOMMENDATIONS.treatment == WeblabTreatment.T1
            // Requires a subscription that is not isHawkfireHome, plus T1 in the experiment for
            // this platform. For example, a subscriber not on FireOS with
            // DM_CURATE_PLAYLIST_RECOMMENDATIONS at T1 gets true.
            return (!userSubscription.isHawkfireHome && userSubscription.hasSubscription()) && (tabletTreatment || treatment)
        }

    override val isMyLikesInMadeForYouEnabled: Boolean
        get() = !PlatformUtil.isFireOS() || ExperimentWeblabs.DM_CURATE_MY_LIKES_IN_MADE_FOR_YOU_FIRE_TABLET.treatment == WeblabTreatment.T1


    override fun featureFlags(): List<String> {
        val availableFlags: MutableList<String> = mutableListOf()
        if (AmazonApplication.getCapabilities().isEntityPlaylistSupported) {
            availableFlags.add(DMSFFeatureFlag.ENTITY_PLAYLISTS.value)
        }
        // Returns a read-only copy, which is empty when entity playlists are unsupported.
        return availableFlags.toList()
    }

    private enum class DMSFFeatureFlag(val value: String) {
        ENTITY_PLAYLISTS("entityPlaylistSupported")
    }
}
