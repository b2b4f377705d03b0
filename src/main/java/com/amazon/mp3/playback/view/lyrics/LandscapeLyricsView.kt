/*
 * Shows a short window of lyric rows centred on the current line, with the current row in a
 * focused style and the other rows dimmed. init inflates the layout and collects the row views.
 * initStyleSheet then supplies the style sheet used for fonts, alpha and spacing, and each
 * setCurrentPosition call refills the rows from mCurrentLyrics. Rows whose text is "..." show an
 * equalizer, and only the focused one reflects the stored playing state.
 */
package com.amazon.mp3.playback.view.lyrics

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.LandscapeType
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.LayoutParamUtils

/**
 * A landscape lyrics view which displays a few lyrics lines around the current one
 */
class LandscapeLyricsView(context: Context, attrs: AttributeSet) : LyricsView(context, attrs) {

    /**
     * Rows are kept in top-to-bottom order, because setCurrentPosition maps list index i to lyric
     * line startPosition + i. In stage mode the list holds only the middle row.
     */
    private val mLyricsLineViewList: MutableList<LyricsLineView> = mutableListOf()
    /**
     * Set only when the current line is shown, so updateEqualizerIcon knows which row may reflect
     * playback.
     */
    private var mFocusedLyricsLineView: LyricsLineView? = null
    /**
     * Cached so rows refilled by setCurrentPosition show the last reported playing state.
     */
    private var mIsPlaying = false
    private var mStyleSheet: StyleSheet? = null

    init {
        // Inflation must come first, because initLyricsLineList looks up the row views by id.
        LayoutInflater.from(context).inflate(R.layout.view_landscape_lyrics, this, true)
        initLyricsLineList()
    }

    override fun setCurrentPosition(currentPosition: Int) {
        val startPosition = getLyricsStartPosition(currentPosition)
        mLyricsLineViewList.forEachIndexed { index, lyricsLineView ->
            val lyricsPosition = index + startPosition
            val isCurrentPosition = (lyricsPosition == currentPosition)
            val size = mCurrentLyrics?.lines?.size ?: 0
            if (lyricsPosition < size) {
                val lyrics = mCurrentLyrics?.lines?.get(lyricsPosition)?.line
                lyrics?.let {
                    if (it == "...") {
                        if (isCurrentPosition) {
                            mFocusedLyricsLineView = lyricsLineView
                        }
                        updateEqualizerIcon(lyricsLineView, mIsPlaying, isCurrentPosition)
                        lyricsLineView.showEqualizer()
                    } else if (isCurrentPosition) {
                        mFocusedLyricsLineView = lyricsLineView
                        showFocusedLyricsLineText(lyricsLineView, it)
                    } else {
                        showUnFocusedLyricsLineText(lyricsLineView, it)
                    }
                    // Each displayed line is reported on its own, as a range of one line.
                    mLyricsMetricsReporter.linesViewed(lyricsPosition, lyricsPosition)
                }
            }
        }
    }

    private fun updateEqualizerIcon(lyricsLineView: LyricsLineView, isPlaying: Boolean, isCurrentPosition: Boolean) =
        if (isCurrentPosition) {
            lyricsLineView.updateEqualizerIcon(isPlaying)
        } else {
            lyricsLineView.updateEqualizerIcon(false)
        }

    /**
     * Centres the current line, then clamps the start so the window stays inside the lyrics. With
     * 10 lines and 3 rows, maxPosition is 7. Position 0 gives -1, clamped to 0, and position 9
     * gives 8, clamped to 7, so near either end the current line moves to the top or bottom row.
     * With fewer lines than rows, the start is always 0.
     */
    private fun getLyricsStartPosition(currentPosition: Int): Int {
        val lyricsLineSize = mLyricsLineViewList.size
        val maxPosition = mCurrentLyrics?.lines?.let { Math.max(0, (it.size - lyricsLineSize)) } ?: 0
        val position = currentPosition - (lyricsLineSize / 2)
        return position.coerceIn(0, maxPosition)
    }

