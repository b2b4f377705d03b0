/*
 * Turns an EligibilityContext into a ContentEligibility by testing which inputs are present and
 * mapping them to qualifiers in a fixed order. Presence is a class lookup in the context's map,
 * and an identifier stored under EntityItemIdentifier::class is required.
 */
package com.amazon.music.platform.data.eligibility.factory

import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityInput
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.entity.EntityItemIdentifier

internal object ContentEligibilityFactory {
    fun createFrom(
        eligibilityContext: EligibilityContext,
    ): ContentEligibility {
        // A context with nothing under that exact key fails at once with IllegalStateException
        // instead of producing eligibility for no item.
        val entityItemIdentifier = eligibilityContext.inputs[EntityItemIdentifier::class] as? EntityItemIdentifier
            ?: throw IllegalStateException("")

        val qualifiers = mutableListOf<ContentEligibilityQualifier>()

        // Example: a context holding only IsDownloaded has no IsAvailable and none of the five
        // access inputs, so it yields IsUnavailable followed by IsDownloaded.
        if (!eligibilityContext.has(ContentEligibilityInput.IsAvailable) && eligibilityContext.isUnavailable()) {
            qualifiers.add(ContentEligibilityQualifier.IsUnavailable)
        }

        if (eligibilityContext.has(ContentEligibilityInput.IsOwned)) {
            qualifiers.add(ContentEligibilityQualifier.IsOwned)
        }

        // IsFree and IsFreeOnDemandPlayable must both be present; IsFreeOnDemandPlayable alone
        // adds no qualifier.
        if (eligibilityContext.has(ContentEligibilityInput.IsFree) &&
            eligibilityContext[ContentEligibilityInput.IsFreeOnDemandPlayable::class] != null
        ) {
            qualifiers.add(ContentEligibilityQualifier.IsFreeOnDemandPlayable)
        }

        if (eligibilityContext.has(ContentEligibilityInput.IsSonicRush) &&
            (eligibilityContext[ContentEligibilityInput.IsSonicRushOnDemandPlayable::class] != null)
        ) {
            qualifiers.add(ContentEligibilityQualifier.IsSonicRushOnDemandPlayable)
        }

        if (eligibilityContext.has(ContentEligibilityInput.IsDownloaded)) {
            qualifiers.add(ContentEligibilityQualifier.IsDownloaded)
        }

        if (eligibilityContext.has(ContentEligibilityInput.IsOnDemandByService)) {
            qualifiers.add(ContentEligibilityQualifier.IsOnDemandByService)
        }

        if (eligibilityContext.has(ContentEligibilityInput.IsFollowable)) {
            qualifiers.add(ContentEligibilityQualifier.IsFollowable)
        }

        return ContentEligibility(contentEligibilityIdentifier = entityItemIdentifier, qualifiers = qualifiers)
    }

    /**
     * IsPrime and IsMusicUnlimited add no qualifier of their own; they matter only here, where any
     * one of the five inputs keeps the item from counting as unavailable.
     */
    internal fun EligibilityContext.isUnavailable() =
        !(has(ContentEligibilityInput.IsOwned) ||
            has(ContentEligibilityInput.IsSonicRush) ||
            has(ContentEligibilityInput.IsFree) ||
            has(ContentEligibilityInput.IsPrime) ||
            has(ContentEligibilityInput.IsMusicUnlimited))

    /**
     * Matches by the argument's runtime class, so any stored instance of that class counts as
     * present.
     */
    private fun EligibilityContext.has(eligibilityInput: EligibilityInput) = get(eligibilityInput::class) != null
}
