package com.amazon.music.platform.data.mediagateway

import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaIdentifierType
import com.amazon.music.platform.graphql.mediagateway.generated.type.MediaType

/**
 * The content the media gateway recommends for a Google Assistant request: one media item
 * (track, artist, ...) or a container (album, playlist, ...) with its items.
 */
object RecommendForAssistant {

    sealed class MediaContent {
        abstract val id: String
        abstract val identifier: String
        abstract val mediaIdentifierType: MediaIdentifierType
        abstract val mediaType: MediaType
        abstract val requestId: String
    }

    data class MediaItem(
        override val id: String,
        override val identifier: String,
        override val mediaIdentifierType: MediaIdentifierType,
        override val mediaType: MediaType,
        override val requestId: String,
    ) : MediaContent()

    data class MediaContainer(
        override val id: String,
        override val identifier: String,
        override val mediaIdentifierType: MediaIdentifierType,
        override val mediaType: MediaType,
        val isOwned: Boolean?,
        val items: List<Item>?,
        override val requestId: String,
    ) : MediaContent()

    data class Item(val id: String)
}
