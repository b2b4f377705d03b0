package com.amazon.video.sdk.player.playlist

import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.error.PlaybackErrorImpl

/** What a playlist feature tells its listeners. */
sealed class PlaylistEvent {
    /** The items changed; [playlist] holds them now. */
    data class PlaylistChange(val playlist: Playlist) : PlaylistEvent()

    /** [newItem] (at [newItemIndex]) became the current item in place of [oldItem]; null when there is none. */
    data class CurrentItemChange(
        val newItemIndex: Int?,
        val newItem: ContentConfig?,
        val oldItem: ContentConfig?
    ) : PlaylistEvent()

    /** Something failed for [content] (null when no item is concerned). */
    data class PlaylistError(val content: ContentConfig?, val playbackError: PlaybackError) : PlaylistEvent()
}

interface PlaylistEventListener<E : PlaylistEvent> {
    fun on(event: E)
}

/** Errors of a feature made with [config] name the app they come from. */
internal fun errorFnFromConfig(config: PlayerConfig): ((MediaErrorCode) -> PlaybackError)? =
    { PlaybackErrorImpl(it, config.context) }
