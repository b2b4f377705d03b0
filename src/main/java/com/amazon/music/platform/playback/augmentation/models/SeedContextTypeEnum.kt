package com.amazon.music.platform.playback.augmentation.models

/**
 * Enum to encapsulate supported seed context type provided by the customer
 */
enum class SeedContextTypeEnum {
    /**
     * Each constant tells how SeedContextInput.contextValue should be read.
     */
    SPOTLIGHT,
    INTERLUDE_FACET,
    ELIGIBILITY_ID,
    APPEND_AUTOPLAY_STATION,
    ARTIST_COMMENTARY,
    ON_DEMAND_UNLOCK_THROUGH_AD,
}
