/*
 * Lists the subscription tiers the feature-gating configuration can name, each read from and
 * written to JSON as its @SerialName string.
 */
package com.amazon.music.featuregating.configuration.customsubscriptiontypes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MusicSubscriptionType {
    @SerialName("prime")
    PRIME,

    @SerialName("free")
    FREE,

    @SerialName("music_unlimited")
    MUSIC_UNLIMITED,

    @SerialName("music_hd")
    MUSIC_HD,

    @SerialName("music_home")
    MUSIC_HOME,

    /**
     * NONE is written as "no_subscription", not "none".
     */
    @SerialName("no_subscription")
    NONE,

    @SerialName("sonic_rush")
    SONIC_RUSH
}
