package com.amazon.video.sdk.player.playlist

import com.amazon.video.sdk.player.ContentConfig

/** A view of the feature's item list: it shows the items as they are at each read. */
class PlaylistImpl(override val items: List<ContentConfig>) : Playlist
