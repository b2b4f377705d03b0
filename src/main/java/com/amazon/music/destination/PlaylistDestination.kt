package com.amazon.music.destination

import com.amazon.music.destination.parser.Action

/**
 * Link to a playlist, optionally to one of its tracks and a story about it.
 */
class PlaylistDestination @JvmOverloads constructor(
    id: String?,
    targetTrack: String?,
    action: Action?,
    ref: String? = null,
    tag: String? = null,
    val storyAsin: String? = null
) : AsinActionDestination(id, targetTrack, action, ref, tag)
