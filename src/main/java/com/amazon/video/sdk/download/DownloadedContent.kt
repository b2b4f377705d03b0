package com.amazon.video.sdk.download

/**
 * A downloaded title that can be played offline.
 */
interface DownloadedContent

/** A change of a [DownloadedContent]. */
sealed class DownloadedContentEvent {
    data class DownloadedContentStateChange(val newState: DownloadedContentState) : DownloadedContentEvent()
    data class DownloadedContentError(val error: com.amazon.video.sdk.player.error.PlaybackError) : DownloadedContentEvent()
}

/** Told of a [DownloadedContent]'s events of one kind. */
fun interface DownloadedContentEventListener<E> {
    fun on(event: E)
}
