/*
 * Decides whether a named capability action can be performed on an entity, such as a track, album,
 * playlist, artist or station. It looks up a capability object by the entity's type and the action
 * name, then hands that capability the entity's eligibilities. Construction builds a set of
 * capabilities for each entity type and a separate registry keyed by string, then merges in the
 * sets the caller supplied. When parent eligibility is requested, the parent and child are each
 * evaluated and their outcomes are combined through a Reducible capability from the registry. The
 * app-state eligibility is added to the eligibilities when it is missing, and it also drives a
 * final override of the combined playback result.
 */
package com.amazon.music.platform.providers.impl

import com.amazon.music.platform.atomicMapOf
import com.amazon.music.platform.set
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.isMpcFeatureEnabled
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.subscription.SubscriptionType
import com.amazon.music.platform.featuregate.MpcFeatureKeys
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.PlaybackExperience
import com.amazon.music.platform.playback.capabilities.AllAccessUserPlaylistCanAddCapability
import com.amazon.music.platform.playback.capabilities.AllAccessUserPlaylistCanRemoveCapability
import com.amazon.music.platform.playback.capabilities.AllAccessUserPlaylistSelectionToggleCapability
import com.amazon.music.platform.playback.capabilities.FixedOnlineInteractionPatternCapability
import com.amazon.music.platform.playback.capabilities.FollowCapability
import com.amazon.music.platform.playback.capabilities.InteractionPatternCapability
import com.amazon.music.platform.playback.capabilities.NonBlockingUpsellCapability
import com.amazon.music.platform.playback.capabilities.OfflineCapability
import com.amazon.music.platform.playback.capabilities.OnDemandCapability
import com.amazon.music.platform.playback.capabilities.OnDemandTrackUnlockCapability
import com.amazon.music.platform.playback.capabilities.PlayPreviousTrackCapability
import com.amazon.music.platform.playback.capabilities.PlayableEntityCapability
import com.amazon.music.platform.playback.capabilities.PlaybackCapability
import com.amazon.music.platform.playback.capabilities.PlaylistSizeCompliantCapability
import com.amazon.music.platform.playback.capabilities.PlaylistSizeEducationMessageCapability
import com.amazon.music.platform.playback.capabilities.RatingCapability
import com.amazon.music.platform.playback.capabilities.RefinementCapability
import com.amazon.music.platform.playback.capabilities.ShuffleCapability
import com.amazon.music.platform.playback.capabilities.StationFromAnythingCapability
import com.amazon.music.platform.playback.capabilities.UpsellCapability
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.capabilities.reduce.Reducible
import com.amazon.music.platform.providers.CapabilityActionProvider
import com.amazon.music.platform.providers.EligibilityProvider
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.platform.providers.NestedEligibilitiesProvider

/**
 * Implementation for providing capability action.
 */
