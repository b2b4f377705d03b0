package com.amazon.music.find.data.database

/**
 * Values are exact column names of the library Track table used when building library queries.
 */
enum class CirrusTracksColumns(
     val value: String
) {
     _ID("_id"),
     LUID("luid"),
     ASIN("asin"),
     TITLE("title"),
     SORT_TITLE("sort_title"),
     ARTIST("artist"),
     SORT_ARTIST("sort_artist"),
     ARTIST_ID("artist_id"),
     ARTIST_ASIN("artist_asin"),
     ALBUM("album"),
     SORT_ALBUM("sort_album"),
     ALBUM_ID("album_id"),
     ALBUM_ASIN("album_asin"),
     GENRE("genre"),
     DURATION("duration"),
     TRACK_NUM("track_num"),
     DISC_NUM("disc_num"),
     SIZE("size"),
     IS_EXPLICIT("is_explicit"),
     SOURCE("source"),
     DOWNLOAD_STATE("download_state"),
     CONTENT_ENCODING("content_encoding"),
     LYRICS_STATE("lyrics_state"),
     PLAYLIST_TRACK_STATUS("playlist_track_status"),
     /**
      * The stored column name differs from the constant: prime_status.
      */
     CONTENT_CATALOG_STATUS("prime_status"),
     /**
      * The stored column name differs from the constant: ownership_status.
      */
     CONTENT_OWNERSHIP_STATUS("ownership_status"),
}
