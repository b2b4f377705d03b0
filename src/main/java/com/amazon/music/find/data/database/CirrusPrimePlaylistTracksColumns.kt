/*
 * Maps prime playlist track columns to SQL column names, which getPrimePlaylistTracksColumnName
 * returns.
 */
package com.amazon.music.find.data.database

enum class CirrusPrimePlaylistTracksColumns(
     val value: String
) {
     _ID("_id"),
     ASIN("asin"),
     TITLE("title"),
     SORT_TITLE("sort_title"),
     ARTIST("artist"),
     ALBUM("album"),
}
