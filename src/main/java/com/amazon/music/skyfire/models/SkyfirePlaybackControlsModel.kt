/*
 * Builds a serializable model of playback button states and speed choices from a possibly null
 * MediaControlStatesElement. The companion factory reads each control through null-safe calls and
 * passes its flag to ButtonState.from, and it converts the speed options into PlaybackSpeedOption
 * entries.
 */
package com.amazon.music.skyfire.models

import MelviVo.v1_0.MediaControlStatesElement
import kotlinx.serialization.Serializable

/**
 * Playback control states taken from a [MediaControlStatesElement].
 *
 * Each control maps its isDisabled flag to a [ButtonState]. A missing control or a null flag
 * leaves the state null.
 */
@Serializable
class SkyfirePlaybackControlsModel (
    var play: ButtonState? = null,
    var next: ButtonState? = null,
    var previous: ButtonState? = null,
    var skipBackward: ButtonState? = null,
    var skipForward: ButtonState? = null,
    var repeat: ButtonState? = null,
    var shuffle: ButtonState? = null,
    var playbackSpeed: ButtonState? = null,
    var playbackSpeedOptions: List<PlaybackSpeedOption>? = null
) {
    @Serializable
    class PlaybackSpeedOption(
        val text: String,
        val speed: Double
    )

    enum class ButtonState {
        ENABLED,
        DISABLED;

        companion object {
            // false maps to ENABLED, true to DISABLED, and null stays null
            fun from(isDisabled: Boolean?): ButtonState? {
                return when {
                    isDisabled == false -> ENABLED
                    isDisabled == true -> DISABLED
                    else -> null
                }
            }
        }
    }

    companion object {
        /**
         * This is a Float, while PlaybackSpeedOption.speed is a Double, so comparing them needs a
         * conversion.
         */
        const val DEFAULT_PLAYBACK_SPEED = 1.0f

        /**
         * A null element gives a model with all fields null rather than an exception.
         */
        fun fromControlStatesElement(element: MediaControlStatesElement?): SkyfirePlaybackControlsModel {
            // This is null when the element, its playbackSpeed control or its options list is
            // null. An empty options list stays an empty list, so null and empty mean different
            // things.
            val playbackSpeedOptions = element?.playbackSpeed()?.options()?.let {
                it.map { option -> PlaybackSpeedOption(
                    text = option.text(),
                    speed = option.speed().toDouble()
                ) }
            }

            // The ?.run wrappers skip ButtonState.from for a null flag, giving the same null it
            // would return.
            return SkyfirePlaybackControlsModel(
                play = element?.play()?.isDisabled?.run { ButtonState.from(this) },
                next = element?.next()?.isDisabled?.run { ButtonState.from(this) },
                previous = element?.previous()?.isDisabled?.run { ButtonState.from(this) },
                skipBackward = element?.skipBackward()?.isDisabled?.run { ButtonState.from(this) },
                skipForward = element?.skipForward()?.isDisabled?.run { ButtonState.from(this) },
                repeat = element?.repeat()?.isDisabled?.run { ButtonState.from(this) },
                shuffle = element?.shuffle()?.isDisabled?.run { ButtonState.from(this) },
                playbackSpeed = element?.playbackSpeed()?.isDisabled?.run { ButtonState.from(this) },
                playbackSpeedOptions = playbackSpeedOptions
            )
        }
    }
}
