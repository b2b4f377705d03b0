/*
 * Builds a vertical media tile. Inflating its layout fills the tile with artwork, a label, a
 * title, a subtitle, detail text, badges, live indicators, a star rating and logos, each found
 * lazily by id. Construction order matters: the layout is inflated first, then StyleSheet fonts
 * and margins are applied, and the badge helper is created last. Callers then drive the tile
 * through setters that write text and switch child visibility, usually hiding a view when its text
 * is null or empty. Spacing comes from StyleSheet spacer values that may be null, and dimming
 * works through alpha on the whole tile and on selected children.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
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

open class VerticalTileView(
    context: Context,
    val styleSheet: StyleSheet
) : ScopedConstraintLayout(context) {

    /**
     * Spacer sizes in pixels, read once at construction. They may be null, which the margin
     * helpers accept, but setLiveComponents requires hugeSpace.
     */
    private val microSpace = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
    private val hugeSpace = styleSheet.getSpacerInPixels(SpacerKey.HUGE)
    /**
     * Fixed at true. isEnabled reports it through getMIsContentEnabled, which subclasses may
     * override.
     */
    private val mIsContentEnabled = true
    protected val nanoSpace = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    protected val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL)

    private var audioQualityBadgeBuilder: BaseButton.StyleBuilder? = null
    private var immersiveBadgeBuilder: BaseButton.StyleBuilder? = null
    /**
     * Assigned at the end of init, after the styling and margin steps, and neither of those steps
     * uses it.
     */
    private val badgeCreationHelper: BadgeCreationHelper

    /**
     * Each lookup runs on first access and caches its result, so none may run before init inflates
     * the layout. The cast here fails if the artwork_frame view is of another type.
     */
    val artworkFrameView: ArtworkFrameView by lazy { findViewById<View>(R.id.artwork_frame) as ArtworkFrameView }
    protected val labelTextView: TextView by lazy { findViewById<TextView>(R.id.label) }
    protected val titleTextView: TextView by lazy { findViewById<TextView>(R.id.title) }
    protected val subtitleTextView: TextView by lazy { findViewById<TextView>(R.id.subtitle) }
    private val detailTextView: TextView by lazy { findViewById<TextView>(R.id.recommendation_text) }
    private val audioQualityBadgeView: BaseButton by lazy { findViewById<BaseButton>(R.id.audio_quality_badge) }
    private val immersiveContentBadgeView: BaseButton by lazy { findViewById<BaseButton>(R.id.immersive_badge) }
    private val extraImmersiveContentBadgeView: BaseButton by lazy { findViewById<BaseButton>(R.id.immersive_album_extra_badge) }
    private val artistArtwork: ImageView by lazy { findViewById<ImageView>(R.id.artist_artwork) }
    private val liveBadgeButton: BaseButton by lazy { findViewById<BaseButton>(R.id.live_badge) }
    private val viewerCountButton: BaseButton by lazy { findViewById<BaseButton>(R.id.viewer_count) }
    private val sourceLogo: ImageView by lazy { findViewById<ImageView>(R.id.source_logo) }
    private val transparentGradientImageView: TransparentGradientImageView by lazy {
        findViewById<TransparentGradientImageView>(R.id.transparent_gradient_image_view)
    }
    private val starRating: StarRatingView by lazy { findViewById<StarRatingView>(R.id.star_rating) }
    private val allAccessLabel: TextView by lazy { findViewById<TextView>(R.id.all_access_label) }

    init {
        // Inflation must come first because the styling and margin steps below touch the lazy
        // child views.
        inflate(context, R.layout.dmmviewlibrary_vertical_tile_layout, this)
        initViewStyling()
        initViewMargins()
        badgeCreationHelper = BadgeCreationHelper(styleSheet, context)
    }

    /**
     * Initializes the different margins used by the views.
     */
    private fun initViewMargins() {
        // The title starts with smallSpace above it, the spacing it keeps while no label is shown.
        // setLabel moves that spacing to the label when one appears.
        setTextMargins(titleTextView, 0, smallSpace, 0, nanoSpace)
        setTextMargins(subtitleTextView, 0, 0, 0, nanoSpace)
        setTextMargins(detailTextView, 0, 0, 0, nanoSpace)
        // Badges wrap their content. The two immersive badges also get a left margin of
        // microSpace.
        setIconMargins(audioQualityBadgeView, 0, microSpace, 0, 0)
        setIconMargins(immersiveContentBadgeView, microSpace, microSpace, 0, 0)
        setIconMargins(extraImmersiveContentBadgeView, microSpace, microSpace, 0, 0)
    }

    /**
     * Initializes the view styling.
     */
    private fun initViewStyling() {
        // A missing font style is skipped, so the child keeps the styling it has from the inflated
        // layout.
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let {
            FontUtil.applyFontStyle(labelTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
            FontUtil.applyFontStyle(subtitleTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let {
            FontUtil.applyFontStyle(detailTextView, it)
            // The star rating count shares the detail text's TERTIARY font.
            FontUtil.applyFontStyle(starRating.countView, it)
        }
        audioQualityBadgeBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
        immersiveBadgeBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
    }

    fun getSourceLogoImageView(): ImageView {
        return sourceLogo
    }

    /**
     * Besides margins, this also sets alpha and padding: alpha from GLASS_5 if it is defined,
     * nanoSpace right and bottom padding, and smallSpace right and bottom margins at wrap-content
     * size.
     */
    fun setSourceLogoMargins() {
        val sourceLogoAlpha = styleSheet.getAlpha(AlphaKey.GLASS_5)
        if (sourceLogoAlpha != null) {
            sourceLogo.alpha = sourceLogoAlpha.toFloat()
        }
        if (nanoSpace != null) {
            sourceLogo.setPadding(0, 0, nanoSpace, nanoSpace)
        }
        LayoutParamUtils.setLayoutMargins(
            sourceLogo,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, null,
            0, 0,
            smallSpace, smallSpace
        )
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the label. The smallSpace top
     * margin always sits on the first visible text: on the title when there is no label, otherwise
     * on the label, with the title's top margin reset to 0.
     */
    open fun setLabel(label: String?) {
        labelTextView.text = label
        if (TextUtils.isEmpty(label)) {
            setTextMargins(titleTextView, 0, smallSpace, 0, nanoSpace)
            labelTextView.visibility = View.GONE
        } else {
            setTextMargins(labelTextView, 0, smallSpace, 0, nanoSpace)
            setTextMargins(titleTextView, 0, 0, 0, nanoSpace)
            labelTextView.visibility = View.VISIBLE
        }
    }

    open fun setTitle(title: String) {
        titleTextView.text = title
        // GONE frees the row's layout space, so the views below move up instead of leaving a gap.
        titleTextView.visibility =
            if (!TextUtils.isEmpty(title)) View.VISIBLE else View.GONE
    }

    open fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
        subtitleTextView.visibility =
            if (!TextUtils.isEmpty(subtitle)) View.VISIBLE else View.GONE
    }

    fun setDetailsText(detailsText: String) {
        detailTextView.text = detailsText
        detailTextView.visibility =
            if (!TextUtils.isEmpty(detailsText)) View.VISIBLE else View.GONE
    }

    fun setAudioQualityText(audioQualityText: String?) {
        badgeCreationHelper.setAudioQualityText(audioQualityText, audioQualityBadgeView)
    }

    fun setImmersiveBadgeText(immersiveBadgeText: String?) {
        badgeCreationHelper.setSpatialBadgeText(immersiveBadgeText, immersiveContentBadgeView)
    }

    fun setExtraAtmosBadgeText(shouldDisplay: Boolean) {
        badgeCreationHelper.setExtraAtmosBadgeText(shouldDisplay, extraImmersiveContentBadgeView)
    }

    /**
     * Dims only the artwork, title, subtitle and detail text. The label, badges and live views
     * keep their alpha. This multiplies with the tile alpha from setEnabled, so when both are
     * disabled these children show at 0.3 × 0.3 = 0.09.
     */
    fun setContentViewsAsEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            artworkFrameView.alpha = ENABLED_ALPHA_VALUE
            titleTextView.alpha = ENABLED_ALPHA_VALUE
            subtitleTextView.alpha = ENABLED_ALPHA_VALUE
            detailTextView.alpha = ENABLED_ALPHA_VALUE
        } else {
            artworkFrameView.alpha = DISABLED_ALPHA_VALUE
            titleTextView.alpha = DISABLED_ALPHA_VALUE
            subtitleTextView.alpha = DISABLED_ALPHA_VALUE
            detailTextView.alpha = DISABLED_ALPHA_VALUE
        }
    }

    /**
     * With true, the title becomes wrap-content wide with smallSpace above and nanoSpace below,
     * and then centering gravity is set. With false, only the gravity goes back to START. The
     * width from an earlier true call stays until setTextMargins rewrites it, as setLabel does.
     */
    fun centerTitle(shouldCenter: Boolean) {
        if (shouldCenter) {
            LayoutParamUtils.setLayoutMargins(
                titleTextView,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                true,
                0, smallSpace,
                0, nanoSpace
            )
        }
        centerText(titleTextView, shouldCenter)
    }

    fun centerSubtitle(shouldCenter: Boolean) {
        centerText(subtitleTextView, shouldCenter)
    }

    /**
     * Sets only text and visibility. setLiveComponents(true) styles this button, and
     * setLiveComponents(false) hides it whatever text it holds.
     */
    fun setViewerCount(viewerCount: String) {
        viewerCountButton.setText(viewerCount)
        viewerCountButton.visibility = if (!TextUtils.isEmpty(viewerCount))
            View.VISIBLE else View.GONE
    }

    fun setLiveComponents(isLive: Boolean, width: Int) {
        // Read before the isLive branch, so a missing HUGE spacer throws even when the live views
        // are being turned off.
        val itemHeight = hugeSpace!!
        if (isLive) {
            styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let {
                FontUtil.applyFontStyle(detailTextView, it)
            }
            // Keeps the current typeface and adds italic after the detail text switches to the
            // SECONDARY font.
            detailTextView.setTypeface(detailTextView.typeface, Typeface.ITALIC)
            val liveBadgeTextBuilder =
                styleSheet.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.LIVE)
            liveBadgeTextBuilder?.let {
                it.withText(context.resources.getString(R.string.dmusic_live))
                it.applyStyle(liveBadgeButton)
            }
            val viewerCountTextBuilder =
                styleSheet.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.LIVE_VIEWER)
            // Only styled here. Its visibility is left to setViewerCount.
            viewerCountTextBuilder?.let {
                it.applyStyle(viewerCountButton)
            }
            liveBadgeButton.visibility = View.VISIBLE
            transparentGradientImageView.visibility = View.VISIBLE
            val gradientStyle =
                styleSheet.getGradientStyle(GradientStyleKey.TRANSPARENT_GRADIENT)
            // Colors are reversed while positions keep their order. With colors [a, b, c] and
            // positions [0, 0.5, 1], the pairs become (c, 0), (b, 0.5) and (a, 1).
            val transparentGradientColors =
                gradientStyle?.colors?.reversed()?.toIntArray()
            val transparentGradientPositions =
                gradientStyle?.positions?.toFloatArray()
            // If either array is missing, the gradient view stays visible but is not redrawn here.
            if (transparentGradientPositions != null && transparentGradientColors != null) {
                // The bitmap is width by hugeSpace pixels, for example 300 × 48 when hugeSpace is
                // 48. Bitmap.createBitmap throws if width is zero or negative.
                val gradientBitmap = Bitmap.createBitmap(
                    width,
                    itemHeight, Bitmap.Config.ARGB_8888
                )
                val secondaryColor = styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_3)
                // Fills the bitmap with the secondary color at GLASS_3 alpha. The !! throws if the
                // stylesheet has no such color.
                gradientBitmap.eraseColor(secondaryColor!!)
                transparentGradientImageView.applyTransparentGradientToBottom(
                    gradientBitmap,
                    transparentGradientPositions,
                    transparentGradientColors, width.toFloat(), itemHeight.toFloat()
                )
                transparentGradientImageView.invalidate()
            }
        } else {
            // Restores the TERTIARY font that init applies to the detail text.
            styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let {
                FontUtil.applyFontStyle(detailTextView, it)
            }
            liveBadgeButton.visibility = View.GONE
            viewerCountButton.visibility = View.GONE
            transparentGradientImageView.visibility = View.GONE
        }
    }

    fun getArtistArtworkImageView(): ImageView {
        return artistArtwork
    }

    /**
     * Makes the artwork size × size, with smallSpace top and right margins and zero left and
     * bottom margins.
     */
    fun setArtistArtworkMargins(size: Int) {
        LayoutParamUtils.setLayoutMargins(
            artistArtwork,
            size, size, null,
            0, smallSpace,
            smallSpace, 0
        )
    }

    /**
     * The rating shows when either value is present. For example, a null rating with ratingCount
     * 12 still makes the view visible and passes the null rating through.
     */
    fun setStarRating(rating: Float?, ratingCount: Int? = null) {
        if (rating != null || ratingCount != null) {
            starRating.rating = rating
            starRating.ratingCount = ratingCount
            starRating.visibility = View.VISIBLE
        } else {
            starRating.visibility = View.GONE
        }
    }

    /**
     * Only null hides the label, so an empty string still shows it. Each visible call reapplies
     * the LABEL font and the badge background.
     */
    fun showAllAccessLabel(labelText: String?) {
        allAccessLabel.visibility = if (labelText == null) View.GONE else View.VISIBLE
        if (labelText == null) return

        allAccessLabel.text = labelText
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let {
            FontUtil.applyFontStyle(allAccessLabel, it)
        }
        allAccessLabel.setBackgroundResource(R.drawable.label_badge_background)
    }

    /**
     * Changes only the tile's alpha and, when disabling, passes null to the artwork's
     * setPlayState. The value is not stored, so isEnabled keeps reporting getMIsContentEnabled.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            alpha = ENABLED_ALPHA_VALUE
        } else {
            alpha = DISABLED_ALPHA_VALUE
            artworkFrameView.setPlayState(null)
        }
    }

    override fun isEnabled(): Boolean {
        return getMIsContentEnabled()
    }

    /**
     * MATCH_CONSTRAINT width lets the text span whatever its constraints allow, with wrap-content
     * height. Null margins are passed on to LayoutParamUtils as they are.
     */
    protected fun setTextMargins(
        textView: TextView, leftMargin: Int?, topMargin: Int?,
        rightMargin: Int?, bottomMarginValue: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(
            textView,
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, FrameLayout.LayoutParams.WRAP_CONTENT,
            null, leftMargin, topMargin, rightMargin, bottomMarginValue
        )
    }

    /**
     * Badges wrap their content in both directions. Margins are passed on just as setTextMargins
     * passes them.
     */
    private fun setIconMargins(
        iconView: BaseButton, leftMargin: Int?, topMargin: Int?,
        rightMargin: Int?, bottomMarginValue: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(
            iconView,
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            null, leftMargin, topMargin, rightMargin, bottomMarginValue
        )
    }

    /**
     * false sets START rather than restoring any earlier gravity.
     */
    private fun centerText(textView: TextView, shouldCenter: Boolean) {
        textView.gravity =
            if (shouldCenter) Gravity.CENTER_HORIZONTAL else Gravity.START
    }

    /**
     * Open so that subclasses can supply the state that isEnabled reports.
     */
    protected open fun getMIsContentEnabled(): Boolean {
        return mIsContentEnabled
    }

    companion object {
        // Alpha values for the enabled and disabled states of the views.
        private const val ENABLED_ALPHA_VALUE = 1.0f
        private const val DISABLED_ALPHA_VALUE = 0.3f
    }
}
