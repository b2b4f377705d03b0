/*
 * Passes taps on lyric lines to LyricsSelectionActionHandler and applies each accepted result to
 * the LyricsLine model and to the row's background. INVALID results change nothing. When
 * lyricsTextView is null, the handler's list still changes, but neither the line's isLineSelected
 * flag nor its background is updated.
 */
package com.amazon.mp3.playback.view.lyrics

import android.widget.TextView

import com.amazon.mp3.lyrics.item.LyricsLine

import java.util.LinkedList

class LyricsSelector {
    private val lyricsSelectionActionHandler = LyricsSelectionActionHandler()
    /**
     * Returns the handler's own list object, so callers see later selections as they happen.
     */
    val selectedLinesList: LinkedList<String>
        get() = lyricsSelectionActionHandler.selectedLinesList

    fun eventHandler(
        lyricsLine: LyricsLine,
        position: Int,
        lyricsTextView: TextView?,
        lyricsListViewContainer: LyricsListViewContainer?,
    ) {
        val eventType = lyricsSelectionActionHandler.handleEvent(lyricsLine, position)
        if (eventType != LyricsSelectionActionHandler.EventType.INVALID) {
            lyricsTextView?.also {
                handleLyricsListView(eventType, lyricsLine, it, lyricsListViewContainer)
            }
        }
    }


    private fun handleLyricsListView(
        eventType: LyricsSelectionActionHandler.EventType,
        lyricsLine: LyricsLine,
        lyricsTextView: TextView,
        lyricsListViewContainer: LyricsListViewContainer?,
    ) {
        // SELECTED marks the line and highlights its row, UNSELECTED reverses both, and the
        // container is optional for either.
        when (eventType) {
            LyricsSelectionActionHandler.EventType.SELECTED -> {
                lyricsLine.isLineSelected = true
                lyricsListViewContainer?.setSelectedLineBackground(lyricsTextView)
            }

            LyricsSelectionActionHandler.EventType.UNSELECTED -> {
                lyricsLine.isLineSelected = false
                lyricsListViewContainer?.setUnSelectedLineBackground(lyricsTextView)
            }

            else -> {}
        }
    }
}
