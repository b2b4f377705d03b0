/*
 * Builds an eligibility context for one content item from boolean flags: the item identifier goes
 * into the shared input map keyed by its runtime class, and each true flag adds the matching
 * ContentEligibilityInput. ContentEligibilityFactory.createFrom later reads this map to derive the
 * item's qualifiers.
 */
package com.amazon.music.platform.data.eligibility.factory

import com.amazon.music.platform.data.eligibility.ContentEligibilityInput
import com.amazon.music.platform.data.entity.EntityItemIdentifier

/**
 * Every flag defaults to false, so with JvmOverloads Java callers can pass only the identifier and
 * get a context with no flag inputs.
 */
internal data class ContentEligibilityContext @JvmOverloads constructor(
    private val entityItemIdentifier: EntityItemIdentifier,
    private val isUnavailable: Boolean = false,
    private val isOwned: Boolean = false,
    private val isFree: Boolean = false,
    private val isPrime: Boolean = false,
    private val isSonicRush: Boolean = false,
    private val isMusicUnlimited: Boolean = false,
    private val isFreeOnDemandPlayable: Boolean = false,
    private val isSonicRushOnDemandPlayable: Boolean = false,
    private val isDownloaded: Boolean = false,
    private val isAvailable: Boolean = false,
    private val canBeOnDemandByService: Boolean = false,
) : EligibilityContext(emptyList()) {
    /**
     * The base constructor gets an empty list, so all inputs come from this block; a flag left
     * false adds nothing, and a later lookup for it returns null.
     */
    init {
        inputs.put(entityItemIdentifier::class, entityItemIdentifier)

        if (isOwned) add(ContentEligibilityInput.IsOwned)
        if (isAvailable) add(ContentEligibilityInput.IsAvailable)
        if (isFree) add(ContentEligibilityInput.IsFree)
        if (isFreeOnDemandPlayable) add(ContentEligibilityInput.IsFreeOnDemandPlayable)
        if (isPrime) add(ContentEligibilityInput.IsPrime)
        if (isSonicRush) add(ContentEligibilityInput.IsSonicRush)
        if (isSonicRushOnDemandPlayable) add(ContentEligibilityInput.IsSonicRushOnDemandPlayable)
        if (isMusicUnlimited) add(ContentEligibilityInput.IsMusicUnlimited)
        if (isDownloaded) add(ContentEligibilityInput.IsDownloaded)
        if (canBeOnDemandByService) add(ContentEligibilityInput.IsOnDemandByService)
    }
}
