package com.amazon.music.platform.data.eligibility

import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import kotlin.reflect.KClass

/**
 * The eligibility properties that can be satisfied/matched by the current application runtime state,
 * such as Network status, Subscription status, entitlements or presence of other features supported
 * by the application. It is supplied as an [Eligibility] entry with type [AppStateEligibility.TYPE].
 * @property isOffline - whether the application is currently in offline state.
 * @property isWakeWordEnabled - whether the wake word flow is currently active.
 * @property isCasting - whether the application is currently casting to a device.
 * @property activeSubscription - the current active subscription type for the user
 * @property onDemandEntities -  the set of on-demand entities that the application supports at this
 * moment. An empty set indicates no entities are supported.
 * @property supportsEligibilityFeature - feature that can be queried to check the current feature
 * status
 * @property capabilityFeatureOverrides - overridden features per capability class
 * @property mpcFeatures - features keyed by [MpcFeatureKeys]
 */
public data class AppStateEligibility(
    val isOffline: Boolean,
    val isWakeWordEnabled: Boolean,
    val isCasting: Boolean,
    val activeSubscription: SubscriptionType,
    val onDemandEntities: Set<EntityItemIdentifier>,
    val supportsEligibilityFeature: Feature,
    val capabilityFeatureOverrides: Map<KClass<*>, Feature>,
    val mpcFeatures: Map<MpcFeatureKeys, Feature>
) :
    Eligibility {

    /**
     * Type of this eligibility
     */
    public override val TYPE: String get() = AppStateEligibility.TYPE

    /**
     * This key is what the eligibility map is indexed by: doValidation and
     * eligibilitiesWithOverriddenFeatureFlag look up the app state entry under TYPE and cast it to
     * AppStateEligibility. The value must therefore differ from every other eligibility type
     * string, such as ContentEligibility.TYPE, or one entry would replace the other in the map.
     */
    public companion object {
        /**
         * Type of this eligibility
         */
        public const val TYPE: String = "APPLICATION_STATE"
    }
}
