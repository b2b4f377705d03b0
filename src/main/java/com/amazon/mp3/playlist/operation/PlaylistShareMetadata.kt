/*
 * Base type for share metadata: title, optional ASIN and artwork URL.
 */
package com.amazon.mp3.playlist.operation

abstract class PlaylistShareMetadata(
    open val title: String,
    open val asin: String?,
    open val artworkUrl: String?
)
