package com.amazon.music.find.data.database

/**
 * Values are exact column names of the library (user) Playlist table used when building library
 * queries.
 */
enum class CirrusPlaylistsColumns(
     val value: String
) {
     _ID("_id"),
     LUID("luid"),
     NAME("name"),
     DESCRIPTION("description"),
     SOURCE("source"),
     DOWNLOAD_STATE("download_state"),
     THUMBNAIL_ART_URL("thumbnailArtUrl"),
     IS_PRIME("is_prime"),
     IS_SONIC_RUSH("is_sonic_rush"),
     IS_NIGHTWING("is_nightwing"),
     IS_NIGHTWING_ON_DEMAND("is_nightwing_on_demand"),
}
