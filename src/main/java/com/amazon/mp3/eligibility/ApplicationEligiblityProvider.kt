/*
 * Builds an AppStateEligibility snapshot of the app's current state: connectivity, the wake-word
 * setting, casting, the user's subscription tier, cached on-demand playlists and a few feature
 * flags. Most values are read fresh on every getEligibility call. The subscription is the
 * exception: it is fetched once at construction into a field and fetched again only when the
 * account manager reports a change to one of the account fields that affect it. Field initializers
 * run before the init block, so the subscription and capabilities are both set before the account
 * listener is registered.
 */
package com.amazon.mp3.eligibility

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.capability.Capabilities
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateField
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.UserPlaylistId
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import com.amazon.music.platform.providers.EligibilityProvider
import com.amazon.music.subscription.UserSubscription
import kotlin.reflect.KClass

/**
 * Implementation of eligibility provider for the application data.
 *
 * Refreshes the subscription when relevant account state changes.
 */
class ApplicationEligiblityProvider(
    context: Context,
    private val isWakeWordEnabled: () -> Boolean =
        { SettingsUtil.isWakeWordUserSettingEnabled(context) }
) : EligibilityProvider<AppStateEligibility> {

    // Null when no subscription is available; getActiveSubscription then maps it to NONE.
    private var subscription: UserSubscription? = fetchSubscription()

    private val capabilities: Capabilities = AmazonApplication.getCapabilities()

    init {
        // Each instance registers its own listener; the callback receives the set of account
        // fields that were set.
        AccountManagerSingleton.get().registerListener { setFields ->
            updateSubscription(setFields)
        }
    }

    // Only the subscription comes from cached state; every other field is recomputed on each call.
    override fun getEligibility(): AppStateEligibility {
        return AppStateEligibility(
            isOffline = isOffline(),
            isWakeWordEnabled = isWakeWordEnabled(),
            isCasting = isCasting(),
            activeSubscription = getActiveSubscription(),
            onDemandEntities = getOnDemandEntities(),
            supportsEligibilityFeature = getSupportsEligibilityFeature(),
            capabilityFeatureOverrides = getCapabilityFeatures(),
            mpcFeatures = getMpcFeatures()
        )
    }

    private fun updateSubscription(setFields: Set<AccountStateField>) {
        // Only these five fields trigger a refetch; changes to any other account field keep the
        // cached subscription.
        if (setFields.contains(AccountStateField.USER_HAS_CLOUD_PLAYER_ACCOUNT)
            || setFields.contains(AccountStateField.USER_BENEFITS)
            || setFields.contains(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE)
            || setFields.contains(AccountStateField.USER_LIBRARY_HOME_MARKETPLACE)
            || setFields.contains(AccountStateField.IS_ACCOUNT_VALID)) {
            subscription = fetchSubscription()
        }
    }

    private fun fetchSubscription(): UserSubscription? {
        return UserSubscriptionUtil.getUserSubscription()
    }

    private fun isOffline() =
        !ConnectivityUtil.hasAnyInternetConnection(
            AmazonApplication.getApplication().applicationContext
        )

    private fun isCasting() = CastingUtil.isCastingToAlexa()

    // The first true flag wins, so a subscription with both isKatana and isHawkfireAllDevices set
    // maps to MUSIC_HD. With a null subscription, every `== true` check is false and the result is
    // NONE.
    private fun getActiveSubscription(): SubscriptionType = when {
        subscription?.isKatana == true -> SubscriptionType.MUSIC_HD
        subscription?.isHawkfireAllDevices == true -> SubscriptionType.MUSIC_UNLIMITED
        subscription?.isPrimeOnly == true -> SubscriptionType.PRIME
        subscription?.isSonicRush == true -> SubscriptionType.SONIC_RUSH
        subscription?.isNightwingOnly == true -> SubscriptionType.FREE
        subscription?.isHawkfireHome == true -> SubscriptionType.MUSIC_HOME
        else -> SubscriptionType.NONE
    }

    private fun getSupportsEligibilityFeature() = Feature.supports_eligibility

    private fun getCapabilityFeatures() = emptyMap<KClass<*>, Feature>()

    // Pairs the platform's MPC keys with this app's gate objects, so the platform can read these
    // two flags through the eligibility snapshot.
    private fun getMpcFeatures() = mapOf<MpcFeatureKeys, com.amazon.music.platform.featuregate.Feature>(
        MpcFeatureKeys.track_augmented_shuffle to Feature.track_augmented_shuffle,
        MpcFeatureKeys.should_inject_ads to FMPMFeatureGating.SHOULD_INJECT_ADS
    )

    // Both a disabled capability and a null cache produce null, which becomes an empty set. toSet
    // merges playlists that map to equal identifiers.
    private fun getOnDemandEntities() =
        if (capabilities.isOnDemandPlaylistsEnabled) {
            GetOnDemandPlaylistsService.get().onDemandPlaylistsFromCache?.map {
                getPlaylistEntityId(it)
            }
        } else {
            null
        }?.toSet() ?: emptySet()

    private fun getPlaylistEntityId(asin: String) : EntityItemIdentifier {
        // A string that isAsin accepts always becomes an Asin. Any other string becomes a
        // UserPlaylistId only while the LUID flag is enabled; otherwise it also falls back to
        // Asin.
        val identifier =
            if (PrimePlaylistUtil.isAsin(asin) ||
                    !Feature.should_create_entity_item_identifier_by_luid
                        .isEnabled(true)) {
                Asin(asin)
            } else {
                UserPlaylistId(asin)
            }

        return EntityItemIdentifier(identifier, CollectionType.Playlist)
    }
}
