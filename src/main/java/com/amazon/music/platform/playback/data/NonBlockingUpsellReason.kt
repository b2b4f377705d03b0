package com.amazon.music.platform.playback.data

import com.amazon.music.platform.playback.capabilities.reduce.Prioritizable

/**
 * Enum representing non-blocking upsell reasons.
 *
 * @property priority Priority is based on how important the upsell is, with higher priority being more important.
 */
enum class NonBlockingUpsellReason(override val priority: Int) : Prioritizable {
    /**
     * None ranks lowest, so any other reason outranks it. NotOnDemandAlbum, NotOnDemandArtist and
     * NotOnDemandPlaylist share priority 2, so priority alone does not order them against each
     * other.
     */
    None(0),

    /**
     * User's collection item is not available for on-demand play and
     * requires a subscription.
     */
    NotOnDemandTrack(1),

    /**
     * An album track or item in the album's user collection is not available for on-demand play and requires a subscription.
     */
    NotOnDemandAlbum(2),

    /**
     * An artist's track or item in the artist's user collection is not available for on-demand play and requires a subscription.
     */
    NotOnDemandArtist(2),

    /**
     * A playlist's track or item in the playlist's user collection is not available for on-demand play and requires a subscription.
     */
    NotOnDemandPlaylist(2),

    /**
     * User's collection item is available for on-demand play in the free catalog,
     * thus the upload can only be played through ad playback.
     */
    OnDemandThroughAdUpsell(4),

    /**
     * The queue has started as auto-play mode.
     */
    Autoplay(5),

    /**
     * All other non-blocking upsell reasons.
     */
    Generic(6)
}
