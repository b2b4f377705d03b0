/*
 * Maps liked-album columns to SQL column names returned by getLikedAlbumsColumName;
 * CONTENT_ENCONDING names the content_encoding column.
 */
package com.amazon.music.find.data.database

enum class LikedAlbumsColumns(
     val value: String
) {
     ID("_id"),
     ASIN("album_asin"),
     TITLE("title"),
     SORT_TITLE("sort_title"),
     ARTIST_ASIN("artist_asin"),
     ARTIST("artist"),
     SORT_ARTIST("sort_artist"),
     CONTENT_ENCONDING("content_encoding"),
     LIKE_STATUS("like_status"),
     DATE_CREATED("date_created"),
}
