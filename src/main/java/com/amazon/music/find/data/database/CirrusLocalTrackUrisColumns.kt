package com.amazon.music.find.data.database

/**
 * Values are exact column names of the LocalTrackUri table used when building library queries.
 */
enum class CirrusLocalTrackUrisColumns(
     val value: String
) {
     TRACK_LUID("track_luid"),
     LOCAL_URI("local_uri"),
}
