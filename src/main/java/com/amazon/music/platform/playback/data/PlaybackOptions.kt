/*
 * Holds a playback flow's loop mode, shuffle mode and now-playing flag as a value: equals,
 * hashCode and toString each cover all three fields, so instances compare and hash by content.
 */
package com.amazon.music.platform.playback.data

import com.amazon.music.platform.playback.state.LoopMode
import com.amazon.music.platform.playback.state.ShuffleMode

/** Class to hold playback flow options */
class PlaybackOptions(
    val loopMode: LoopMode,
    val shuffleMode: ShuffleMode,
    val showNowPlaying: Boolean
) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlaybackOptions) return false

            if (loopMode != other.loopMode) return false
            if (shuffleMode != other.shuffleMode) return false
            if (showNowPlaying != other.showNowPlaying) return false

            return true
        }

        /**
         * Folds the fields in with the usual multiply-by-31 scheme, with the flag counted as 1 or
         * 0, and uses the same fields as equals so that equal options hash alike.
         */
        override fun hashCode(): Int {
            var result = loopMode.hashCode()
            result = 31 * result + shuffleMode.hashCode()
            result = 31 * result + (if (showNowPlaying) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PlaybackOptions(loopMode=$loopMode, shuffleMode=$shuffleMode, showNowPlaying=$showNowPlaying)"
        }
}