    private fun showFocusedLyricsLineText(lyricsLineView: LyricsLineView, text: String) {
        // The stage check takes precedence over the tablet check for the focused font.
        val fontStyleKey = when {
            isStage() -> FontStyleKey.LYRICS_XRAY
            isTabletLandscape(mStyleSheet) -> FontStyleKey.HEADLINE_3
            else -> FontStyleKey.HEADLINE_4
        }

        mStyleSheet?.getFontStyle(fontStyleKey)?.let { style ->
            lyricsLineView.setTextStyle(style)
        }
        lyricsLineView.setTextAlpha(1f)
        lyricsLineView.showLyricsText(text)
    }

    /**
     * Unfocused rows use a smaller font and the GLASS_3 alpha. Without a style sheet, the text
     * keeps its existing style and alpha.
     */
    private fun showUnFocusedLyricsLineText(lyricsLineView: LyricsLineView, text: String) {
        val fontStyleKey = if (isTabletLandscape(mStyleSheet)) FontStyleKey.HEADLINE_4 else FontStyleKey.PRIMARY

        mStyleSheet?.getFontStyle(fontStyleKey)?.let { style ->
            lyricsLineView.setTextStyle(style)
        }

        mStyleSheet?.getAlpha(AlphaKey.GLASS_3)?.let { alpha ->
            lyricsLineView.setTextAlpha(alpha.toFloat())
        }

        lyricsLineView.showLyricsText(text)
    }

    private fun initLyricsLineList() {
        // If the YAImmerseEnabled = true, We only show one line in middle
        if (!isStage()) {
            mLyricsLineViewList.add(findViewById(R.id.TopLyricsLine))
        }
        mLyricsLineViewList.add(findViewById(R.id.MiddleLyricsLine))
        if (!isStage()) {
            mLyricsLineViewList.add(findViewById(R.id.BottomLyricsLine))
        }
    }

    /**
     * In stage mode the top and bottom rows are not in mLyricsLineViewList, so they are hidden
     * here instead of being styled.
     */
    override fun initStyleSheet(styleSheet: StyleSheet) {
        mStyleSheet = styleSheet
        // If the YAImmerseEnabled = true, We only show one line in middle
        if (isStage()) {
            findViewById<LyricsLineView>(R.id.TopLyricsLine).visibility = View.GONE
            findViewById<LyricsLineView>(R.id.BottomLyricsLine).visibility = View.GONE
        }

        mLyricsLineViewList.forEachIndexed { index, view ->
            view.initStyleSheet(styleSheet)
            styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.let { padding ->
                view.setPadding(padding.toInt(), view.paddingTop, padding.toInt(), view.paddingBottom)
            }
            // The last row gets no bottom margin, so the spacing only separates rows.
            if (index < (mLyricsLineViewList.size - 1)) {
                setBottomMarginForItemView(view, styleSheet)
            }
        }
    }

    private fun setBottomMarginForItemView(view: View?, style: StyleSheet) {
        if (view == null) { return }

        val bottomMargin = if (isTabletLandscape(style)) {
            style.getSpacerInPixels(SpacerKey.EPIC)
        } else {
            style.getSpacerInPixels(SpacerKey.MEDIUM)
        }

        // The row's layout params must be LinearLayout.LayoutParams for this cast. With no spacer
        // value or no layout params, the margins stay unchanged.
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams?
        if (bottomMargin != null && layoutParams != null) {
            LayoutParamUtils.setLayoutMargins(
                view,
                width = FrameLayout.LayoutParams.MATCH_PARENT,
                height = FrameLayout.LayoutParams.WRAP_CONTENT,
                left = layoutParams.leftMargin,
                top = layoutParams.topMargin,
                right = layoutParams.rightMargin,
                bottom = bottomMargin
            )
        }
    }

    private fun isTabletLandscape(styleSheet: StyleSheet?): Boolean {
        // A null style sheet yields false, so the non-tablet fonts and spacing are used.
        val type = styleSheet?.getLandscapeType(context)
        return type == LandscapeType.TABLET_LANDSCAPE
    }

    /**
     * Only the focused row gets isPlaying, and every other row is set to not playing.
     */
    override fun updateEqualizerIcon(isPlaying: Boolean) {
        mIsPlaying = isPlaying
        mLyricsLineViewList.forEach {
            this.updateEqualizerIcon(it, isPlaying, (mFocusedLyricsLineView == it))
        }
    }

    /** Show one line lyrics on stage only */
    fun isStage() = AmazonApplication.getCapabilities().isYAImmerseEnabled()
}
