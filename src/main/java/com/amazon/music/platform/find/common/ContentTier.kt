/*
 * Fixed set of content tiers, used by ParentalControlItem.contentTier.
 */
package com.amazon.music.platform.find.common

enum class ContentTier { FREE, PRIME, FREE_ON_DEMAND_PLAYABLE, KATANA, MUSIC_SUBSCRIPTION, SONIC_RUSH }
