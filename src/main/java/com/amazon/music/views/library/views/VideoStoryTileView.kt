package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils

/**
 * The [VideoStoryTileView] is a tile with artwork, label, title and subtitle,
 * and a [TextureView] for video stories.
 * @property [context] The context of the view.
 * @property [styleSheet] The style sheet used to style the tile.
 */

open class VideoStoryTileView (context: Context, val styleSheet: StyleSheet) : ScopedConstraintLayout(context) {
    /**
     * The lookups are lazy and only work after inflate in init has added the children.
     */
    val artworkFrameView: ArtworkFrameView by lazy { this.findViewById<View>(R.id.artwork_frame) as ArtworkFrameView }
    private val labelTextView: TextView by lazy { this.findViewById(R.id.label) }
    private val titleTextView: TextView by lazy { this.findViewById(R.id.title) }
    private val subtitleTextView: TextView by lazy { this.findViewById(R.id.subtitle) }

    val videoStoryTextureView by lazy { this.findViewById<TextureView>(R.id.video_story_texture_view) }
    private var mIsContentEnabled = false

    /**
     * Spacers from the style sheet
     */
    private val nanoSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    private val microSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
    private val smallSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
    private val hugeSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.HUGE)
    private val miniSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.MINI)

    companion object {
        private const val ENABLED_ALPHA_VALUE = 1.0f
        private const val DISABLED_ALPHA_VALUE = 0.3f
    }

    init {
        // Inflation must run first, because styling and margins look up child views.
        inflate(context, R.layout.dmmviewlibrary_video_story_tile_view_layout, this)
        initViewStyling()
        initViewMargins()
    }

    private fun initViewMargins() {
        setTextMargins(titleTextView, miniSpace, smallSpace, miniSpace, smallSpace)
        setTextMargins(subtitleTextView, smallSpace, 0, 0, nanoSpace)
    }

    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.also {
            FontUtil.applyFontStyle(labelTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.also {
            FontUtil.applyFontStyle(titleTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.also {
            FontUtil.applyFontStyle(subtitleTextView, it)
        }
    }

    /**
     * Sets the label text view data
     * @param label The label for the VideoStory Tile.
     */
    fun setLabel(label: String?) {
        labelTextView.text = label
        // A null or empty label hides it. Label margins are set only when it is shown, and title
        // margins are reapplied with the same values as initViewMargins.
        if (label == null || label.isEmpty()) {
            labelTextView.visibility = View.GONE
        } else {
            setTextMargins(labelTextView, 0, smallSpace, 0, nanoSpace )
            setTextMargins(titleTextView, miniSpace, smallSpace, miniSpace, smallSpace )
            labelTextView.visibility = View.VISIBLE
        }
    }
    /**
     * Sets the title text view data
     * @param title The title for the VideoStory Tile.
     */
    fun setTitle(title: String) {
        titleTextView.text = title
        // An empty title hides the view instead of leaving blank space.
        titleTextView.visibility = if (!TextUtils.isEmpty(title)) View.VISIBLE else View.GONE
    }

    /**
     * Sets the subtitle text view data
     * @param subtitle The subtitle for the VideoStory Tile.
     */
    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
        subtitleTextView.visibility = if (!TextUtils.isEmpty(subtitle)) View.VISIBLE else View.GONE
    }

    /**
     * Shows the tile at full alpha when [isEnabled] is true; otherwise dims it
     * and clears the artwork play state. The view's enabled state itself is not changed.
     */
    override fun setEnabled(isEnabled: Boolean) {
        mIsContentEnabled = isEnabled
        if (isEnabled) {
            alpha = ENABLED_ALPHA_VALUE
        } else {
            alpha = DISABLED_ALPHA_VALUE
            // Disabling clears the play state. Re-enabling only restores alpha, so the play state
            // must be set again.
            artworkFrameView.setPlayState(null)
        }

    }

    override fun isEnabled(): Boolean {
        return mIsContentEnabled
    }

    private fun setTextMargins(textView: TextView, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        LayoutParamUtils.setLayoutMargins(
            textView,
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    /**
     * Retrieves the tile width from the placeholder Drawable
     * @return the pixel size of the Tile width
     */
    fun getTileWidth() = context.getDrawable(R.drawable.placeholder_stories)?.intrinsicWidth ?: 0
}
