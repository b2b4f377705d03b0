/*
 * Lists six seed context kinds; ordinals follow declaration order, from SPOTLIGHT at 0.
 */
package com.amazon.mp3.amplifyqueue.model;

public enum SeedContextTypeEnumV2 {
    SPOTLIGHT,
    INTERLUDE_FACET,
    ELIGIBILITY_ID,
    APPEND_AUTOPLAY_STATION,
    ARTIST_COMMENTARY,
    ON_DEMAND_UNLOCK_THROUGH_AD
}
