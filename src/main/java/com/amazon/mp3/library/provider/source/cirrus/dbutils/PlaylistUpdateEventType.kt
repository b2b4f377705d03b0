/*
 * Playlist change kinds, usable as repository event types in filters.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

enum class PlaylistUpdateEventType: RepositoryEventType {
    FOLLOWED,
    UNFOLLOWED,
    PRIVACY_STATUS_CHANGED
}
