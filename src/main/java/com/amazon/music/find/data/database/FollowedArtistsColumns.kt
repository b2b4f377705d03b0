/*
 * Maps followed-artist columns to SQL column names; getFollowedArtistColumName returns each value
 * string.
 */
package com.amazon.music.find.data.database

enum class FollowedArtistsColumns(
     val value: String
) {
     ID("_id"),
     ASIN("artist_asin"),
     NAME("name"),
     SORT_NAME("sort_name"),
     FOLLOW_STATUS("follow_status"),
     ENABLED_NOTIFICATION_EVENTS("enabled_notification_events"),
     DATE_CREATED("date_created"),
}
