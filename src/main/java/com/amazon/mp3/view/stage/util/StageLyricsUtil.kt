package com.amazon.mp3.view.stage.util

import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.lyrics.item.LyricsLine
import com.amazon.mp3.playback.fragment.NPSViews
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.music.media.playback.ControlSource
import kotlin.math.max

/**
 * Utility to help in Stage Lyrics calculations
 */
class StageLyricsUtil {
    companion object {

        private const val TYPICAL_MAXIMUM_ALBUM_ART_INTRO_DURATION_MS = 3000L

        /**
         * Determines the time from when the fallback album art UI is displayed until how long the UI should use these views
         * before transitioning to the lyrics UI.
         */
        fun getTimeToTransitionFromAlbumArtToLyrics(lyrics: Lyrics?): Long {
            if (lyrics == null) {
                return TYPICAL_MAXIMUM_ALBUM_ART_INTRO_DURATION_MS
            }
            // A first line of "..." marks an instrumental intro, so wait until it ends, but never
            // less than 3000 ms. An endTime of 5200 gives 5200; 1200 gives 3000.
            return if (lyrics.lines[0].line == "...") max(lyrics.lines[0].endTime, TYPICAL_MAXIMUM_ALBUM_ART_INTRO_DURATION_MS) else TYPICAL_MAXIMUM_ALBUM_ART_INTRO_DURATION_MS
        }

        /**
         * Find the index of the current lyrics line according to the [currentTime]
         */
        private fun findLyricsIndexForCurrentTime(lyrics: Lyrics, currentTime: Long): Int {
            // Takes the first line still playing at or after currentTime that holds more than one
            // space-separated word; one-word lines such as "..." are skipped.
            lyrics.lines.forEachIndexed { index, line ->
                if (line.endTime >= currentTime) {
                    if (line.line.split(" ").toTypedArray().size != 1) {
                        return index
                    }
                }
            }
            // Used when no line matches; an empty list gives -1.
            return lyrics.lines.size - 1
        }

        /**
         * Retrieves the PlaybackController, determines the current timestamp set against the player, and finds the lyrics lines corresponding to that time.
         */
        fun findCurrentPlayingLyricsLines(lyrics : Lyrics): Pair<Int, Int> {
            var lyricsIndex: Int = findLyricsIndexForCurrentTime(lyrics, PlaybackControllerProvider.getController(ControlSource.APP_UI).positionMillis)
            val startIndexOfLyricsSelected: Int = if (lyrics.lines.size >= 2) {
                // The postfix decrement returns the old value. With 5 lines at index 4 the result
                // is (3, 4); at index 2 it is (2, 3).
                if (lyricsIndex == lyrics.lines.size - 1) {
                    // On the last line, select the previous line together with it
                    lyricsIndex--
                } else {
                    lyricsIndex + 1
                }
            } else {
                lyricsIndex
            }

            return Pair(lyricsIndex, startIndexOfLyricsSelected)
        }

        fun resetLyricsSelection(lyrics : Lyrics?, startIndexOfLyricsSelected: Int, endIndexOfLyricsSelected: Int) {
            // -1 for either index means there is no selection to clear.
            if (startIndexOfLyricsSelected != -1 && endIndexOfLyricsSelected != -1) {
                var currentIndex = startIndexOfLyricsSelected
                // Clears lineSelected from start to end inclusive; null lyrics changes nothing.
                while (currentIndex in startIndexOfLyricsSelected..endIndexOfLyricsSelected) {
                    lyrics?.lines?.get(currentIndex)?.isLineSelected = false
                    currentIndex++
                }
            }
        }

        fun getLyricsPreviewViewType(isLyricsInAutomatedPreview: Boolean): NPSViews {
            return if (isLyricsInAutomatedPreview) NPSViews.LYRICS_AUTOMATED_PREVIEW else NPSViews.LYRICS_PREVIEW
        }
    }
}
