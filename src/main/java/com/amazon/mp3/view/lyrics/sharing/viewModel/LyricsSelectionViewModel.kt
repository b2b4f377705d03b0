/*
 * Tracks which lyric lines are picked for sharing as one contiguous index range, capped at five
 * lines and trimmed against a 150-character limit. Start and end are read from the shared data
 * model at construction, and every change is written back through the two private setters. A value
 * of -1 in both means nothing is selected. onLyricsLineClicked routes each tap to the select or
 * unselect path, which flip the selected flag on line objects in place, then republishes the
 * lyrics and the line count.
 */
package com.amazon.mp3.view.lyrics.sharing.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.mp3.lyrics.item.LyricsLine
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.stage.util.StageLyricsUtil
import com.amazon.music.media.playback.MediaItem
import kotlin.math.abs

class LyricsSelectionViewModel(private val lyricsSharingDataModel: LyricsSharingDataModel) : ViewModel() {
    val lyrics: MutableLiveData<Lyrics?> = MutableLiveData<Lyrics?>(null)
    val selectedLinesCounter: MutableLiveData<Int?> = MutableLiveData<Int?>(0)

    private var startIndexOfLyricsSelected: Int
    private var endIndexOfLyricsSelected: Int
    private var currentMediaItem: MediaItem?

    init {
        // Seeded from the data model, so a selection already stored there is kept.
        startIndexOfLyricsSelected = lyricsSharingDataModel.startIndexOfLyricsSelected
        endIndexOfLyricsSelected = lyricsSharingDataModel.endIndexOfLyricsSelected
        this.currentMediaItem = lyricsSharingDataModel.mediaItem
    }

    /**
     * Both setters write the data model as well as the local field, keeping the two in step; every
     * index change below goes through them.
     */
    private fun setStartIndexOfLyricsSelected(startIndex: Int) {
        lyricsSharingDataModel.startIndexOfLyricsSelected = startIndex
        this.startIndexOfLyricsSelected = startIndex
    }

    private fun setEndIndexOfLyricsSelected(endIndex: Int) {
        lyricsSharingDataModel.endIndexOfLyricsSelected = endIndex
        this.endIndexOfLyricsSelected = endIndex
    }

    /**
     * Re-reads lyrics from the model and recomputes the counter from the stored indices, without
     * changing any selection flags.
     */
    fun setTheLatestLyrics() {
        lyrics.value = lyricsSharingDataModel.lyrics
        updateCounter(startIndexOfLyricsSelected, endIndexOfLyricsSelected)
    }

    /**
     * This method designed only to handle the behaviors of lyrics lines selection useCase.
     * @param position: the position of the lyric line to select or unselect
     */
    fun onLyricsLineClicked(position: Int) {
        val newLyrics = lyricsSharingDataModel.lyrics
        val currentSelectedLineCount =
            if (startIndexOfLyricsSelected != INITIAL_LYRICS_INDEX && endIndexOfLyricsSelected != INITIAL_LYRICS_INDEX
            ) (endIndexOfLyricsSelected - startIndexOfLyricsSelected + 1) else 0
        // With nothing selected both indices are -1, so any non-negative position is greater than
        // end and takes the select path.
        if (position > endIndexOfLyricsSelected || startIndexOfLyricsSelected > position) {
            checkEligibilityAndSelectLine(newLyrics, position, currentSelectedLineCount)
        } else {
            checkEligibilityAndUnselectLine(newLyrics, position, currentSelectedLineCount)
        }
        updateCounter(startIndexOfLyricsSelected, endIndexOfLyricsSelected)
        // Republishes the model's lyrics after their line flags were changed in place, so
        // observers redraw.
        lyrics.value = newLyrics
    }

    private fun checkEligibilityAndUnselectLine(
        newLyrics: Lyrics?, position: Int, currentSelectedLineCount: Int
        ) {
        // Tapping the only selected line clears the selection back to -1.
        if (currentSelectedLineCount == 1 && position == startIndexOfLyricsSelected) {
            unselectLine(newLyrics, position)
            setStartIndexOfLyricsSelected(INITIAL_LYRICS_INDEX)
            setEndIndexOfLyricsSelected(INITIAL_LYRICS_INDEX)
            return
        }

        val lower = startIndexOfLyricsSelected
        val upper = endIndexOfLyricsSelected

        // A tap strictly inside the range, e.g. 5 in 3..7, shrinks the selection to that one line;
        // a tap on an edge removes only that edge line.
        if (position < upper && lower + 1 <= position) {//case:click middle line
            StageLyricsUtil.resetLyricsSelection(newLyrics, lower, upper)
            setStartIndexOfLyricsSelected(position)
            setEndIndexOfLyricsSelected(position)
            selectLine(newLyrics, position)
        } else if (position == lower) {//case:click lower edge
            setStartIndexOfLyricsSelected(lower + 1)
            unselectLine(newLyrics, position)
        } else if (position == upper) {//case:click upper edge
            setEndIndexOfLyricsSelected(upper - 1)
            unselectLine(newLyrics, position)
        }
    }

