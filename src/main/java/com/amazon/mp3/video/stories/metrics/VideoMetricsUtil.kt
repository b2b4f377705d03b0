/*
 * Derives the network, subscription mode and resource type values used in metrics, from
 * connectivity and account state. getContentSubscriptionMode asks a new ContentAccess about each
 * content type. It then hands the results to getSubscriptionMode, which chooses by priority.
 * getResourceType reads UserSubscriptionUtil directly, so its answer can differ from the
 * subscription mode's.
 */
package com.amazon.mp3.video.stories.metrics

import android.content.Context
import com.amazon.mp3.capability.FeatureFlagsProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.ContentAccessType
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.media.playback.config.NetworkProvider
import com.amazon.music.metrics.mts.event.types.ContentSubscriptionMode
import com.amazon.music.metrics.mts.event.types.ResourceType
import com.amazon.music.subscription.ContentAccess

object VideoMetricsUtil {
    /**
     * Method to get the current network provider
     */
    fun getNetworkProvider(context: Context): NetworkProvider {
        // Only Wi-Fi is detected; cellular, other links and no connection all give UNKNOWN.
        val result: NetworkProvider
        result = if (ConnectivityUtil.isWifiConnected(context)) {
            NetworkProvider.WIFI
        } else { // TODO: ah, why not actually check for cellular?
            NetworkProvider.UNKNOWN
        }
        return result
    }

    fun getContentSubscriptionMode(): ContentSubscriptionMode {
        // A new ContentAccess is built on every call from the account singleton and the feature
        // flags.
        val contentAccess = ContentAccess(
            AccountManagerSingleton.get(),
            FeatureFlagsProvider.getFeatureFlagProvider()
        )

        // Hawkfire access is passed as the unlimited flag. Nightwing counts as accessible if
        // either the NIGHTWING or the NIGHTWING_ONDEMAND_PLAYABLE type is.
        return getSubscriptionMode(
            contentAccess.canStreamContent(ContentAccessType.PRIME).isAccessible,
            contentAccess.canStreamContent(ContentAccessType.HAWKFIRE).isAccessible,
            contentAccess.canStreamContent(ContentAccessType.NIGHTWING).isAccessible ||
                contentAccess.canStreamContent(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE).isAccessible
        )
    }

    fun getSubscriptionMode(
        canStreamPrimeContent: Boolean,
        canStreamUnlimitedContent: Boolean,
        canStreamNightwingContent: Boolean
    ): ContentSubscriptionMode {
        // Unlimited outranks Prime, which outranks Nightwing. For example, Prime with unlimited
        // gives UNLIMITED or KATANA, only Nightwing gives AMF, and nothing at all gives NONE.
        return if (canStreamUnlimitedContent) {
            if (UserSubscriptionUtil.getUserSubscription().isKatana) ContentSubscriptionMode.KATANA else ContentSubscriptionMode.UNLIMITED // TODO: verify, should these be broken out separately?
        } else if (canStreamPrimeContent) {
            ContentSubscriptionMode.PRIME
        } else if (canStreamNightwingContent) {
            ContentSubscriptionMode.AMF
        } else {
            ContentSubscriptionMode.NONE
        }
    }

    fun getResourceType(): ResourceType {
        // Hawkfire is checked first, so a user who is both Hawkfire and Prime gets
        // UNLIMITED_MUSIC. Any user who is neither falls to AMF_MUSIC, since there is no none
        // case.
        if (UserSubscriptionUtil.isHawkfire()) {
            return ResourceType.UNLIMITED_MUSIC
        }
        return if (UserSubscriptionUtil.isPrime()) {
            ResourceType.PRIME_MUSIC
        } else ResourceType.AMF_MUSIC
    }
}
