/*
 * Builds a horizontal library tile: it inflates its layout, styles the title, subtitle and ordinal
 * text from the StyleSheet, and shows play state, progress and an add-to-library row button.
 * Construction inflates the layout first, then applies fonts and the row-button icon builders,
 * then sets margins, and finally works out the side inset that updateFeaturedPresetMargin uses
 * later. Child views are looked up lazily by id, so they resolve only after the layout has been
 * inflated in init. Each content setter also sets visibility, so empty or absent data collapses
 * its view instead of leaving a gap.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class SimpleHorizontalTileView(context: Context, val styleSheet: StyleSheet) :
    LibraryAddableView(context) {
    /**
     * Each lazy lookup searches the inflated children once on first use, so it needs the inflate
     * call in init to have run first.
     */
    val artworkFrameLayout: ArtworkFrameView by lazy { findViewById(R.id.artwork_frame_view_preset) }
    val artworkFrameViewContainer: FrameLayout by lazy { findViewById(R.id.artwork_frame_view_container) }
    private val titleTextView by lazy { findViewById<TextView>(R.id.title) }
    private val ordinalTextView by lazy { findViewById<TextView>(R.id.number_text) }
    private val subtitleTextView by lazy { findViewById<TextView>(R.id.subtitle) }
    private val textContainer by lazy { findViewById<LinearLayout>(R.id.text_container) }
    private val transparentGradientImageView by lazy { findViewById<ImageView>(R.id.transparent_gradient_image_view) }
    val equalizerIcon by lazy { findViewById<PlayNotificationIcon>(R.id.equalizer) }
    val progressBar by lazy { findViewById<ProgressBar>(R.id.horizontal_progress_bar) }
    /**
     * These row-button getters run findViewById on every access rather than caching the view as
     * the lazy fields above do.
     */
    override val rowButtonView: BaseButton
        get() = findViewById(R.id.add_icon)
    override val rowButtonClickedImageView: BaseButton
        get() = findViewById(R.id.add_complete_icon)
    /**
     * The view is cast to FrameLayout, so a container of any other type throws ClassCastException
     * even though the property type is View.
     */
    override val rowButtonContainerView: View
        get() = findViewById<View>(R.id.add_container) as FrameLayout

    /**
     * Spacer sizes are read once, before init runs, because property initializers run in
     * declaration order; the largeSpace?.let check in init shows these values can be null.
     */
    private val miniSpace = styleSheet.getSpacerInPixels(SpacerKey.MINI)
    private val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
    private val baseSpace = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val mediumSpace = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
    private val largeSpace = styleSheet.getSpacerInPixels(SpacerKey.LARGE)
    /**
     * Starts as the small spacer and is replaced in init only when a large spacer exists.
     */
    private var alignVerticalSpace = smallSpace

    init {
        // Inflating must come first because the styling and margin calls below reach child views
        // through the lazy lookups.
        inflate(context, R.layout.dmmviewlibrary_simple_horizontal_tile_layout, this)
        id = R.id.horizontal_tile_view

        initViewStyling()
        initViewMargins()

        // The inset is the difference between the featured-small artwork size and the default
        // artwork size, and half of it is taken off each side. For example, a large spacer of 24
        // and an inset of 16 give 24 - 16 / 2 = 16; integer division drops the half pixel when the
        // inset is odd.
        val adjustInset = (context.resources.getDimensionPixelOffset(R.dimen.artwork_dimen_featured_small)
            - context.resources.getDimensionPixelOffset(R.dimen.artwork_default_dimen))
        largeSpace?.let { alignVerticalSpace = largeSpace - adjustInset / 2 }
    }

    private fun initViewMargins() {
        updateViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutParamUtils.setLayoutMargins(textContainer, 0, ViewGroup.LayoutParams.WRAP_CONTENT, right = mediumSpace, top = 0, left = mediumSpace, bottom = 0)
        setTextMargins(titleTextView, 0, 0, 0, 0)
        setTextMargins(subtitleTextView, 0, 0, 0, 0)
    }

    /**
     * Replaces this view's layout params with the given width, wrap-content height and mini side
     * margins, and sets the ripple foreground again on every call.
     */
    fun updateViewWidth(width: Int) {
        LayoutParamUtils.setLayoutMargins(
            this,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            overrideParams = true,
            right = miniSpace,
            left = miniSpace,
            top = 0,
            bottom = 0
        )
        foreground = AppCompatResources.getDrawable(context, R.drawable.ripple)
    }

    /**
     * Like updateViewWidth but always matches the parent width and uses the inset-adjusted side
     * margin; it leaves the foreground unchanged.
     */
    fun updateFeaturedPresetMargin() {
        LayoutParamUtils.setLayoutMargins(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            overrideParams = true,
            right = alignVerticalSpace,
            left = alignVerticalSpace,
            top = 0,
            bottom = 0
        )
    }

    private fun initViewStyling() {
        styleSheet.getFontStyle(FontStyleKey.PRIMARY_T1_HUGE_SHARPGROTESK)?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }

        styleSheet.getFontStyle(FontStyleKey.SECONDARY_BIG)?.let {
            FontUtil.applyFontStyle(subtitleTextView, it)
        }

        // rowButton
        val addToLibraryIcon = AppCompatResources.getDrawable(context, R.drawable.ic_action_like)
        // The builder stays null when the drawable is missing or the stylesheet has no builder for
        // this size and style.
        val rowButtonIcon = if (addToLibraryIcon != null) {
            styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.SECONDARY_GLASS)?.withIcon(addToLibraryIcon)
        } else {
            null
        }
        rowButtonIconBuilder = rowButtonIcon

        val disabledIcon = AppCompatResources.getDrawable(context, R.drawable.ic_action_like_disabled)
        val rowButtonIconAlt = if (disabledIcon != null) {
            styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.ACCENT_GLASS)?.withIcon(disabledIcon)
        } else {
            null
        }
        rowButtonClickedIconBuilder = rowButtonIconAlt
        // This call runs after both builders are assigned, so the row button styling can see them.
        initRowButtonStyling()
    }

    private fun setTransparentGradientOverlay() {
        transparentGradientImageView.visibility = View.VISIBLE
    }

    fun hideTransparentGradientOverlay() {
        transparentGradientImageView.visibility = View.GONE
    }

    fun setTitle(title: String) {
        titleTextView.text = title
        // An empty title is hidden with GONE so it takes up no layout space.
        titleTextView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
        subtitleTextView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The text and font are updated even when the ordinal ends up hidden; zero and negative
     * ordinals are hidden.
     */
    fun setOrdinal(ordinal: Int) {
        ordinalTextView.text = ordinal.toString()
        updateOrdinalFontStyle(ordinal)
        ordinalTextView.visibility = if (ordinal > 0) View.VISIBLE else View.GONE
    }

    /**
     * Null or 0 hides the icon and overlay, 2 shows it animating, and any other value shows it
     * without animation.
     */
    fun setPlayState(playState: Int?) {
        if (playState == null || playState == 0) {
            equalizerIcon.visibility = View.GONE
            hideTransparentGradientOverlay()
        } else {
            equalizerIcon.setIsPlaying(playState == 2)
            equalizerIcon.visibility = View.VISIBLE
            setTransparentGradientOverlay()
        }
    }

    /**
     * This method uses its own codes: 3, 4 and 5 animate the icon, 2 and 6 show it still, and
     * everything else, including null, hides it. Note that 2 animates in setPlayState but not
     * here.
     */
    fun setPodcastPlayState(playState: Int?) {
        when (playState) {
            3, 4, 5 -> {
                equalizerIcon.visibility = View.VISIBLE
                equalizerIcon.setIsPlaying(true)
                setTransparentGradientOverlay()
            }
            2, 6 -> {
                equalizerIcon.visibility = View.VISIBLE
                equalizerIcon.setIsPlaying(false)
                setTransparentGradientOverlay()
            }
            else -> {
                equalizerIcon.visibility = View.GONE
                equalizerIcon.setIsPlaying(false)
                hideTransparentGradientOverlay()
            }
        }
    }

    /**
     * The bar shows only when both values exist and progress is positive; for example, max 200 and
     * progress 50 fill a quarter of the bar.
     */
    fun updateProgress(max: Long?, progress: Long?) {
        if (max == null || progress == null || progress <= 0) {
            progressBar.visibility = View.GONE
        } else {
            progressBar.visibility = View.VISIBLE
            progressBar.max = max.toInt()
            progressBar.progress = progress.toInt()
        }
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun setContentViewsAsEnabled(isEnabled: Boolean) {
        // Only the text is dimmed, to 30% opacity; the artwork and row button keep full opacity.
        textContainer.alpha = if (isEnabled) 1.0f else 0.3f
    }

    fun setControlViewsAsEnabled(isEnabled: Boolean) {
        rowButtonContainerView.alpha = if (isEnabled) 1.0f else 0.3f
    }

    // Only dims the whole view, including the artwork; the enabled state itself is left unchanged.
    override fun setEnabled(isEnabled: Boolean) {
        alpha = if (isEnabled) 1.0f else 0.3f
    }

    /**
     * Keeps both dimensions as wrap-content and applies only the given margins.
     */
    private fun setTextMargins(textView: TextView, left: Int?, top: Int?, right: Int?, bottom: Int?) {
        LayoutParamUtils.setLayoutMargins(
            textView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = left,
            top = top,
            right = right,
            bottom = bottom
        )
    }

    fun setTitleFontStyle(fontStyleKey: FontStyleKey) {
        styleSheet.getFontStyle(fontStyleKey)?.let {
            FontUtil.applyFontStyle(titleTextView, it)
        }
    }

    fun setSubTitleFontStyle(fontStyleKey: FontStyleKey) {
        styleSheet.getFontStyle(fontStyleKey)?.let {
            FontUtil.applyFontStyle(subtitleTextView, it)
        }
    }

    /**
     * Ordinals below 100 use the PRIMARY font and larger ones use SECONDARY, so 7 is PRIMARY and
     * 120 is SECONDARY. The font style's color is replaced with the stylesheet's primary color, or
     * with white when that color is absent.
     */
    private fun updateOrdinalFontStyle(ordinal: Int) {
        val ordinalColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY) ?: Color.WHITE
        val fontStyleKey = if (ordinal < 100) FontStyleKey.PRIMARY else FontStyleKey.SECONDARY
        styleSheet.getFontStyle(fontStyleKey)?.let {
            FontUtil.applyFontStyle(ordinalTextView, it.copy(color = ordinalColor))
        }
        ordinalTextView.gravity = Gravity.CENTER
    }

    companion object
}
