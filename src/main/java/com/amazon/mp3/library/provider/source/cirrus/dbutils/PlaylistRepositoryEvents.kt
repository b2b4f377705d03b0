/*
 * Allow lists for the event filter: the library list admits follow, unfollow, privacy and both
 * recent activity playlist events, while the detail page list admits only privacy changes.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

val libraryPlaylistUpdateEventTypes: List<RepositoryEventType> = listOf(
    PlaylistUpdateEventType.FOLLOWED, 
    PlaylistUpdateEventType.UNFOLLOWED, 
    PlaylistUpdateEventType.PRIVACY_STATUS_CHANGED,
    RecentActivityUpdateEventType.PRIME_PLAYLIST,
    RecentActivityUpdateEventType.UDO_PLAYLIST,
)
val playlistDetailPageUpdateEventTypes: List<RepositoryEventType> = listOf(PlaylistUpdateEventType.PRIVACY_STATUS_CHANGED)
