/*
 * Base layout for lyrics displays, holding the current lyrics and a metrics reporter for
 * subclasses, which implement line position, styling and the equalizer icon.
 */
package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.amazon.mp3.lyrics.item.Lyrics
import com.amazon.music.views.library.styles.StyleSheet

abstract class LyricsView : LinearLayout {

    companion object

    protected var mCurrentLyrics: Lyrics? = null
    protected val mLyricsMetricsReporter: LyricsMetricsReporter = LyricsMetricsReporter.getInstance(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Only stores the lyrics for subclasses; nothing here redraws the view.
     */
    fun setLyrics(lyrics: Lyrics) {
        mCurrentLyrics = lyrics
    }

    abstract fun setCurrentPosition(currentPosition: Int)
    abstract fun initStyleSheet(styleSheet: StyleSheet)
    abstract fun updateEqualizerIcon(isPlaying: Boolean)
}
