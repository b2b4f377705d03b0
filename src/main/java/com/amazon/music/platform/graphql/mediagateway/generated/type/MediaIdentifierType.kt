/*
 * Maps identifier kinds between their wire strings and enum constants, with UNKNOWN__ taking any
 * string that matches none.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type

import com.apollographql.apollo3.api.EnumType

enum class MediaIdentifierType(val rawValue: String) {
  ASIN("ASIN"),
  ASIN_LIST("ASIN_LIST"),
  OBJECT_ID("OBJECT_ID"),
  PODCAST_ITEM_ID("PODCAST_ITEM_ID"),
  PODCAST_EPISODE_ID("PODCAST_EPISODE_ID"),
  SHARED_PLAYLIST_ID("SHARED_PLAYLIST_ID"),
  STATION_KEY("STATION_KEY"),
  STATION_SEED_ID("STATION_SEED_ID"),
  UUID("UUID"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans constants in order, comparing rawValue case-sensitively and never throwing: "ASIN"
     * gives ASIN, "asin" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): MediaIdentifierType = values().firstOrNull {
        it.rawValue == rawValue
    }  ?: UNKNOWN__

    val type: EnumType = EnumType("MediaIdentifierType")
  }
}
