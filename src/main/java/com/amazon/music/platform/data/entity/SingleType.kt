/*
 * Defines the single-item entity kinds as stateless objects under EntityItemType, each written by
 * kotlinx.serialization under its own fixed SerialName label.
 */
package com.amazon.music.platform.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over SingleType must cover all five objects.
 */
sealed class SingleType : EntityItemType {
    @Serializable
    @SerialName("Track")
    object Track : SingleType()
    /**
     * An ad.
     */
    @Serializable
    @SerialName("Ad")
    object Ad : SingleType()

    /**
     * An interlude.
     */
    @Serializable
    @SerialName("Interlude")
    object Interlude : SingleType()

    @Serializable
    @SerialName("Podcast")
    object Podcast : SingleType()

    @Serializable
    @SerialName("VideoStory")
    object VideoStory : SingleType()
}
