/*
 * Maps media kinds between their wire strings and enum constants; any string that matches none
 * falls back to UNKNOWN__ instead of failing.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type

import com.apollographql.apollo3.api.EnumType

enum class MediaType(val rawValue: String) {
  ARTIST("ARTIST"),
  MUSIC_TRACK_LIST("MUSIC_TRACK_LIST"),
  MUSIC_TRACK("MUSIC_TRACK"),
  MUSIC_ALBUM("MUSIC_ALBUM"),
  PLAYLIST("PLAYLIST"),
  QUEUE("QUEUE"),
  STATION("STATION"),
  LIVE_STATION("LIVE_STATION"),
  STATION_FOR_ANYTHING("STATION_FOR_ANYTHING"),
  PODCAST_EPISODE("PODCAST_EPISODE"),
  PODCAST_GROUP("PODCAST_GROUP"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Compares each rawValue exactly, so "STATION" gives STATION, but "STATIONS" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): MediaType = values().firstOrNull {
        it.rawValue == rawValue
    }  ?: UNKNOWN__

    val type: EnumType = EnumType("MediaType")
  }
}
