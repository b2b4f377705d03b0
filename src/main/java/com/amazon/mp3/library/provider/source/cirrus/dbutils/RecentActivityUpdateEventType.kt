/*
 * Recent activity kinds, usable as repository event types in filters.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

enum class RecentActivityUpdateEventType: RepositoryEventType {
    PRIME_PLAYLIST,
    UDO_PLAYLIST,
}