open class CapabilityActionProviderImpl(
    entityCapabilities: Map<EntityItemType, Set<PlayableEntityCapability<*>>>,
    appStateEligibilityProvider: EligibilityProvider<AppStateEligibility>?
) : CapabilityActionProvider {

    /**
     * @param appStateEligibilityProvider [AppStateEligibility] provider
     */
    constructor(
        appStateEligibilityProvider: EligibilityProvider<AppStateEligibility>? = null
    ) : this(emptyMap(), appStateEligibilityProvider)

    /**
     * Entity type to its capabilities. getCapability(type, action) scans the set for a matching
     * actionName, so the first match in iteration order wins.
     */
    private val mappings = atomicMapOf<EntityItemType, Set<PlayableEntityCapability<*>>>()
    /**
     * Used only by reduceOutcome, which looks it up with the raw action string. An action whose
     * key is absent here cannot be combined across parent and child.
     */
    private val allCapabilities = atomicMapOf<String, PlayableEntityCapability<*>>()

    /**
     * [AppStateEligibility] provider
     */
    var appStateEligibilityProvider: EligibilityProvider<AppStateEligibility>? = appStateEligibilityProvider
        /**
         * Assigned only at construction. Its eligibility is read again on every evaluation, so
         * changes inside the provider take effect without rebuilding this object.
         */
        private set

    /**
     * The defaults are installed before the caller's map is merged, so supplied capabilities are
     * added to the defaults rather than replacing them.
     */
    init {
        // Setup default capability/entity mapping.
        val defaultPlaybackCapability = PlaybackCapability()
        // The same defaultPlaybackCapability instance is shared by every set and by
        // NonBlockingUpsellCapability.
        val trackCapabilities = mutableSetOf(
            InteractionPatternCapability(),
            defaultPlaybackCapability,
            ShuffleCapability(),
            UpsellCapability(),
            OnDemandCapability(),
            OnDemandTrackUnlockCapability(),
            OfflineCapability(),
            StationFromAnythingCapability(),
            RatingCapability(),
            RefinementCapability(),
            PlayPreviousTrackCapability(),
            NonBlockingUpsellCapability(defaultPlaybackCapability),
            FollowCapability(),
            AllAccessUserPlaylistCanAddCapability(),
            AllAccessUserPlaylistCanRemoveCapability(),
            AllAccessUserPlaylistSelectionToggleCapability(),
            PlaylistSizeEducationMessageCapability(),
            PlaylistSizeCompliantCapability()
        )
        // Track keeps this exact set object. The other collection types get separate copies below.
        mappings[SingleType.Track] = trackCapabilities
        // `+` builds a new set, so the album, playlist and artist sets can be changed without
        // touching the track set.
        mappings[CollectionType.Album] = (trackCapabilities + RefinementCapability()).toMutableSet()
        mappings[CollectionType.Playlist] = (trackCapabilities + RefinementCapability()).toMutableSet()
        mappings[CollectionType.Artist] = (trackCapabilities + RefinementCapability()).toMutableSet()
        // Stations get a smaller set, with FixedOnlineInteractionPatternCapability in place of
        // InteractionPatternCapability and no upsell, offline, follow or playlist capabilities.
        mappings[CollectionType.Station] = mutableSetOf(
            FixedOnlineInteractionPatternCapability(),
            defaultPlaybackCapability,
            ShuffleCapability(),
            OnDemandCapability(),
            OnDemandTrackUnlockCapability(),
            StationFromAnythingCapability(),
            RatingCapability()
        )
        // These string keys must equal the capabilityActionType passed to the list overloads for
        // their outcomes to be combined.
        listOf<Pair<String, PlayableEntityCapability<*>>>(
            "INTERACTION_PATTERN" to InteractionPatternCapability(),
            "UPSELL" to UpsellCapability(),
            "PLAYBACK" to defaultPlaybackCapability,
            "SHUFFLE" to ShuffleCapability(),
            "ON_DEMAND" to OnDemandCapability(),
            "ON_DEMAND_TRACK_UNLOCK" to OnDemandTrackUnlockCapability(),
            "StationFromAnything" to StationFromAnythingCapability(),
            "RATING" to RatingCapability(),
            "OFFLINE_CAPABILITY" to OfflineCapability(),
            "PLAY_PREVIOUS_TRACK" to PlayPreviousTrackCapability(),
            "NON_BLOCKING_UPSELL" to NonBlockingUpsellCapability(defaultPlaybackCapability),
            "FOLLOW_CAPABILITY" to FollowCapability(),
            "AAUP_CAN_REMOVE" to AllAccessUserPlaylistCanRemoveCapability(),
            "AAUP_CAN_ADD" to AllAccessUserPlaylistCanAddCapability(),
            "AAUP_SELECTION_TOGGLE" to AllAccessUserPlaylistSelectionToggleCapability(),
            "PLAYLIST_SIZE_EDUCATION_MESSAGE" to PlaylistSizeEducationMessageCapability(),
            "PLAYLIST_SIZE_COMPLAINT" to PlaylistSizeCompliantCapability()
        )
            .forEach { allCapabilities[it.first] = it.second }

        // Merge external entity/capability mapping.
        for ((key, value) in entityCapabilities) {
            // For a known type, the existing set is copied and extended. For a new type, only the
            // supplied set is used. For example, supplying {X} for Track gives the defaults plus
            // X, while supplying {X} for a type with no defaults gives just {X}.
            mappings[key]?.let { existingCapabilities ->
                mappings[key] = existingCapabilities.toMutableSet().run {
                    addAll(value)
                    this
                }
            } ?: run { mappings[key] = value.toMutableSet() }
        }
    }

    /** Evaluates the capability for the entity, or for its parent and itself when [useParentEligibility] is set. */
    override fun <T> canPerform(
        capabilityActionType: String,
        eligibilitiesProvider: EntityEligibilitiesProvider,
        shouldHandleError: Boolean,
        useParentEligibility: Boolean
    ): Outcome<T> {
        // The parent path is taken only when all three hold: the flag is set, the provider is
        // nested, and the parent is non-null. Otherwise only the entity itself is evaluated.
        if (useParentEligibility && eligibilitiesProvider is NestedEligibilitiesProvider) {
            val parentEligibilitiesProvider = eligibilitiesProvider.parentEligibilities
            if (parentEligibilitiesProvider != null) {
                // The parent comes first, so reduction folds the parent outcome and then the child
                // outcome. shouldHandleError is not forwarded here, because this overload passes
                // false.
                return canPerform(
                    capabilityActionType,
                    listOf(parentEligibilitiesProvider, eligibilitiesProvider)
                )
            }
        }
        val entityItem = eligibilitiesProvider.entityItem
        // A missing identifier yields a plain Exception failure. A missing type inside the
        // overload below yields an EligibilityThrowable instead.
        return if (null != entityItem.entityItemIdentifier) {
            canPerform(
                entityItem, capabilityActionType,
                eligibilitiesProvider.eligibilities, shouldHandleError
            )
        } else {
            Outcome.Failure(Exception("Null entity identifier"))
        }
    }

    /**
     * Shorthand for the list evaluation with shouldHandleError set to false.
     */
    open fun <T> canPerform(
        capabilityActionType: String,
        eligibilitiesProviders: List<EntityEligibilitiesProvider>,
    ): Outcome<T> = canPerform(capabilityActionType, eligibilitiesProviders, false)

    open fun <T> canPerform(
        capabilityActionType: String,
        eligibilitiesProviders: List<EntityEligibilitiesProvider>,
        shouldHandleError: Boolean
    ): Outcome<T> {
        // associateWith keys the results by provider and keeps list order, so reduction follows
        // the list order. A provider listed twice produces one entry. A null identifier becomes a
        // failure entry that is still reduced.
        return eligibilitiesProviders.associateWith<EntityEligibilitiesProvider, Outcome<T>> { entityEligibilitiesProvider ->
            val entityItem = entityEligibilitiesProvider.entityItem
            if (null != entityItem.entityItemIdentifier) {
                canPerform(
                    entityItem, capabilityActionType,
                    entityEligibilitiesProvider.eligibilities, shouldHandleError
                )
            } else {
                Outcome.Failure(Exception("Null entity identifier"))
            }
        }.reduceOutcome(capabilityActionType)
    }

    /**
     * evaluates entity eligibilities.
     */
    open fun <T> canPerform(
        entityItem: EntityItem,
        capabilityActionType: String,
        eligibilities: Map<String, Eligibility>,
        shouldHandleError: Boolean
    ): Outcome<T> {
        // If either the identifier or its type is null, the function returns the "No entity item
        // identifier available" failure. Both returns inside this chain leave the function
        // directly.
        entityItem.entityItemIdentifier?.type
            ?.let { entityItemType ->
                val capability = getCapability(entityItemType, capabilityActionType)
                // The app state is added only when there is no "APPLICATION_STATE" key and the
                // provider has an eligibility. It is placed in a copy under appState.TYPE, so
                // {"CONTENT": c} becomes {"CONTENT": c, TYPE: appState} and the caller's map is
                // not modified.
                val eligibilitiesWithAppState = addAppStateIfEmpty(eligibilities)
                // The cast to Outcome<T> is unchecked. The capability's real result type is not
                // compared with the caller's T here.
                @Suppress("UNCHECKED_CAST")
                return capability?.canPerform(
                    eligibilitiesWithAppState,
                    entityItem, shouldHandleError
                ) as Outcome<T>?
                    ?: Outcome.Failure(
                        EligibilityThrowable.UnexpectedFailure(
                            "Unsupported entity/capability of $entityItemType/$capabilityActionType combination"
                        )
                    )
            }
            ?: return Outcome.Failure(EligibilityThrowable.UnexpectedFailure("No entity item identifier available"))
    }

    /**
     * eligibilitiesを再構築して返す
     */
    protected open fun  addAppStateIfEmpty(
        eligibilities: Map<String, Eligibility>
    ): Map<String, Eligibility> =
        if (!eligibilities.containsKey("APPLICATION_STATE"))
            (appStateEligibilityProvider?.eligibility?.let { appState ->
                eligibilities.toMutableMap().apply { set(appState.TYPE, appState) }
            } ?: eligibilities)
        else eligibilities

    /**
     * Open so that subclasses can change how a capability is chosen. Both canPerform paths for a
     * single entity go through it.
     */
    open fun getCapability(
        type: EntityItemType,
        capabilityActionType : String
    ): PlayableEntityCapability<*>? =
        mappings[type]?.find { it.actionName == capabilityActionType }

    private fun getCapability(capabilityActionType: String): PlayableEntityCapability<*>? =
        allCapabilities[capabilityActionType]

    /**
     * Combines the outcomes from each provider into one, then may replace that result based on app
     * state.
     */
    private fun <T> Map<EntityEligibilitiesProvider, Outcome<T>>.reduceOutcome(
        capabilityActionType: String
    ): Outcome<T> {
        val capability = getCapability(capabilityActionType)
        @Suppress("UNCHECKED_CAST")
        val reducibleCapability: Reducible<T>? =
            capability?.let {
                // A capability that is not Reducible, or is missing from the registry, leads to
                // the "result cannot be reduced" failure.
                if (it is Reducible<*>) it as Reducible<T>
                else null
            }
        // The provider map must be non-empty, because `reduce` throws on an empty collection. With
        // one entry, that outcome is returned without calling the capability's reduce.
        val canPerformOutcome =
            reducibleCapability
                ?.let {
                    // For [parent, child], the result is reducibleCapability.reduce(parent,
                    // child). If the final reduction returns null, the elvis below turns it into
                    // the "cannot be reduced" failure.
                    values.reduce<Outcome<T>?, Outcome<T>> { outcomeAccum, outcome ->
                        @Suppress("UNCHECKED_CAST")
                        reducibleCapability.reduce(
                            outcomeAccum!!,
                            outcome,
                        ) as Outcome<T>?
                    }
                }
                ?: Outcome.Failure(
                    EligibilityThrowable.UnexpectedFailure("$capabilityActionType result cannot be reduced")
                )


        // Without an app-state eligibility, the reduced outcome is returned unchanged.
        return appStateEligibilityProvider?.eligibility?.let { appStateEligibility ->
            fun <T> Map<EntityEligibilitiesProvider, Outcome<T>>.getTrackOutcome() =
                entries.find {
                    (it.key.eligibilities["CONTENT"] as? ContentEligibility)
                        ?.contentEligibilityIdentifier?.type is SingleType.Track
                }
            // Both finders return the first entry whose CONTENT eligibility is a
            // ContentEligibility with the matching identifier type. Entries without one match
            // neither finder.
            fun <T> Map<EntityEligibilitiesProvider, Outcome<T>>.getCollectionOutcome() =
                entries.find {
                    (it.key.eligibilities["CONTENT"] as? ContentEligibility)
                        ?.contentEligibilityIdentifier?.type is CollectionType
                }
            val trackOutcome = getTrackOutcome()
            val collectionOutcome = getCollectionOutcome()

            // With Sonic Rush and no augmented shuffle, a playback collection outcome that is not
            // on demand is replaced by the track outcome.
            when {
                // Every condition must hold for the override. A collection outcome that is a
                // Failure also counts as "not ON_DEMAND", because the safe cast then yields null.
                SubscriptionType.SONIC_RUSH == appStateEligibility.activeSubscription &&
                        !appStateEligibility.isMpcFeatureEnabled(MpcFeatureKeys.track_augmented_shuffle) &&
                        capability is PlaybackCapability &&
                        collectionOutcome != null &&
                        trackOutcome != null &&
                        (collectionOutcome.value as? Outcome.Success<PlaybackExperience>)?.value != PlaybackExperience.ON_DEMAND -> {
                    // Returns the track's own outcome, ignoring both the collection outcome and
                    // the reduced result.
                    trackOutcome.value
                }

                else -> canPerformOutcome
            }
        } ?: canPerformOutcome
    }

    companion object {
        private val TAG = CapabilityActionProviderImpl::class.getOriginalClassName()
    }
}
