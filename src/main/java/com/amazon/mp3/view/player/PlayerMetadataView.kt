/*
 * Shows the now-playing metadata block: a title line, an artist line with optional descriptive
 * text, a quality tag, an enhanced badge, a like button and two loading placeholders. The layout
 * is inflated once at construction, and its child views are looked up lazily on first use.
 * initViewStyling reads builders, font styles and colours from a StyleSheet into fields that the
 * later text, badge and like-button setters reuse, so it must run before them. showBadging should
 * run before initViewStyling so the badging flag can choose the combined single-line layout. Each
 * text update resets the marquee and waits for a pre-draw pass before deciding whether to scroll.
 */
package com.amazon.mp3.view.player

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.StringUtil
import com.amazon.mp3.view.FocusedTextView
import com.amazon.mp3.weblab.Weblab
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.WeblabProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

import com.amazon.mp3.automotiveOS.R
import com.amazon.music.find.R as FindR

/**
 * Every child view below comes from R.layout.player_metadata_view, so the lazy lookups only work
 * after the init block has inflated it.
 */
class PlayerMetadataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var titleTopMargin = MutableLiveData<Int>()

    private val tagLayout: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.tag_layout)
    }

    private val tagButton: BaseButton by lazy {
        findViewById<BaseButton>(R.id.KatanaNPSBadge)
    }

    val badgeShowcaseTarget: View by lazy {
        findViewById<View>(R.id.tag_target)
    }

    private val loadingPrimaryTextView: TextView by lazy {
        findViewById<TextView>(R.id.loading_primary_text)
    }

    private val loadingSecondaryTextView: TextView by lazy {
        findViewById<TextView>(R.id.loading_secondary_text)
    }

    private val titleContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(FindR.id.title_container)
    }

    private val enhancedBadge: BaseButton by lazy {
        findViewById<BaseButton>(FindR.id.enhanced_badge)
    }

    private val primaryTextView: FocusedTextView by lazy {
        findViewById<FocusedTextView>(R.id.PlayerTrackTitle)
    }

    private val secondaryTextView: FocusedTextView by lazy {
        findViewById<FocusedTextView>(R.id.PlayerArtistName)
    }

    private val likeButton: BaseButton by lazy {
        findViewById<BaseButton>(R.id.LikeButton)
    }
    
    /**
     * The builders and styles stay null until initViewStyling runs, and every use of them is
     * null-safe, so earlier calls style nothing.
     */
    private var tagBuilder: BaseButton.StyleBuilder? = null
    private var likeButtonBuilder: BaseButton.StyleBuilder? = null
    private var likeButtonActiveBuilder: BaseButton.StyleBuilder? = null
    private var accentStyle: ButtonStyle? = null
    private var descriptiveFontStyle: FontStyle? = null
    private var secondaryFontStyle: FontStyle? = null
    /**
     * Written only by showBadging; initViewStyling and setText read it to pick the combined
     * single-line layout.
     */
    private var isBadgingSupported = false
    /**
     * Cached by useSmallScreenStyling during initViewStyling; setText reads this cached value
     * instead of measuring the screen again.
     */
    private var isSmallScreen = false
    private var styleSheet: StyleSheet? = null

    init {
        inflate(context, R.layout.player_metadata_view, this)
    }

    fun setSecondaryText(text: String?, descriptiveText: String?) {
        // The text is joined only when both parts are non-empty. For example, ("Artist", "Album")
        // gives "Artist - Album", with " - Album" in the descriptive style. ("", "Album") gives
        // "Album", ("Artist", null) gives "Artist", and (null, null) gives an empty line.
        if (TextUtils.isEmpty(text) || (TextUtils.isEmpty(descriptiveText))) {
            secondaryTextView.text = text?.takeIf { it.isNotEmpty() } ?: (descriptiveText ?: "")
            secondaryFontStyle?.let { FontUtil.applyFontStyle(secondaryTextView, it) }
        } else {
            FontUtil.applyFontStyle(secondaryTextView, text, secondaryFontStyle, " - $descriptiveText", descriptiveFontStyle)
        }

        // The AA treatment is queried too, but only the AB treatment picks the marquee mode
        (Providers.getProviderInstances()[WeblabProvider::class.getOriginalClassName()!!] as? WeblabProvider)
            ?.getTreatment(Weblab.DM_ASTERIX_ARTIST_NAME_DETAIL_LINK_AA.toString(), true)
        val treatment = (Providers.getProviderInstances()[WeblabProvider::class.getOriginalClassName()!!] as? WeblabProvider)
            ?.getTreatment(Weblab.DM_ASTERIX_ARTIST_NAME_DETAIL_LINK_AB.toString(), true)

        // With T1, taps on the artist name are left to any listener set through
        // setArtistNameTextOnClickLIstener, because the other marquee path clears the click
        // listener and may install its own.
        if (treatment == WeblabTreatment.T1) {
            initializeMarqueeWithoutRerunOnClick(secondaryTextView)
        } else {
            initializeMarquee(secondaryTextView)
        }
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        this.styleSheet = styleSheet
        // This is the default tag style; setBadge later replaces it with a per-badge choice.
        tagBuilder = styleSheet.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.OUTLINE_TIER_HD)
        likeButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
        likeButtonActiveBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
        accentStyle = styleSheet.getIconStyle(IconStyleKey.ACCENT)

        if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
            // Both lines are capped at the same character count from resources, so longer text is
            // cut at input rather than ellipsized.
            primaryTextView.filters = arrayOf(InputFilter.LengthFilter(resources.getInteger(R.integer.stage_metadata_char_count)))
            secondaryTextView.filters = arrayOf(InputFilter.LengthFilter(resources.getInteger(R.integer.stage_metadata_char_count)))
        }

        // The placeholders take a translucent primary colour as their background, so they show up
        // as bars.
        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2)?.let {
            loadingPrimaryTextView.setBackgroundColor(it)
            loadingSecondaryTextView.setBackgroundColor(it)
        }

        // In this mode the artist line is folded into the title by setText, so the title uses the
        // smaller PRIMARY font and the secondary view's visibility is not changed here.
        if (useSmallScreenStyling(styleSheet) && isBadgingSupported) {
            styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
                FontUtil.applyFontStyle(loadingPrimaryTextView, it)
                FontUtil.applyFontStyle(primaryTextView, it)
            }
        } else {
            secondaryTextView.visibility = View.VISIBLE

            // The immerse and small-screen cases both use HEADLINE_4; only the remaining case gets
            // the larger HEADLINE_3.
            val primaryFontStyle = if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
                styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)
            }
            else if(useSmallScreenStyling(styleSheet)){
                styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)
            } else {
                styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)
            }

            primaryFontStyle?.let {
                FontUtil.applyFontStyle(loadingPrimaryTextView, it)
                FontUtil.applyFontStyle(primaryTextView, it)
            }


            // If a MINI spacer exists, it becomes the bottom margin of both secondary views, and
            // their top margin is -2 to pull them toward the title.
            styleSheet.getSpacerInPixels(SpacerKey.MINI)?.let {
                LayoutParamUtils.setLayoutMargins(loadingSecondaryTextView, 0, ViewGroup.LayoutParams.WRAP_CONTENT, top=-2, bottom=it)
                LayoutParamUtils.setLayoutMargins(secondaryTextView, -2, ViewGroup.LayoutParams.WRAP_CONTENT, top=-2, bottom=it)
            }
        }

        // secondaryFontStyle and descriptiveFontStyle are derived here and read by
        // setSecondaryText and setText. The descriptive style is the same font recoloured with
        // GLASS_4 alpha, and it stays null if that colour is missing.
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(loadingSecondaryTextView, it)
            secondaryFontStyle = it
            FontUtil.applyFontStyle(secondaryTextView, it)
            styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)?.let { color ->
                descriptiveFontStyle = it.copy(color = color)
            }
        }

        // The tag row gets a fixed height equal to the EPIC spacer and a width that wraps its
        // content.
        styleSheet.getSpacerInPixels(SpacerKey.EPIC)?.let {
            tagLayout.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, it
            )
        }

        // The small icon size is used for both width and height, so the sparkle icon on the
        // enhanced badge is square.
        val smallSizeBuilder = styleSheet.getIconSize(IconSizeKey.SMALL)
        val smallIconSize = smallSizeBuilder?.iconSize
        val smallIconSizeAttrs = smallSizeBuilder?.copy(smallIconSize, smallIconSize)
        if (smallIconSizeAttrs != null) {
            AppCompatResources.getDrawable(context, FindR.drawable.ic_sparkle_svg)?.also {
                styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.ACCENT)?.withSize(smallIconSizeAttrs)?.withIcon(it)?.applyStyle(enhancedBadge)
            }
        }
        // This runs last because it relies on likeButtonBuilder, likeButtonActiveBuilder and
        // accentStyle, which are set above.
        initializeLikeButton()
    }

    private fun useSmallScreenStyling(styleSheet: StyleSheet): Boolean {
        // The check is true only in portrait when the width size key is at or below XSMALL in the
        // key's ordering. It also updates isSmallScreen as a side effect.
        isSmallScreen = ScreenUtil.isPortrait() && ScreenSizeKey.XSMALL >= styleSheet.getWidthScreenSizeKey(context)
        return isSmallScreen
    }
    fun showBadging(show: Boolean) {
        isBadgingSupported = show
        tagLayout.visibility = if (show) View.VISIBLE else View.GONE
        // The tag button starts invisible, so it keeps its space, until setBadge receives
        // non-empty text.
        tagButton.visibility = View.INVISIBLE
    }

    fun showEnhancedBadge(show: Boolean) {
        enhancedBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setBadge(text: String?, badgeIcon: Drawable?) {
        text?.takeIf { it.isNotEmpty() }?.also {
            // Text equal to the SD badge string gets the GLASS_PRIMARY tag style, and any other
            // text gets the outline style. Before initViewStyling, styleSheet is null, so
            // tagBuilder becomes null and the button is shown unstyled.
            if(it == context.resources.getString(R.string.dmusic_nps_audio_quality_badge_sd_text)) {
                tagBuilder = styleSheet?.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.GLASS_PRIMARY)
            } else {
                tagBuilder = styleSheet?.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.OUTLINE_TIER_HD)
            }
            applyBadgeStyle(tagButton, it, badgeIcon)
            tagButton.visibility = View.VISIBLE
        } ?: run {
            tagButton.visibility = View.INVISIBLE
        }
    }

    private fun applyBadgeStyle(badge: BaseButton, text: String, badgeIcon: Drawable?) {
        // Without an icon, a transparent drawable goes through the builder, and the button's icon
        // is cleared after styling. With an icon, the spacer_2 dimension is set as the padding
        // between icon and text.
        val builder = badgeIcon?.let {
            tagBuilder?.withIcon(it)
        } ?: run {
            tagBuilder?.withIcon(ColorDrawable(Color.TRANSPARENT))
        }

        builder?.also {
            it.withText(text)
            it.applyStyle(badge)
            if (badgeIcon == null) {
                badge.button.icon = null
            } else {
                val sizePadding = ((context.resources.getDimension(FindR.dimen.spacer_2)).toInt())
                badge.button.iconPadding = sizePadding
            }
        }
    }

    fun setText(primaryText: String?, secondaryText: String?, descriptiveText: String?) {
        // Example: ("Song", "Artist", "Album") becomes one primary line "Song - Artist - Album",
        // with the separators in the descriptive style. An empty title gives " - Artist - Album".
        // The secondary line is then emptied.
        if (isSmallScreen && isBadgingSupported) {
            setPrimaryText(TextUtils.concat(
                if (!TextUtils.isEmpty(primaryText)) FontUtil.getSpannableString(primaryText, secondaryFontStyle) else "",
                if (!TextUtils.isEmpty(secondaryText)) FontUtil.getSpannableString(" - ", descriptiveFontStyle) else "",
                if (!TextUtils.isEmpty(secondaryText)) FontUtil.getSpannableString(secondaryText, secondaryFontStyle) else "",
                if (!TextUtils.isEmpty(descriptiveText)) FontUtil.getSpannableString(" - $descriptiveText", descriptiveFontStyle) else ""))
            setSecondaryText(null, null)
        } else {
            setPrimaryText(primaryText)

            // Passing "" as the descriptive text sends setSecondaryText down its single-text
            // branch, so no " - " suffix is added.
            if (AmazonApplication.getCapabilities().isYAImmerseEnabled) {
                setSecondaryText(secondaryText, "")
            }else {
                setSecondaryText(secondaryText, descriptiveText)
            }
        }
    }

    fun setPrimaryText(text: CharSequence?) {
        // Null becomes "", and the text goes through StringUtil's explicit-label removal before it
        // is shown.
        primaryTextView.text = StringUtil.removeExplicitLabelFromAlbumOrTrackTitle(text?.toString() ?: "")
        initializeMarquee(primaryTextView)
    }

    fun switchToStageLandscape() {
        // A missing spacer counts as 0. For example, spacers of 24 (LARGE) and 8 (SMALL) give a 32
        // px end margin for both views.
        val doubleSpacerMargin = (styleSheet?.getSpacerInPixels(SpacerKey.LARGE) ?: 0) + (styleSheet?.getSpacerInPixels(SpacerKey.SMALL) ?: 0)

        // New LinearLayout parameters are built from the current ones, and the weight, end gravity
        // and end margin are set on top.
        titleContainer.layoutParams = LinearLayout.LayoutParams(titleContainer.layoutParams).apply {
            weight = 1f
            gravity = Gravity.END
            marginEnd = doubleSpacerMargin
        }

        secondaryTextView.layoutParams = LinearLayout.LayoutParams(secondaryTextView.layoutParams).apply {
            weight = 1f
            gravity = Gravity.END
            marginEnd = doubleSpacerMargin
        }

        // The XLARGE3 width uses the TABS font without caps for both lines. The secondary line
        // gets the GLASS_4 colour, and the same colour is saved in secondaryFontStyle so later
        // setSecondaryText calls keep it.
        if (styleSheet?.getWidthScreenSizeKey(context) == ScreenSizeKey.XLARGE3) {
            styleSheet?.getFontStyle(FontStyleKey.TABS)?.copy(allCaps = false)?.let {
                FontUtil.applyFontStyle(primaryTextView, it)
                FontUtil.applyFontStyle(secondaryTextView, it)
                styleSheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)?.let { color ->
                    secondaryTextView.setTextColor(color)
                    secondaryFontStyle = FontStyle(
                        fontSize = it.fontSize,
                        typeface = it.typeface,
                        color = color,
                        allCaps = it.allCaps
                    )
                }
            }
        } else {
            styleSheet?.getFontStyle(FontStyleKey.TERTIARY)?.copy(allCaps = false)?.also {
                // Both lines are drawn with a bold typeface loaded from the asset path named in a
                // string resource. secondaryFontStyle keeps the regular TERTIARY style, so the
                // next setSecondaryText call restyles the artist line with it.
                val tertiaryBoldFontStyle = FontStyle(
                    fontSize = it.fontSize,
                    typeface = Typeface.createFromAsset(resources.assets, resources.getString(FindR.string.font_amazon_ember_bold)),
                    color = it.color,
                    allCaps = it.allCaps
                )
                FontUtil.applyFontStyle(primaryTextView, tertiaryBoldFontStyle)
                FontUtil.applyFontStyle(secondaryTextView, tertiaryBoldFontStyle)
                secondaryFontStyle = it
            }
            styleSheet?.getColor(ColorKey.COLOR_PRIMARY)?.let {
                primaryTextView.setTextColor(it)
            }
        }
        // The stage landscape view shows neither the tag row nor the like button.
        showBadging(false)
        showLikeButton(false)
    }

    /**
     * The two placeholders are always shown or hidden together; the real text views are left as
     * they are.
     */
    fun displayLoadingView(show: Boolean) {
        loadingPrimaryTextView.visibility = if (show) View.VISIBLE else View.GONE
        loadingSecondaryTextView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setBadgeOnClickListener(onClickListener: OnClickListener) {
        // Both the button and its row get the listener, so a tap on the row outside the button
        // reaches it too.
        tagButton.setOnClickListener(onClickListener)
        tagLayout.setOnClickListener(onClickListener)
    }

    fun setArtistNameTextOnClickLIstener(onClickListener: OnClickListener) {
        secondaryTextView.setOnClickListener(onClickListener)
    }

    fun initializeLikeButton() {
        // With likes-everywhere enabled, the neutral and filled icons are prepared in two
        // builders, and only the active builder gets the accent style. Otherwise a single builder
        // carries the like icon and uses the accent style as its active style.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            context.getDrawable(FindR.drawable.ic_action_favorite_svg)?.also {
                likeButtonBuilder?.withIcon(it)
            }

            context.getDrawable(FindR.drawable.ic_action_favoriteon_svg)?.also {
                likeButtonActiveBuilder?.withIcon(it)
            }

            accentStyle?.apply {
                likeButtonActiveBuilder?.withActiveStyle(this)
            }
        }
        else {
            context.getDrawable(FindR.drawable.ic_action_like)?.also {
                likeButtonBuilder?.withIcon(it)
            }

            accentStyle?.apply {
                likeButtonBuilder?.withActiveStyle(this)
            }
        }

        // Only the neutral builder is applied here; setLikeButtonState swaps in the active builder
        // later when needed.
        likeButtonBuilder?.applyStyle(likeButton)
    }

    fun setLikeButtonOnClickListener(onClickListener: OnClickListener) {
        likeButton.setOnClickListener(onClickListener)
    }

    fun setLikeButtonState(active: Boolean) {
        val contentDescription = if (active) R.string.dmusic_like_button_liked_state_desc else R.string.dmusic_like_button_neutral_state_desc

        // With likes-everywhere enabled, the whole style is swapped between the two builders.
        // Otherwise only isActive changes, and the single builder's active style handles the look.
        if (AmazonApplication.getCapabilities().isLikesEverywhereEnabled()) {
            if (active) {
                likeButtonActiveBuilder?.applyStyle(likeButton)
            } else {
                likeButtonBuilder?.applyStyle(likeButton)
            }
        }

        likeButton.isActive = active
        // The content description follows the state, so accessibility services announce the liked
        // or neutral state.
        likeButton.contentDescription = context.resources.getString(contentDescription)
    }

    fun isLikeButtonActive(): Boolean{
        return likeButton.isActive
    }

    fun setLikeButtonEnabledState(isEnabled: Boolean) {
        likeButton.isEnabled = isEnabled
    }

    /**
     * GONE removes the button from layout, so the space it took is given up.
     */
    fun showLikeButton(show: Boolean) {
        if (show) {
            likeButton.visibility = View.VISIBLE
        } else {
            likeButton.visibility = View.GONE
        }
    }

    private fun initializeMarquee(focusedTextView: FocusedTextView) {
        // The view goes back to end-ellipsis and unfocused, and any earlier tap-to-rerun listener
        // is removed, before the new text is measured.
        stopMarquee(focusedTextView)
        focusedTextView.setOnClickListener(null)

        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                // Until a layout exists, the listener stays registered and waits for the next
                // pre-draw. Each call registers its own listener.
                val layout: Layout? = focusedTextView.layout ?: return true
                viewTreeObserver.removeOnPreDrawListener(this)

                // If the laid-out text matches the view's text, ignoring case, nothing scrolls and
                // no tap listener is added. Otherwise the view scrolls once, and a tap replays
                // both lines.
                if (layout!!.text.toString().equals(focusedTextView.text.toString(), ignoreCase = true)) {
                    return true
                }

                focusedTextView.setOnClickListener(focusedListener)
                runMarqueeOnce(focusedTextView)
                return true
            }
        })
    }

    private fun initializeMarqueeWithoutRerunOnClick(focusedTextView: FocusedTextView) {
        stopMarquee(focusedTextView)

        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                val layout: Layout? = focusedTextView.layout ?: return true
                viewTreeObserver.removeOnPreDrawListener(this)

                // This compares the texts case-sensitively, and unlike initializeMarquee it never
                // attaches a click listener, so existing click handling on the view stays in
                // place.
                if(layout!!.text == focusedTextView.text) {
                    return true
                }

                runMarqueeOnce(focusedTextView)
                return true
            }
        })
    }

    /**
     * Read only inside pre-draw callbacks, which run after construction, so it is already set when
     * used. A tap restarts the marquee on both lines.
     */
    private val focusedListener = OnClickListener {
        runMarqueeOnce(primaryTextView)
        runMarqueeOnce(secondaryTextView)
    }

    private fun runMarqueeOnce(focusedTextView: FocusedTextView) {
        // An already focused view is reset first, so setting focus again restarts the scroll from
        // the start.
        if (focusedTextView.isFocused) {
            stopMarquee(focusedTextView)
        }
        focusedTextView.isFocused = true
        focusedTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        // A repeat limit of 1 makes the text scroll through once and then stop.
        focusedTextView.setMarqueeRepeatLimit(1)
    }

    private fun stopMarquee(focusedTextView: FocusedTextView) {
        // End-ellipsis with focus cleared is the resting state that runMarqueeOnce starts from.
        focusedTextView.setEllipsize(TextUtils.TruncateAt.END)
        focusedTextView.isFocused = false
    }

    companion object
}
