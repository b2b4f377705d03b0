/*
 * Event carrying a recent activity type for prime or plain playlists.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

data class RecentActivityUpdateEvent(override val eventType: RecentActivityUpdateEventType): RepositoryEvent(eventType)
