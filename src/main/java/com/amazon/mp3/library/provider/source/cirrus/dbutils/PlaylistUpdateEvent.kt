/*
 * Event carrying a playlist follow, unfollow or privacy change type.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

data class PlaylistUpdateEvent(override val eventType: PlaylistUpdateEventType): RepositoryEvent(eventType)
