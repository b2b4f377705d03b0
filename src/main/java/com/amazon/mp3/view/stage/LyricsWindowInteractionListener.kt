package com.amazon.mp3.view.stage

import com.amazon.mp3.playback.view.lyrics.LyricsTextViewContainer

/**
 * Passes a click on the stage's lyrics window to [onClick] (the stage's tap action). A swipe up
 * on the window needs no action here: the stage takes swipes through its own swipe listener.
 */
class LyricsWindowInteractionListener(
    private val onClick: () -> Unit
) : LyricsTextViewContainer.LyricsWindowInteractionListener {

    override fun onLyricsWindowClicked() {
        onClick()
    }

    override fun onLyricsWindowSwipedUp() {
        // Swipes reach the stage through LyricsTextViewContainer.setSwipeEventListener.
    }
}