    private fun checkEligibilityAndSelectLine(
        newLyrics: Lyrics?, position: Int, currentSelectedLineCount: Int
    ) {
        // This is how far past either edge a tap may land and still extend the range, e.g. 3
        // selected allows 2 beyond an edge, 5 selected allows only adjacent taps.
        val maxAdditionalSelectableLinesCount = (MAX_SELECT_LINE_COUNT -
                currentSelectedLineCount).coerceAtLeast(1)
        val currentStart = startIndexOfLyricsSelected
        val currentEnd = endIndexOfLyricsSelected

        //start a new selection when the click is out of reach or nothing is selected yet
        if (position > currentEnd + maxAdditionalSelectableLinesCount ||
            position < currentStart - maxAdditionalSelectableLinesCount || currentSelectedLineCount == 0) {
            StageLyricsUtil.resetLyricsSelection(newLyrics, currentStart, currentEnd)
            setStartIndexOfLyricsSelected(position)
            setEndIndexOfLyricsSelected(position)
            selectLine(newLyrics, position)
            return
        }

        // At five lines, an adjacent tap first drops the line at the opposite edge, e.g. with
        // 10..14, a tap on 15 unselects 10 and moves start to 11.
        if (currentSelectedLineCount == MAX_SELECT_LINE_COUNT) {
            if (position == currentStart - 1) {
                unselectLine(newLyrics, currentEnd)
                setEndIndexOfLyricsSelected(endIndexOfLyricsSelected - 1)
            } else if (position == currentEnd + 1) {
                unselectLine(newLyrics, currentStart)
                setStartIndexOfLyricsSelected(startIndexOfLyricsSelected + 1)
            }
        }

        val isAmbientSelection = abs(position - startIndexOfLyricsSelected) == 1
        || abs(position - endIndexOfLyricsSelected) == 1

        setStartIndexOfLyricsSelected(startIndexOfLyricsSelected.coerceAtMost(position))
        setEndIndexOfLyricsSelected(endIndexOfLyricsSelected.coerceAtLeast(position))

        // After start and end were widened, position equals end only when the tap came after the
        // range.
        if (position == endIndexOfLyricsSelected) {
            //clicked after the selection: select from the start to the end,
            //dropping lines from the start once over the character limit
            for (i in startIndexOfLyricsSelected..endIndexOfLyricsSelected) {
                // The loop range is fixed when the loop starts, so moving start inside it does not
                // cut iterations short. The character count covers the whole index range,
                // including lines not yet flagged.
                val curr = i
                if (countTotalSelectedCharacter(newLyrics) > MAX_SELECTED_CHAR_COUNT) {
                    // An adjacent tap keeps the new line by dropping lines from the start until
                    // the total fits; a tap across a gap discards the old range and keeps only the
                    // tapped line.
                    if (isAmbientSelection) {
                        unselectLine(newLyrics, curr)
                        setStartIndexOfLyricsSelected(startIndexOfLyricsSelected + 1)
                    } else {
                        StageLyricsUtil.resetLyricsSelection(newLyrics, startIndexOfLyricsSelected, endIndexOfLyricsSelected)
                        setStartIndexOfLyricsSelected(position)
                        setEndIndexOfLyricsSelected(position)
                        selectLine(newLyrics, position)
                        break
                    }
                } else {
                    selectLine(newLyrics, i)
                }
            }
        } else {
            //clicked before the selection: select from the end back to the start,
            //dropping lines from the end once over the character limit
            for (i in endIndexOfLyricsSelected downTo startIndexOfLyricsSelected) {
                // Mirror of the loop above: walking from the end and dropping end lines keeps the
                // newly tapped earliest line.
                val curr = i
                if (countTotalSelectedCharacter(newLyrics) > MAX_SELECTED_CHAR_COUNT) {
                    if (isAmbientSelection) {
                        unselectLine(newLyrics, curr)
                        setEndIndexOfLyricsSelected(endIndexOfLyricsSelected - 1)
                    } else {
                        StageLyricsUtil.resetLyricsSelection(
                            newLyrics, startIndexOfLyricsSelected, endIndexOfLyricsSelected
                        )
                        setStartIndexOfLyricsSelected(position)
                        setEndIndexOfLyricsSelected(position)
                        selectLine(newLyrics, position)
                        break
                    }
                } else {
                    selectLine(newLyrics, curr)
                }
            }
        }
    }

    /**
     * Sums text lengths over every index from start to end, whether flagged or not; returns 0 when
     * nothing is selected, the range is inverted or lyrics is null.
     */
    private fun countTotalSelectedCharacter(lyrics: Lyrics?): Int {
        var totalCharCount = 0
        if (startIndexOfLyricsSelected != INITIAL_LYRICS_INDEX
            && endIndexOfLyricsSelected != INITIAL_LYRICS_INDEX
            && startIndexOfLyricsSelected <= endIndexOfLyricsSelected
        ) {
            for (i in startIndexOfLyricsSelected..endIndexOfLyricsSelected) {
                val lyricsLine = lyrics?.getLines()?.get(i)
                totalCharCount =totalCharCount + (lyricsLine?.line?.length ?: 0)
            }
        }
        return totalCharCount
    }

    /**
     * A null lyrics or line list makes this a no-op; the position must be within the line list.
     */
    private fun selectLine(lyrics: Lyrics?, position: Int) {
        val lyricsLine = lyrics?.getLines()?.get(position)
        lyricsLine?.setLineSelected(true)
    }

    private fun unselectLine(lyrics: Lyrics?, position: Int) {
        val lyricsLine = lyrics?.getLines()?.get(position)
        lyricsLine?.setLineSelected(false)
    }

    /**
     * Maps the -1 value to 0; otherwise gives the inclusive size, e.g. start 2 and end 4 give 3.
     */
    private fun updateCounter(startLyricsIndex: Int, endLyricsIndex: Int) {
        if (startLyricsIndex == INITIAL_LYRICS_INDEX || endLyricsIndex == INITIAL_LYRICS_INDEX) {
            selectedLinesCounter.value = 0
        } else {
            selectedLinesCounter.value = endLyricsIndex - startLyricsIndex + 1
        }
    }

    companion object {
        private const val MAX_SELECTED_CHAR_COUNT: Int = 150
        private const val MAX_SELECT_LINE_COUNT: Int = 5
        private const val INITIAL_LYRICS_INDEX: Int = -1
    }
}
