package com.amazon.music.voice.emp

/**
 * A class holding state related to playback using External Media Player. It represents the current [playStatus] and [mediaItemId] to best describe
 * what is being played.
 *
 * @property playStatus a value of the playing status.
 * @property mediaItemId an id that represents the item being played
 *
 * @see [EMPPlayStatus]
 */
internal data class EMPPlaybackState(val playStatus: EMPPlayStatus, val mediaItemId: String)
