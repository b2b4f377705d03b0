/*
 * Validates and rebuilds the type-keyed eligibility maps that playable-entity capabilities
 * receive, and resolves feature flags through a FeatureGateProvider looked up in the shared
 * Providers registry. doValidation checks that the app-state and content entries exist.
 * isMpcFeatureEnabled and the isFeatureEnabled helpers turn a Feature into a Boolean.
 * eligibilitiesWithOverriddenFeatureFlag rebuilds the map with a hardcoded supports-eligibility
 * feature. A missing provider or feature reads as false.
 */
package com.amazon.music.platform.data.eligibility

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.HardcodedFeature
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.capabilities.PlayableEntityCapability
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * Returns null when both required entries are present, otherwise a failure naming the first
 * missing one; shouldHandleError and entityItem are not read here.
 */
public fun <T> PlayableEntityCapability<T>.doValidation(
    eligibilities: Map<String, Eligibility>,
    shouldHandleError: Boolean,
    entityItem: EntityItem?
): Outcome.Failure<T>? {
    // An absent key gives null, which fails this check just like an entry of another class; app
    // state is checked first, so a map lacking both reports only the missing app state.
    if (eligibilities[AppStateEligibility.TYPE] !is AppStateEligibility) {
        return Outcome.Failure(EligibilityThrowable.MissingAppStateEligibility)
    }
    if (eligibilities[ContentEligibility.TYPE] !is ContentEligibility) {
        return Outcome.Failure(EligibilityThrowable.MissingContentEligibility)
    }
    return null
}

internal fun AppStateEligibility.isMpcFeatureEnabled(
    mpcFeatureKey: MpcFeatureKeys
): Boolean {
    // A key absent from mpcFeatures yields false rather than null.
    val isFeatureEnabled = mpcFeatures[mpcFeatureKey]?.let {
        isFeatureEnabled(it)
    } ?: false
    return isFeatureEnabled
}

/**
 * Checks if feature is enabled based on feature flag
 */
public fun isFeatureEnabled(feature: Feature): Boolean {
    // If no FeatureGateProvider is registered, or the entry has another type, provider is null and
    // the result is false.
    val provider: FeatureGateProvider? =
        Providers.providerInstances.get(FeatureGateProvider::class.getOriginalClassName()!!) as? FeatureGateProvider
    val isFeatureAvailable = provider?.isFeatureAvailable(feature)
    return isFeatureAvailable == true
}

/**
 * Whether this feature is enabled, as [isFeatureEnabled] tells.
 */
@get:JvmName("featureIsEnabled")
public val Feature.isFeatureEnabled: Boolean
    get() = isFeatureEnabled(this)

/**
 * Returns a copy of the eligibilities in which the app state eligibility has its
 * supports-eligibility feature hardcoded to [isFeatureEnabled] and its capability feature overrides cleared.
 */
public fun eligibilitiesWithOverriddenFeatureFlag(
    capability: PlayableEntityCapability<*>,
    eligibilities: Map<String, Eligibility>,
    isFeatureEnabled: Boolean
): Map<String, Eligibility> {
    // These casts throw if the content or app-state entries are missing, so callers need
    // doValidation to pass first.
    val contentEligibility = eligibilities[ContentEligibility.TYPE] as ContentEligibility
    val playmodeEligibility = eligibilities["PLAYMODES"] as? PlaymodeEligibility

    val appStateEligibility = eligibilities[AppStateEligibility.TYPE] as AppStateEligibility
    // Only the content, playmode and app-state entries are carried over; any other keys in the
    // input map are dropped.
    return mutableMapOf<String, Eligibility>(
        Pair(ContentEligibility.TYPE, contentEligibility)
    ).apply {
        playmodeEligibility?.let { put("PLAYMODES", it) }
        put(
            AppStateEligibility.TYPE,
            appStateEligibility.copy(
                supportsEligibilityFeature = HardcodedFeature(isFeatureEnabled),
                capabilityFeatureOverrides =
                    emptyMap()
            )
        )
    }
}

/**
 * Returns true if the content is on demand by service.
 */
fun ContentEligibility.shouldOverridePlaymodeEligibility(): Boolean =
    has(ContentEligibilityQualifier.IsOnDemandByService)
