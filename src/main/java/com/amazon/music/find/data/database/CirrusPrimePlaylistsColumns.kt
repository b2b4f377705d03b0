package com.amazon.music.find.data.database

/**
 * Values are exact column names of the PrimePlaylists table used when building library queries.
 */
enum class CirrusPrimePlaylistsColumns(
     val value: String
) {
     _ID("_id"),
     LUID("luid"),
     ASIN("asin"),
     TITLE("title"),
     DESCRIPTION("description"),
     SOURCE("source"),
     DOWNLOAD_STATE("download_state"),
     THUMBNAIL_ART_URL("thumbnail_art_url"),
     IS_FOLLOWING("is_following"),
     IS_PRIME("is_prime"),
     IS_SONIC_RUSH("is_sonic_rush"),
     IS_NIGHTWING("is_nightwing"),
     IS_NIGHTWING_ON_DEMAND("is_nightwing_on_demand"),
     IS_SHARED_USER_PLAYLIST("is_shared_user_playlist"),
}
