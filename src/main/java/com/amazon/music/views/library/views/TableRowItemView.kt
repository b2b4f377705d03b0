/*
 * Abstract base for a RecyclerView list row; subclasses supply the concrete buttons, content view,
 * text layout and download indicator setup. Assigning displayState sets the row's enabled flag and
 * its pressed/normal background. init() derives sizeClass from the style sheet's screen width key
 * and runs again on every configuration change. The show/hide methods switch visibility among the
 * download button, row button, overflow icon, upsell badge and missing-SD-card icon. Badges are
 * built from the style sheet's small glass-primary tag builder and appended to one shared badge
 * container, and the primary text is top-aligned or centered depending on whether badges exist.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.DisplayState
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.providers.NestedContentView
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
import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

abstract class TableRowItemView(
    context: Context,
    protected val styleSheet: StyleSheet
) : LibraryAddableView(context),
    NestedContentView {

    /**
     * Stays null until init() runs, and is recomputed by init() whenever the configuration
     * changes.
     */
    var sizeClass: SIZE? = null

    /**
     * Resolved on first access rather than at construction, so the view with R.id.layout_root must
     * already be in this row's hierarchy by then.
     */
    internal val rootView: ConstraintLayout by lazy {
        findViewById(R.id.layout_root)
    }

    /**
     * Every assignment, including one that repeats the current value, reruns onDisplayStateUpdated
     * and so rebuilds the background and enabled flag.
     */
    var displayState = DisplayState.NORMAL
        set(value) {
            field = value
            onDisplayStateUpdated(value)
        }

    val downloadIndicatorView = DownloadIndicatorView(context, styleSheet)

    abstract val downloadButtonContainer: FrameLayout

    abstract override fun getContentView(): View

    abstract override val rowButtonView: BaseButton

    abstract override val rowButtonContainerView: View

    abstract override val rowButtonClickedImageView: BaseButton

    abstract val downloadButtonIcon: BaseButton

    abstract val overflowIcon: BaseButton

    abstract val missingSDCardIcon: BaseButton

    /**
     * Created once during base-class construction from a string resource; null when the style
     * sheet has no small glass-primary tag builder.
     */
    protected val lyricsBadge: BaseButton? = getBadge(context.resources.getString(R.string.dmusic_lyrics_listview_badge))

    /**
     * Kept as a builder rather than a built view; null under the same condition as lyricsBadge.
     */
    protected val explicitBadgeBuilder: BaseButton.StyleBuilder? = getBadgeBuilder("E")

    protected val actionIconSizeKey: IconSizeKey = IconSizeKey.SMALL

    /**
     * showOverflowButton and showDownloadButton reuse this one builder instance, each passing its
     * own icon to withIcon before applying it.
     */
    private val iconButtonBuilder by lazy {
        styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
    }

    /**
     * The micro top margin is applied only once, on first access.
     */
    private val badgingContainer: LinearLayout by lazy {
        val container = findViewById<LinearLayout>(R.id.badge_container)
        container?.setContentMargins(top = styleSheet.getSpacerInPixels(SpacerKey.MICRO))
        container
    }

    private val upsellBadge: ImageView? by lazy {
        findViewById(R.id.upsell_badge)
    }

    init {
        // Replaces any existing params so the row spans the list's full width and wraps its
        // content height.
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    open fun init() {
        sizeClass = getWidgetSizeClass()
    }

    /**
     * The SD-card icon is styled only when both the icon size and the drawable resolve; otherwise
     * it keeps its current look.
     */
    protected fun initMissingSDCardIcon() {
        val size = styleSheet.getIconSize(actionIconSizeKey)
        size?.let {
            val resource: Drawable? = AppCompatResources.getDrawable(context, R.drawable.sd_card_missing)
                resource?.let { icon ->
                    BaseButton.StyleBuilder()
                    .withSize(it)
                    .withIcon(icon)
                        .applyStyle(missingSDCardIcon)
                }
        }
    }

    // The row button is hidden while the download button is shown.
    override fun showRowButton(show: Boolean) {
        // showDownloadButton(true) calls this with false before making the container visible; once
        // the container is GONE, passing true shows the row button again.
        super.showRowButton(show && downloadButtonContainer.visibility != View.VISIBLE)
    }

    abstract fun setText(
        rowNumber: String?,
        primaryText: String,
        secondaryText1: String?,
        secondaryText2: String?,
        date: String?,
        time: String?
    )

    abstract fun initDownloadIndicator(state: DownloadStateModel.DownloadState)

    abstract fun initExplicitIcon(isShown: Boolean)

    /**
     * Badges take the enabled state only at the moment they are added, so later calls here do not
     * update them.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        rowButtonClickedImageView.isEnabled = enabled
        rowButtonView.isEnabled = enabled
        overflowIcon.isEnabled = enabled
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rerunning init() lets sizeClass follow the new width; for example a rotation that moves
        // the width key from MEDIUM to LARGE changes sizeClass from SMALL to MEDIUM.
        init()
    }

    open fun onDisplayStateUpdated(displayState: DisplayState) {
        // Only DISABLED turns the row off; NORMAL and any other state fall through to the
        // transparent, enabled case.
        isEnabled = when (displayState) {
            DisplayState.DISABLED -> {
                background = getBackgroundDrawable(Color.TRANSPARENT)
                false
            }
            DisplayState.DEEPLINK -> {
                val deeplinkBackground = styleSheet.getColor(ColorKey.COLOR_ACCENT, AlphaKey.GLASS_1)
                // If the accent color is missing, the row stays enabled and keeps whatever
                // background it had before.
                if (deeplinkBackground == null) {
                    true
                } else {
                    background = getBackgroundDrawable(deeplinkBackground)
                    true
                }
            }
            else -> {
                background = getBackgroundDrawable(Color.TRANSPARENT)
                true
            }
        }
    }

    /**
     * Returns null for null text and also when the style sheet supplies no tag builder.
     */
    private fun getBadgeBuilder(badgeText: String?): BaseButton.StyleBuilder? {
        if (badgeText == null) {
            return null
        }
        val tagBuilder = styleSheet.getTagBuilder(TagSizeKey.SMALL, TagStyleKey.GLASS_PRIMARY)
        return tagBuilder?.withText(badgeText)
    }

    private fun getWidgetSizeClass(): SIZE {
        // Because this when is an expression over the enum, it must list every ScreenSizeKey, so
        // adding a key needs a branch here; for example XLARGE2 maps to LARGE.
        return when (styleSheet.getWidthScreenSizeKey(context)) {
            ScreenSizeKey.XSMALL,
            ScreenSizeKey.SMALL,
            ScreenSizeKey.MEDIUM -> SIZE.SMALL
            ScreenSizeKey.LARGE,
            ScreenSizeKey.XLARGE -> SIZE.MEDIUM
            ScreenSizeKey.XLARGE2 -> SIZE.LARGE
            ScreenSizeKey.XLARGE3,
            ScreenSizeKey.XLARGE4 -> SIZE.XLARGE
        }
    }

    /**
     * StateListDrawable uses the first entry whose states match, and the empty state set matches
     * everything, so the pressed entry must be added first for the press tint to ever appear.
     * Without a ripple color, the row shows only the plain color.
     */
    private fun getBackgroundDrawable(@ColorInt backgroundColor: Int): StateListDrawable {
        return StateListDrawable().apply {
            val rippleColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)
            if (rippleColor != null) {
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    ColorDrawable(rippleColor)
                )
            }
            addState(
                IntArray(0),
                ColorDrawable(backgroundColor)
            )
        }
    }

    fun initStereoAudioQualityBadge(badgeText: String?) {
        // Null or empty text clears the whole container, including lyrics or spatial badges added
        // earlier. Non-empty text appends without clearing, so repeated calls add more badges.
        if (TextUtils.isEmpty(badgeText)) {
            badgingContainer.removeAllViews()
            return
        }
        val stereoBadge = getBadge(badgeText)
        stereoBadge?.setContentMargins(right = styleSheet.getSpacerInPixels(SpacerKey.MICRO))
        badgingContainer.addView(stereoBadge)
        if (stereoBadge != null) {
            stereoBadge.setEnabled(this.isEnabled)
        }
        if (stereoBadge != null) {
            stereoBadge.id = R.id.AudioQualityBadge
        }
    }

    /**
     * Unlike the stereo variant, empty text returns without clearing the container.
     */
    fun initSpatialAudioQualityBadge(badgeText: String?) {
        if (TextUtils.isEmpty(badgeText)) {
            return
        }
        val immersiveBadge = getBadge(badgeText)
        immersiveBadge?.let {
            // BadgeCreationHelper sets the badge text, and the micro right margin is then applied
            // to that same badge.
            val badgeCreator = BadgeCreationHelper(styleSheet, context)
            badgeCreator.setSpatialBadgeText(badgeText, it)
            it.setContentMargins(right = styleSheet.getSpacerInPixels(SpacerKey.MICRO))
        }
        badgingContainer.addView(immersiveBadge)
        if (immersiveBadge != null) {
            immersiveBadge.setEnabled(this.isEnabled)
        }
        if (immersiveBadge != null) {
            immersiveBadge.id = R.id.ImmersiveBadge
        }
    }

    /**
     * Adds the single lyricsBadge created at construction rather than building a new view each
     * time.
     */
    fun initLyricsBadge() {
        lyricsBadge?.setContentMargins(right = styleSheet.getSpacerInPixels(SpacerKey.MICRO))
        badgingContainer.addView(lyricsBadge)
        if (lyricsBadge != null) {
            lyricsBadge.setEnabled(this.isEnabled)
        }
        if (lyricsBadge != null) {
            lyricsBadge.id = R.id.LyricsView
        }
    }

    /**
     * Builds the four row and likes icon builders; any builder whose drawable fails to load is
     * stored as null. initRowButtonStyling runs last, after all four fields are assigned.
     */
    protected fun initRowButton() {
        val iconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_action_add)?.let {
            styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                ?.withIcon(it)
        }
        rowButtonIconBuilder = iconBuilder
        val clickedIconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_cloud_done)?.let {
            styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                ?.withIcon(it)
        }
        rowButtonClickedIconBuilder = clickedIconBuilder
        val lovedIconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite_svg)?.let {
            styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                ?.withIcon(it)
        }
        likesButtonIconBuilder = lovedIconBuilder
        val lovedClickedIconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_action_favoriteon_svg)?.let {
            // Tints the filled-heart drawable with the cyan accent using MULTIPLY before it is
            // wrapped in a builder.
            it.setColorFilter(resources.getColor(R.color.cyan_accent), PorterDuff.Mode.MULTIPLY)
            styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                ?.withIcon(it)
        }
        likesButtonClickedIconBuilder = lovedClickedIconBuilder
        initRowButtonStyling()
    }

    /**
     * With badges, the text block loses its bottom constraint so it sits at the top. Without them,
     * the bottom constraint to the parent is restored so it centers vertically alongside its
     * constraints from the layout.
     */
    fun updateTextConstraints(hasBadges: Boolean) {
        if (hasBadges) {
            topAlignPrimaryTextContainer()
        } else {
            centerAlignPrimaryTextContainter()
        }
    }

    private fun topAlignPrimaryTextContainer() {
        val layout = findViewById<ConstraintLayout>(R.id.layout_root)
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        // Cloning copies the current constraints, so only the bottom edge of
        // primary_text_container changes when the set is applied.
        constraintSet.clone(layout)
        constraintSet.clear(R.id.primary_text_container, androidx.constraintlayout.widget.ConstraintSet.BOTTOM)
        constraintSet.applyTo(layout)
    }

    private fun centerAlignPrimaryTextContainter() {
        val layout = findViewById<ConstraintLayout>(R.id.layout_root)
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.connect(
            R.id.primary_text_container,
            androidx.constraintlayout.widget.ConstraintSet.BOTTOM,
            androidx.constraintlayout.widget.ConstraintSet.PARENT_ID,
            androidx.constraintlayout.widget.ConstraintSet.BOTTOM,
            0
        )
        constraintSet.applyTo(layout)
    }

    /**
     * Builds a new BaseButton on every call; null when the text is null or no tag builder exists.
     */
    protected fun getBadge(badgeText: String?): BaseButton? {
        val iconBuilder = getBadgeBuilder(badgeText)
        return iconBuilder?.build(context)
    }

    private fun View.setContentMargins(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        // A view without layout params receives WRAP_CONTENT ConstraintLayout params. Only
        // non-null arguments overwrite margins, so right = micro spacing leaves left, top and
        // bottom as they were.
        val margins = (layoutParams as ViewGroup.MarginLayoutParams?) ?: run {
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams = params
            params
        }
        left?.let {
            margins.leftMargin = it
        }
        right?.let {
            margins.rightMargin = it
        }
        top?.let {
            margins.topMargin = it
        }
        bottom?.let {
            margins.bottomMargin = it
        }
    }

    fun showUpsellBadge(@DrawableRes upsellBadgeResource: Int) {
        // Nothing changes unless the drawable resolves. hideUpsellBadge later restores only the
        // overflow icon, not the row button views hidden here.
        AppCompatResources.getDrawable(context, upsellBadgeResource)?.let {
            upsellBadge?.setImageDrawable(it)
            upsellBadge?.visibility  = View.VISIBLE
            rowButtonContainerView.visibility = View.GONE
            rowButtonView.visibility = View.GONE
            overflowIcon.visibility = View.GONE
        }
    }

    fun hideUpsellBadge() {
        upsellBadge?.visibility = View.GONE
        overflowIcon.visibility = View.VISIBLE
    }

    fun showOverflowButton(show: Boolean) {
        // The icon is restyled only when showing; hiding just sets GONE.
        if (show) {
            iconButtonBuilder?.let {
                AppCompatResources.getDrawable(context, R.drawable.ic_action_more)?.let { icon ->
                    it.withIcon(icon)
                }
                it.applyStyle(overflowIcon)
            }
        }
        overflowIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOverflowOnClickListener(onClickListener: View.OnClickListener) {
        overflowIcon.setOnClickListener(onClickListener)
    }

    fun showDownloadButton(show: Boolean) {
        if (show) {
            // Hides the row button first; showRowButton keeps it hidden while the download
            // container is visible.
            showRowButton(false)
            iconButtonBuilder?.let {
                AppCompatResources.getDrawable(context, R.drawable.ic_action_download)?.let { icon ->
                    it.withIcon(icon)
                }
                it.applyStyle(downloadButtonIcon)
            }
            downloadButtonIcon.visibility = View.VISIBLE
            downloadButtonContainer.visibility = View.VISIBLE
        } else {
            // Hiding does not bring the row button back; a later showRowButton(true) does, because
            // the container is now GONE.
            downloadButtonContainer.visibility = View.GONE
            downloadButtonIcon.visibility = View.GONE
        }
    }

    fun setDownloadButtonOnClickListener(onClickListener: View.OnClickListener) {
        downloadButtonIcon.setOnClickListener(onClickListener)
    }

    open fun showSDCardIcon(show: Boolean) {
        missingSDCardIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setMissingSDCardIconClickListener(onClickListener: View.OnClickListener) {
        missingSDCardIcon.setOnClickListener(onClickListener)
    }

    override fun disableRowButtonIcon() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        rowButtonView.visibility = View.INVISIBLE
        rowButtonContainerView.visibility = View.INVISIBLE
    }

    /**
     * Swaps the row button to the inline-add icon and restyles it right away;
     * resetRowIconForFormerSuggestions restores the regular add icon the same way.
     */
    fun updateRowIconForSuggestions() {
        val iconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_add_inline)?.let {
            styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                ?.withIcon(it)
        }
        rowButtonIconBuilder = iconBuilder
        restyleRowButtonIcon()
    }

    fun resetRowIconForFormerSuggestions() {
        val iconBuilder = AppCompatResources.getDrawable(context, R.drawable.ic_action_add)?.let {
            styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                ?.withIcon(it)
        }
        rowButtonIconBuilder = iconBuilder
        restyleRowButtonIcon()
    }

    enum class SIZE {
        SMALL,
        MEDIUM,
        LARGE,
        XLARGE
    }

    companion object {
        /**
         * Disabled text colors: PRIMARY uses the primary color at GLASS_3, SECONDARY and INDEX use
         * GLASS_2, and every other key or null gives null.
         */
        private fun getDisabledColorForFontStyle(
            styleSheet: StyleSheet,
            fontStyleKey: FontStyleKey?
        ) = when (fontStyleKey) {
            FontStyleKey.PRIMARY -> styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)
            FontStyleKey.SECONDARY, FontStyleKey.INDEX -> styleSheet.getColor(
                ColorKey.COLOR_PRIMARY,
                AlphaKey.GLASS_2
            )
            else -> null
        }

        /**
         * Applies the font styling in the StyleSheet to the designated text view.
         * @param styleSheet The StyleSheet the font style is read from.
         * @param textView The text view whose styling will be set based on the StyleSheet.
         * @param fontStyleKey Used to determine which FontStyle should be set for [textView].
         * @param textSize If null, the default font size will be used.
         */
        fun applyFontStyle(
            styleSheet: StyleSheet,
            textView: TextView,
            fontStyleKey: FontStyleKey,
            textSize: Int? = null
        ) {
            // Nothing is applied when the style sheet has no style for the key. A textSize such as
            // 14 yields a copy with FontSize(14), leaving the style sheet's own style unchanged.
            styleSheet.getFontStyle(fontStyleKey)?.let { fontStyle ->
                val finalFontStyle = if (textSize != null) {
                    fontStyle.copy(
                        fontSize = FontSize(textSize)
                    )
                } else {
                    fontStyle
                }
                val disabledColor = getDisabledColorForFontStyle(styleSheet, fontStyleKey)
                FontUtil.applyFontStyle(textView, finalFontStyle)
                // The color state list pairs the style's normal color with the key's disabled
                // color, so the text dims when the view is disabled.
                textView.setTextColor(ColorUtil.getColorStateList(
                    finalFontStyle.color,
                    disabledColor = disabledColor)
                )
            }
        }
    }
}
