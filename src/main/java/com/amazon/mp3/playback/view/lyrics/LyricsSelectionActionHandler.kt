/*
 * Tracks a contiguous range of selected lyric lines, at most three, that can grow or shrink only
 * at its ends. handleEvent first sorts the tapped position against startPosition and endPosition
 * into a ListActionType, then turns that into an EventType. It applies the change to
 * selectedLinesList and the bounds only when the event is valid. The list's first entry always
 * belongs to startPosition and its last entry to endPosition.
 */
package com.amazon.mp3.playback.view.lyrics

import com.amazon.mp3.lyrics.item.LyricsLine

import java.util.LinkedList

class LyricsSelectionActionHandler {
    companion object {
    }

    /**
     * Holds line texts in position order from startPosition to endPosition.
     */
    val selectedLinesList = LinkedList<String>()

    /**
     * Both bounds are -1 only before the first selection. Emptying the list leaves them out of
     * range (for example start 6, end 5 after deselecting a single line at 5), which is harmless
     * because an empty list always resolves to ADD_EMPTY.
     */
    var startPosition = -1
        private set
    var endPosition = -1
        private set
    private var listAction: ListActionType = ListActionType.NULL_TYPE
    private var eventType: EventType = EventType.INVALID

    /**
     * The order matters, because retrieveCurrentEventType reads the listAction field set on the
     * line above. An INVALID result leaves the list and the bounds untouched.
     */
    fun handleEvent(lyricsLine: LyricsLine, position: Int): EventType {
        listAction = retrieveCurrentActionState(position)
        eventType = retrieveCurrentEventType()
        if (isValidAction()) {
            updateListAndPosition(lyricsLine, position)
        }
        return eventType
    }


    private fun retrieveCurrentEventType(): EventType {
        return when {
            isLineSelected() -> {
                EventType.SELECTED
            }
            isLineUnselected() -> {
                EventType.UNSELECTED
            }
            else -> {
                EventType.INVALID
            }
        }
    }

    /**
     * The checks run in order, so with a single line selected at 5, tapping 5 resolves to
     * REMOVE_TOP, tapping 6 to ADD_BOTTOM and tapping 4 to ADD_TOP. With the range 4..6, tapping 5
     * resolves to NULL_TYPE, because lines in the middle cannot be removed.
     */
    private fun retrieveCurrentActionState(position: Int): ListActionType {
        return when {
            selectedLinesList.size == 0 -> {
                ListActionType.ADD_EMPTY
            }
            position - 1 == endPosition -> {
                ListActionType.ADD_BOTTOM
            }
            position + 1 == startPosition -> {
                ListActionType.ADD_TOP
            }
            position == startPosition -> {
                ListActionType.REMOVE_TOP
            }
            position == endPosition -> {
                ListActionType.REMOVE_LAST
            }
            else -> {
                ListActionType.NULL_TYPE
            }
        }
    }


    /**
     * Example: with the range 4..5, ADD_BOTTOM at 6 makes it 4..6, and a later REMOVE_TOP at 4
     * leaves 5..6.
     */
    private fun updateListAndPosition(lyricsLine: LyricsLine, position: Int) {
        when (listAction) {
            ListActionType.ADD_EMPTY -> {
                endPosition = position
                startPosition = position
                selectedLinesList.addFirst(lyricsLine.line)
            }

            ListActionType.ADD_TOP -> {
                startPosition = position
                selectedLinesList.addFirst(lyricsLine.line)
            }

            ListActionType.ADD_BOTTOM -> {
                endPosition = position
                selectedLinesList.addLast(lyricsLine.line)
            }

            ListActionType.REMOVE_TOP -> {
                startPosition = position + 1
                selectedLinesList.removeFirst()
            }

            ListActionType.REMOVE_LAST -> {
                endPosition = position - 1
                selectedLinesList.removeLast()
            }

            else -> {

            }
        }
    }

    fun isLineUnselected(): Boolean {
        // Remove actions are always allowed, even when the list is full
        return isRemoveAction()
    }

    fun isLineSelected(): Boolean {
        // Any add action are allowed when list is not full
        return !isListFull() && isAddAction()
    }

    private fun isAddAction(): Boolean {
        return listAction == ListActionType.ADD_BOTTOM || listAction == ListActionType.ADD_EMPTY
                || listAction == ListActionType.ADD_TOP
    }

    private fun isRemoveAction(): Boolean {
        return listAction == ListActionType.REMOVE_LAST || listAction == ListActionType.REMOVE_TOP
    }

    private fun isValidAction(): Boolean {
        return isLineUnselected() || isLineSelected()
    }

    /**
     * When three lines are selected, add actions become INVALID while removals still work.
     */
    private fun isListFull(): Boolean {
        return selectedLinesList.size >= 3
    }

    // Enum to define action to be perform on list
    enum class ListActionType {
        ADD_EMPTY,
        ADD_TOP,
        ADD_BOTTOM,
        REMOVE_TOP,
        REMOVE_LAST,
        NULL_TYPE,
    }

    /**
     * INVALID covers both a tap that does not touch the range and an addition made when the list
     * is full.
     */
    enum class EventType {
        SELECTED,
        UNSELECTED,
        INVALID,
    }
}
