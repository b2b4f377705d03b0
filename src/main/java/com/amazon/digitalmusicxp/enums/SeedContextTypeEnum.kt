/*
 * Names the kinds of seed context, with the enum's naming lint checks suppressed.
 */
package com.amazon.digitalmusicxp.enums

@Suppress("EnumEntryName", "EnumNaming")
enum class SeedContextTypeEnum {
    SPOTLIGHT,
    INTERLUDE_FACET,
    ELIGIBILITY_ID,
    APPEND_AUTOPLAY_STATION,
    ARTIST_COMMENTARY,
    ON_DEMAND_UNLOCK_THROUGH_AD,
    INJECT_UPSELL,
    ;
}
