/*
 * Builds a livestream promo card by inflating its layout into itself and styling the children from
 * the given StyleSheet during construction. Callers then fill in text, viewer count, images,
 * margins and the bottom gradient through the public setters and getters. Child views are looked
 * up lazily by id on first use, so they resolve only after the inflate in init has run. setEnabled
 * does not change the children's own enabled state; it shows or hides an overlay mask that
 * swallows taps.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage

class LivestreamBarkerView(
    context: Context,
    val styleSheet: StyleSheet,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel spacer sizes read once at construction; each is null when the sheet has no value for
     * its key, and nanoSpace being null skips the source logo padding.
     */
    private val nanoSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    private val smallSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
    private val baseSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val hugeSpace: Int? = styleSheet.getSpacerInPixels(SpacerKey.HUGE)
    /**
     * Each lazy lookup runs findViewById on first access, which only finds the view once the
     * layout has been inflated in init.
     */
    private val transparentGradientImageView by lazy { findViewById<TransparentGradientImageView>(R.id.transparent_gradient_image_view) }

    private val disabledMask by lazy { findViewById<View>(R.id.disabled_mask) }
    private val barkerBackgroundImageView by lazy {  findViewById<BaseImage>(R.id.background_image) }
    private val viewerCountButton by lazy { findViewById<BaseButton>(R.id.barker_viewer_count) }
    private val liveBadgeButton by lazy { findViewById<BaseButton>(R.id.barker_live_badge) }
    private val liveContent by lazy { findViewById<ConstraintLayout>(R.id.live_content) }
    private val primaryTextView by lazy { findViewById<TextView>(R.id.primary_text) }
    private val secondaryTextView by lazy { findViewById<TextView>(R.id.secondary_text) }
    private val tertiaryTextView by lazy { findViewById<TextView>(R.id.tertiary_text) }
    private val sourceLogo by lazy { findViewById<ImageView>(R.id.barker_source_logo) }

    private val artistArtwork by lazy { findViewById<ImageView>(R.id.barker_artist_artwork) }
    // flag to keep track of our internal enabled state
    private var mIsEnabled: Boolean = true

    init {
        // Must come before any lazy view is touched, including in initViewStyling, because the
        // children only exist after this inflate.
        inflate(context, R.layout.dmmviewlibrary_livestream_barker, this)
        // The layout editor preview skips the listener.
        if (!isInEditMode) {
            // disable clicking on the mask from triggering click events on the underlying elements
            disabledMask.setOnClickListener { }
        }
        // Runs after inflate because it styles child views.
        initViewStyling()
    }

    fun setViewerCount(viewerCount: String) {
        viewerCountButton.setText(viewerCount)
    }

    fun getBackgroundImageView(): BaseImage {
        return barkerBackgroundImageView
    }

    fun getArtistArtworkImageView(): ImageView {
        return artistArtwork
    }

    /**
     * The same size is used for width and height, so the artwork is square; only the right margin
     * is set, to smallSpace.
     */
    fun setArtistArtworkMargins(size: Int) {
        LayoutParamUtils.setLayoutMargins(artistArtwork, size, size,
            left = 0, top = 0, right = smallSpace, bottom = 0)
    }

    fun getSourceLogoImageView(): ImageView {
        return sourceLogo
    }

    /**
     * Besides margins, this also sets the logo's alpha from GLASS_5 and gives it right and bottom
     * padding of nanoSpace, sized to wrap content.
     */
    fun setSourceLogoMargins() {
        styleSheet.getAlpha(AlphaKey.GLASS_5)?.let { sourceLogo.alpha = it.toFloat() }
        nanoSpace?.let { sourceLogo.setPadding(0, 0, it, it) }
        LayoutParamUtils.setLayoutMargins(sourceLogo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            left = 0, top = 0, right = smallSpace, bottom = smallSpace)
    }

    /**
     * Primary text gets the PRIMARY font, while secondary and tertiary share SECONDARY; a style
     * missing from the sheet leaves that view's layout default.
     */
    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(primaryTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(secondaryTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(tertiaryTextView, it)
        }
        // Applied after the font style so italic is layered on whatever typeface was just set; it
        // runs even when no style was found.
        tertiaryTextView.setTypeface(tertiaryTextView.typeface, Typeface.ITALIC)
        val tagSize = TagSizeKey.MEDIUM
        // The LIVE tag gets its localized text before the style is applied; the viewer count tag
        // gets styling only, and its text arrives later through setViewerCount.
        styleSheet.getTagBuilder(tagSize, TagStyleKey.LIVE)?.let {
            it.withText(context.resources.getString(R.string.dmusic_live))
            it.applyStyle(liveBadgeButton)
        }
        styleSheet.getTagBuilder(tagSize, TagStyleKey.LIVE_VIEWER)
            ?.applyStyle(viewerCountButton)
    }

    /**
     * Fills a bitmap of width by hugeSpace with COLOR_SECONDARY at GLASS_3 and hands it to the
     * gradient view to fade its bottom, with colors in reverse of the sheet's order. If the
     * gradient style or either list is absent, nothing is drawn. For example, width 1080 with
     * hugeSpace 96 gives a 1080×96 ARGB_8888 bitmap of 414,720 bytes.
     */
    fun setLiveContentGradient(width: Int) {
        val height = hugeSpace!!
        val gradientStyle = styleSheet.getGradientStyle(GradientStyleKey.TRANSPARENT_GRADIENT)
        val positions = gradientStyle?.positions?.toFloatArray()
        val colors = gradientStyle?.colors?.reversed()?.toIntArray()
        if (positions != null && colors != null) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_3)!!)
            transparentGradientImageView.applyTransparentGradientToBottom(
                bitmap, positions, colors, width.toFloat(), height.toFloat()
            )
            // Forces a redraw so the new bitmap shows.
            transparentGradientImageView.invalidate()
        }
    }

    /**
     * GONE, rather than INVISIBLE, removes the mask from layout so it neither covers nor
     * intercepts taps on the enabled card.
     */
    override fun setEnabled(enabled: Boolean) {
        mIsEnabled = enabled
        if (!enabled) {
            disabledMask.visibility = View.VISIBLE
        } else {
            disabledMask.visibility = View.GONE
        }
    }

    /**
     * The getters return the current text even while the view is hidden, since hiding leaves the
     * old text in place.
     */
    fun getPrimaryTitle(): CharSequence {
        return primaryTextView.text
    }

    fun setPrimaryTitle(value: CharSequence?) {
        setOrHideText(primaryTextView, value)
    }

    fun getSecondaryTitle(): CharSequence {
        return secondaryTextView.text
    }

    fun setSecondaryTitle(value: CharSequence?) {
        setOrHideText(secondaryTextView, value)
    }

    fun getTertiaryTitle(): CharSequence {
        return tertiaryTextView.text
    }

    fun setTertiaryTitle(value: CharSequence?) {
        setOrHideText(tertiaryTextView, value)
    }

    /**
     * Null hides with INVISIBLE, keeping the view's space so neighbouring rows don't shift; the
     * previous text is not cleared. An empty string is shown as a visible, blank view.
     */
    private fun setOrHideText(textView: TextView, value: CharSequence?) {
        if (value == null) {
            textView.visibility = View.INVISIBLE
        } else {
            textView.text = value
            textView.visibility = View.VISIBLE
        }
    }

}
