package com.amazon.mp3.playlist

import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

/**
 * A Flex Event builder for adding media into a playlist
 */
class AddToPlaylistEventBuilder{
    /**
     * Must be set through withPlaylistId before build(), or build() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playlistId: String
    /**
     * Stays 0 if withNumTracks is never called.
     */
    var numTracks: Int = 0

    /**
     * Use this to pass in the id of the playlist the tracks were added to
     */
    fun withPlaylistId(playlistId: String): AddToPlaylistEventBuilder {
        this.playlistId = playlistId
        return this
    }

    /**
     * Use this to pass in the number of tracks that were added
     */
    fun withNumTracks(numTracks: Int): AddToPlaylistEventBuilder {
        this.numTracks = numTracks
        return this
    }

    /**
     * Builds an FlexEvent with the specified parameters
     */
    fun build(): FlexEvent {
        val builder = FlexEvent.builder("addToPlaylist")
            .withFlexStr1(playlistId)
            .withFlexNum1(numTracks.toFloat())

        return builder.build()
    }
}
