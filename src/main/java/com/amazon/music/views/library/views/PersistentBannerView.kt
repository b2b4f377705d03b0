/*
 * Shows one line of text beside a colored strip, and can grow, shrink or hide its own height. Call
 * initViewStyling before setStyle or any height method, because every color, font and spacer value
 * is read lazily from the stored style sheet, and a lazy value first read while the sheet is null
 * stays null for good. setStyle picks the strip color from the banner type, then applies either
 * the initial look (full-height strip, primary text color) or the resting look (strip cut to the
 * MICRO spacer, GLASS_4 text color). expandHeight, expandCustomHeight and transitionToRestingState
 * change layout params, optionally inside a ChangeBounds transition.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.PersistentBannerModel.PersistentBannerType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil

class PersistentBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val primaryTextView: TextView by lazy {
        findViewById(R.id.primary_text)
    }

    private val bannerColorView: View by lazy {
        findViewById(R.id.banner_color)
    }
    /**
     * Cached on first use as the EPIC spacer in pixels, or null if no style sheet was set by then;
     * setViewHeight falls back to 0 in that case.
     */
    private val expandedHeight by lazy { styleSheet?.getSpacerInPixels(SpacerKey.EPIC) }
    /**
     * Strip color for ACTIVE banners, built by getCombinationColor from the secondary and accent
     * colors with GLASS_4 alpha, and cached after the first read.
     */
    private val activeColor by lazy {
        styleSheet?.getCombinationColor(ColorKey.COLOR_SECONDARY, ColorKey.COLOR_ACCENT, AlphaKey.GLASS_4)
    }
    private val alertColor by lazy {
        styleSheet?.getCombinationColor(ColorKey.COLOR_SECONDARY, ColorKey.COLOR_ERROR, AlphaKey.GLASS_4)
    }
    /**
     * Initial text style: the LABEL font with its color replaced by the plain primary color; null
     * if either lookup gives null.
     */
    private val initFontStyle by lazy {
        styleSheet?.getFontStyle(FontStyleKey.LABEL)?.let { fontStyle ->
            styleSheet?.getColor(ColorKey.COLOR_PRIMARY)?.let { textColor ->
                fontStyle.copy(color = textColor.toInt())
            }
        }
    }
    /**
     * Resting text style: differs from initFontStyle only in using the primary color with GLASS_4
     * alpha.
     */
    private val restingFontStyle by lazy {
        styleSheet?.getFontStyle(FontStyleKey.LABEL)?.let { fontStyle ->
            styleSheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)?.let { textColor ->
                fontStyle.copy(color = textColor.toInt())
            }
        }
    }
    private var type: PersistentBannerType? = null
    private var isRestingState = false
    private var styleSheet: StyleSheet? = null
    /**
     * Duration in milliseconds of the resting-state transition; the expand and custom-height
     * transitions use heightAnimationDuration (250 ms) instead.
     */
    private val stateAnimationDuration = 500L
    private val heightAnimationDuration = 250L

    init {
        // Inflate view
        inflate(context, R.layout.dmmviewlibrary_persistent_banner_layout, this)
    }

    /**
     * Apply base
     * @param styleSheet StyleSheet
     */
    fun initViewStyling(styleSheet: StyleSheet) {
        // Only the first style sheet is kept and later calls are ignored, so the cached colors,
        // fonts and spacers always come from that one sheet.
        if (this.styleSheet == null) {
            this.styleSheet = styleSheet
            styleSheet.getColor(ColorKey.COLOR_SECONDARY)?.let {
                setBackgroundColor(it.toInt())
            }
        }
    }

    /**
     * Set primary text display
     */
    fun setPrimaryText(text: String?) {
        // Null and empty text both hide the text view with GONE, so it takes no space in the
        // layout.
        if (TextUtils.isEmpty(text)) {
            primaryTextView.visibility = View.GONE
        } else {
            primaryTextView.text = text
            primaryTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Apply Styles on view base on type
     */
    fun setStyle(type: PersistentBannerType, isRestingState: Boolean) {
        this.type = type
        this.isRestingState = isRestingState
        // Banner Color
        when (type) {
            PersistentBannerType.ACTIVE -> {
                activeColor?.let { color ->
                    bannerColorView.setBackgroundColor(color)
                }
            }
            PersistentBannerType.ALERT -> {
                alertColor?.let { color ->
                    bannerColorView.setBackgroundColor(color)
                }
            }
            else -> {
                // Do Nothing
            }
        }
        // The text style and strip height switch at once, without animation;
        // transitionToRestingState gives an animated change of the strip only.
        if (isRestingState) {
            setRestingState()
        } else {
            setInitState()
        }
    }

    /**
     * Format init view display
     */
    private fun setInitState() {
        // Skipped when no style sheet was available, leaving the text's current font untouched.
        initFontStyle?.let {
            FontUtil.applyFontStyle(primaryTextView, it)
        }
        // Adjust banner height
        setBannerColorHeight(LayoutParams.MATCH_PARENT)
    }

    /**
     * Resize the main color banner to match height
     * @param value Int
     */
    private fun setBannerColorHeight(value: Int) {
        // Reassigning the params object through the setter is what requests a new layout; changing
        // the height field alone would not.
        val layoutParams = bannerColorView.layoutParams
        layoutParams.height = value
        bannerColorView.layoutParams = layoutParams
    }

    /**
     * Format resting view display
     */
    private fun setRestingState() {
        restingFontStyle?.let {
            FontUtil.applyFontStyle(primaryTextView, it)
        }
        // Display small colored banner resting state
        setRestingLayout()
    }

    /**
     * Format resting banner display
     */
    private fun setRestingLayout() {
        // Cuts the strip to the MICRO spacer height; without a style sheet the strip keeps
        // whatever height it had.
        styleSheet?.getSpacerInPixels(SpacerKey.MICRO)?.let {
            setBannerColorHeight(it.toInt())
        }
    }

    /**
     * Update view height
     * Collapse or expand
     * @param expandHeight Boolean
     */
    fun expandHeight(expandHeight: Boolean, animate: Boolean?, parentView: ViewGroup?) {
        // animate is nullable, and only an explicit true together with a parent starts the
        // transition, which must begin before the height change so ChangeBounds can record start
        // and end bounds.
        if (animate == true && parentView != null) {
            val rootTransitionSet = TransitionSet()
            val changeBounds = ChangeBounds()
            rootTransitionSet.addTransition(changeBounds)
            rootTransitionSet.setDuration(heightAnimationDuration)
            TransitionManager.beginDelayedTransition(parentView, rootTransitionSet)
        }
        setViewHeight(expandHeight)
    }

    /**
     * Update view height on demand
     * Display on it's own
     * @param spacer SpacerKey
     */
    fun expandCustomHeight(
        show: Boolean,
        spacer: SpacerKey,
        animate: Boolean,
        disableColorBanner: Boolean,
        parentView: ViewGroup?
    ) {
        // Nothing in this class sets the strip back to visible, so it stays hidden after this.
        if (disableColorBanner) {
            bannerColorView.visibility = View.GONE
        }
        if (animate && parentView != null) {
            val rootTransitionSet = TransitionSet()
            val changeBounds = ChangeBounds()
            rootTransitionSet.addTransition(changeBounds)
            rootTransitionSet.setDuration(heightAnimationDuration)
            TransitionManager.beginDelayedTransition(parentView, rootTransitionSet)
        }
        styleSheet?.getSpacerInPixels(spacer)?.let {
            val height = it.toInt()
            val layoutParams = getLayoutParams()
            // Example: show=false gives height 0 whatever the spacer is; show=true with a 48 px
            // spacer gives 48. Without a style sheet the height is left unchanged.
            layoutParams.height = if (!show) 0 else height
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Update layout params base on input
     * @param expandHeight Boolean
     */
    private fun setViewHeight(expandHeight: Boolean) {
        val layoutParams = getLayoutParams()
        // Collapsed is 0; expanded is the EPIC spacer, or 0 again if it could not be read.
        layoutParams.height = if (!expandHeight) {
            0
        } else {
            expandedHeight ?: 0
        }
        setLayoutParams(layoutParams)
    }

    /**
     * Start resting state transition
     */
    fun transitionToRestingState() {
        animateStateTransition()
    }

    /**
     * Animate resting layout transition
     */
    private fun animateStateTransition() {
        // Transition to resting state
        val rootTransitionSet = TransitionSet()
        val changeBounds = ChangeBounds()
        rootTransitionSet.addTransition(changeBounds)
        rootTransitionSet.setDuration(stateAnimationDuration)
        // Animates this view's own children over 500 ms while the strip shrinks to the MICRO
        // height; the text style is not changed here.
        TransitionManager.beginDelayedTransition(this, rootTransitionSet)
        setRestingLayout()
    }
}
