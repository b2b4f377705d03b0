package com.amazon.mp3.playback

import android.widget.TextView
import com.amazon.mp3.lyrics.item.LyricsLine

/**
 * Interface for receiving notification of when a lyrics line has been clicked.
 */
fun interface OnLyricsLineClickListener {

    /**
     * Invoked when a lyrics line has been clicked.
     *
     * @param lyricsLine the [LyricsLine] that was clicked
     * @param position the position of the clicked lyrics line in its list
     * @param lyricsTextView the TextView belonging to the lyricsLine that was clicked
     */
    fun onLyricsLineClicked(lyricsLine: LyricsLine?, position: Int, lyricsTextView: TextView?)

}
