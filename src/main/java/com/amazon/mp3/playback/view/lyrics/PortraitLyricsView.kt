/*
 * Shows one lyrics line at a time in a portrait layout by inflating its own child layout and
 * driving a single LyricsLineView. The base class calls setCurrentPosition with a line index,
 * which shows either that line's text or an equalizer and reports the view. initStyleSheet sizes
 * and styles the same child view.
 */
package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.LayoutParamUtils

/**
 * PortraitLyricsView displays the current lines for the lyrics in its best placement.
 *
 * @param context the application context
 * @param attributeSet Attribute set passed on to LyricsView
 */
class PortraitLyricsView(context: Context, attributeSet: AttributeSet) : LyricsView(context, attributeSet) {

    /**
     * Lazy so the lookup runs on first use, after the init block below has inflated the layout
     * that contains this view.
     */
    private val mLyricsLineView: LyricsLineView by lazy {
        findViewById(R.id.LyricsLineView)
    }

    init {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(R.layout.view_portrait_lyrics, this, true)
    }

    override fun setCurrentPosition(currentPosition: Int) {
        // Does nothing when no lyrics are loaded, the line list is missing or the line has no
        // text, and in those cases no view metric is reported either.
        mCurrentLyrics?.let { lyrics ->
            lyrics.getLines()?.get(currentPosition)?.let { line ->
                val lyricsText: String = line.getLine() ?: return

                // "..." marks an instrumental passage, shown as the equalizer
                if ("..." == lyricsText) {
                    mLyricsLineView.showEqualizer()
                }
                else {
                    mLyricsLineView.showLyricsText(lyricsText)
                }

                // Passes the same index as start and end, so each call reports a single viewed
                // line.
                mLyricsMetricsReporter.linesViewed(currentPosition, currentPosition)
            }
        }
    }

    override fun initStyleSheet(styleSheet: StyleSheet) {
        mLyricsLineView.initStyleSheet(styleSheet)

        styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.toInt()?.let { spacer ->
            mLyricsLineView.setPadding(spacer, 0, spacer, 0)
        }

        // The capability flag picks the font, and if the chosen style is missing the text keeps
        // its current style.
        if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
            styleSheet.getFontStyle(FontStyleKey.LYRICS_XRAY)
        } else {
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)
        }?.let { textStyle ->
            mLyricsLineView.setTextStyle(textStyle)
        }

        styleSheet.getSpacerInPixels(SpacerKey.LARGE)?.toInt()?.let { spacer ->
            mLyricsLineView.equalizerView?.let { view ->
                view.layoutParams?.let { params ->
                    if (params is FrameLayout.LayoutParams) {
                        // Keeps the equalizer's current width and height and applies the large
                        // spacer as a margin; an equalizer with any other layout parameter type is
                        // left untouched.
                        LayoutParamUtils.setLayoutMargins(view, params.width, params.height, false, null, spacer, null, null)
                    }
                }
            }
        }
    }

    override fun updateEqualizerIcon(isPlaying: Boolean) {
        mLyricsLineView.updateEqualizerIcon(isPlaying)
    }

}
