package com.amazon.music.platform.data.eligibility

import com.amazon.music.platform.data.eligibility.factory.EligibilityInput

/**
 * All the content inputs for the content eligibility
 */
public sealed class ContentEligibilityInput(private val name: String) : EligibilityInput {
    /**
     * indicates whether the content is available
     */
    public object IsAvailable : ContentEligibilityInput("isAvailable")

    /**
     * indicates the user is owner of the content
     */
    public object IsOwned : ContentEligibilityInput("isOwned")

    /**
     * indicates the content is free
     */
    public object IsFree : ContentEligibilityInput("isFree")

    /**
     * indicates the content is prime content
     */
    public object IsPrime : ContentEligibilityInput("isPrime")

    /**
     * indicates the content is sonic rush content
     */
    public object IsSonicRush : ContentEligibilityInput("isSonicRush")

    /**
     * indicates the content is music unlimited content
     */
    public object IsMusicUnlimited : ContentEligibilityInput("isMusicUnlimited")

    /**
     * indicates the content is free and on-demand playable
     */
    public object IsFreeOnDemandPlayable : ContentEligibilityInput("isFreeOnDemandPlayable")

    /**
     * indicates the content is sonic rush and on-demand playable
     */
    public object IsSonicRushOnDemandPlayable :
        ContentEligibilityInput("isSonicRushOnDemandPlayable")

    /**
     * indicates the content is downloaded
     */
    public object IsDownloaded : ContentEligibilityInput("isDownloaded")

    /**
     * indicates the content playable on-demand by service
     */
    public object IsOnDemandByService : ContentEligibilityInput("isOnDemandByService")

    /**
     * indicates the content is followable
     */
    public object IsFollowable : ContentEligibilityInput("isFollowable")
}
