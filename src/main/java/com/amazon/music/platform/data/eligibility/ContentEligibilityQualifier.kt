package com.amazon.music.platform.data.eligibility

/**
 * All the content qualifiers for the content eligibility
 */
public sealed class ContentEligibilityQualifier(public val name: String) {
    /**
     * indicates the content is unavailable for the current user
     */
    public object IsUnavailable : ContentEligibilityQualifier(name = "isUnavailable")

    /**
     * indicates the user is owner of the content.
     */
    public object IsOwned : ContentEligibilityQualifier("isOwned")

    /**
     * indicates the content is downloaded.
     */
    public object IsDownloaded : ContentEligibilityQualifier("isDownloaded")

    /**
     * indicates the content is free and on-demand playable.
     */
    public object IsFreeOnDemandPlayable : ContentEligibilityQualifier("IsFreeOnDemandPlayable")

    /**
     * indicates the content is sonic rush and on-demand playable.
     */
    public object IsSonicRushOnDemandPlayable :
        ContentEligibilityQualifier("IsSonicRushOnDemandPlayable")

    /**
     * indicates the content is playable on-demand by service.
     */
    public object IsOnDemandByService : ContentEligibilityQualifier("IsOnDemandByService")

    /**
     * indicates the content is followable
     */
    public object IsFollowable : ContentEligibilityQualifier("isFollowable")
}
