package com.amazon.music.views.library.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.lottie.LottieAnimationView
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.styles.BadgeQuadrant
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Abstract base class for page header views.
 *
 * @param context the view context
 * @param styleSheet the style sheet used to style the header
 */
abstract class PageHeaderView(context: Context, val styleSheet: StyleSheet) :
    ConstraintLayout(context) {

    /**
     * [View] for page headline text.
     */
    open val headlineTextView: PageHeaderHeadlineTextView? = null

    /**
     * [TextView] for the page label.
     */
    open val labelTextView: TextView? = null

    /**
     * [TextView] for the page label badge.
     */
    open val labelBadgeView: TextView? = null

    /**
     * [TextView] for primary text.
     */
    open val primaryTextView: TextView? = null

    /**
     * [TextView] for secondary text.
     */
    open val secondaryTextView: TextView? = null

    /**
     * [TextView] for tertiary text.
     */
    open val tertiaryTextView: TextView? = null

    /**
     * [TextView] for a fourth line of text.
     */
    open val textView4: TextView? = null

    /**
     * Container for left aligned action buttons.
     */
    open val actionIconContainer: LinearLayout? = null

    /**
     * Container for right aligned action buttons.
     */
    open val rightActionIconContainer: LinearLayout? = null

    /**
     * Container for text buttons like the enhance button.
     */
    open val textButtonContainer: LinearLayout? = null

    /**
     * Container for badge icons to be displayed in the header.
     */
    open val badgeIconContainer: LinearLayout? = null
    /**
     * The maximum key styles the headline at init and outside sonic rush. Both keys bound the
     * headline view's font range.
     */
    open val maximumHeadlineFontStyleKey = FontStyleKey.HEADLINE_2
    open val minimumHeadlineFontStyleKey = FontStyleKey.HEADLINE_3
    /**
     * Read on each access, so it follows any subclass override of the minimum key. It is used
     * only for sonic rush headlines.
     */
    val headlineFontStyleKeySR: FontStyleKey
        get() = minimumHeadlineFontStyleKey

    /**
     * Relative layout for action icons like play, shuffle, share etc
     */
    open val actionIcons: RelativeLayout? = null
    var enhanceButton: BaseButton? = null
    var overflowButton: BaseButton? = null
    /**
     * Kept so enhanced-state changes and the animation end can restyle the play button.
     */
    private var playButton: BaseButton? = null
    protected val playDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_playback_play)
    }
    protected val shuffleDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_playback_shuffle)
    }
    protected val stationDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_playback_station_svg)
    }
    protected val overflowDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_action_more)
    }
    protected val overflowDrawableVertical: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.overflow_normal)
    }
    protected val shareDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_action_share)
    }
    protected val addDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_action_add)
    }
    protected val favoriteDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_action_favorite_svg)
    }
    private val favoriteOnDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_action_favoriteon_svg)
    }
    private val editDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_action_edit)
    }
    private val enhanceDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_sparkle_svg)
    }
    /**
     * Assigned only by getPlayButton, which runs only when a PLAY button is added with sonic rush
     * on. updateEnhancedState(true) and the animation-end listener read it, so they need that
     * button to have been added first; otherwise the property is uninitialized and reading it
     * throws.
     */
    private lateinit var sparkleBadgeAnimation: LottieAnimationView

    /**
     * DownloadActionButton.
     */
    val downloadActionButton: DownloadHeaderActionView by lazy {
        // Built on first access with the value of shouldShowDownloadTextButton at that moment.
        // Changing the flag afterwards does not rebuild it, and every DOWNLOAD add returns this
        // same instance.
        DownloadHeaderActionView(context, styleSheet, shouldShowDownloadTextButton)
    }

    /**
     * FollowButton
     */
    protected var followButton: BaseButton? = null

    /**
     * FavoriteButton
     */
    protected var favoriteButton: BaseButton? = null

    /**
     * DownloadActionButton text button display enable or disable.
     */
    open var shouldShowDownloadTextButton = false

    /**
     * Sonic rush enable or disable.
     */
    open var isSonicRushEnabled = false

    /**
     * [PageType]
     */
    open var pageType: PageType? = null

    // icon button style for action icons
    protected var iconButtonBuilder: BaseButton.StyleBuilder? = null

    // icon button style with solid accent stroke
    protected var accentIconButtonBuilder: BaseButton.StyleBuilder? = null

    // icon + text button style for large buttons
    protected var largeButtonBuilder: BaseButton.StyleBuilder? = null

    // icon + text accent solid button style
    protected var accentButtonBuilder: BaseButton.StyleBuilder? = null

    // icon + text button style for text buttons like the enhance button
    protected var textButtonBuilder: BaseButton.StyleBuilder? = null

    /**
     * Initialize the header.
     */
    open fun init() {
        // setup the styling
        headlineTextView?.initStyleSheet(styleSheet, minimumHeadlineFontStyleKey, maximumHeadlineFontStyleKey)
        // Builders must exist before the follow and favorite buttons are built below.
        // isSonicRushEnabled and pageType must be set before init(), because styling, margins and
        // button builders branch on them.
        initViewStyling()
        initMargins()

        // top margin for the action icons, based on page type
        if(pageType == null) {
            val topMargin = if(isSonicRushEnabled) SpacerKey.MINI else SpacerKey.LARGE
            styleSheet.getSpacerInPixels(topMargin)?.let {
                setMargins(actionIcons, top = it)
            }
        } else {
            // pageType is non-null in this branch. Types not listed get a top margin of 0.
            val topMargin = when (pageType) {
                PageType.OFFLINE_LIBRARY_SONGS -> styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                PageType.OFFLINE_LIBRARY_PLAYLISTS -> styleSheet.getSpacerInPixels(SpacerKey.LARGE)
                PageType.CLOUD_LIBRARY_PLAYLISTS -> styleSheet.getSpacerInPixels(SpacerKey.LARGE)
                PageType.CLOUD_LIBRARY_SONGS -> styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                PageType.CLOUD_LIBRARY_PURCHASED -> styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                PageType.OFFLINE_LIBRARY_PURCHASED -> styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                else -> 0
            }
            setMargins(actionIcons, top = topMargin)
        }

        // These are built once per init. addButton reuses these exact instances, and the
        // follow/favorite state updates act on them.
        addDrawable?.let {
            followButton = iconButtonBuilder?.withIcon(it)?.build(context)
        }

        favoriteDrawable?.let {
            favoriteButton = iconButtonBuilder?.withIcon(it)?.build(context)
        }
    }

    /**
     * Initializes all the styling for the text element views in the header and the button builder
     * elements. StyleSheet sets the theme.
     */
    protected fun initViewStyling() {
        // labelTextView
        applyFontStyle(labelTextView, FontStyleKey.LABEL)

        // headlineTextView
        applyFontStyle(headlineTextView, maximumHeadlineFontStyleKey)

        // primary
        applyFontStyle(primaryTextView, FontStyleKey.PRIMARY)

        // secondary
        applyFontStyle(secondaryTextView, FontStyleKey.SECONDARY)

        // tertiary
        applyFontStyle(tertiaryTextView, FontStyleKey.DP_TERTIARY)

        // text4
        applyFontStyle(textView4, FontStyleKey.TERTIARY)

        val iconSizeKey = IconSizeKey.MEDIUM
        iconButtonBuilder =
            styleSheet.getIconBuilder(
                iconSizeKey,
                if (isSonicRushEnabled) {
                    IconStyleKey.PRIMARY
                } else {
                    IconStyleKey.GLASS
                }
            )
        accentIconButtonBuilder = styleSheet.getIconBuilder(iconSizeKey, IconStyleKey.SOLID)
        // Sonic rush large buttons are medium and solid; otherwise they are large and glass.
        largeButtonBuilder = if (isSonicRushEnabled) {
            styleSheet.getButtonBuilder(
                    ButtonSizeKey.MEDIUM_WITH_ICON,
                    ButtonStyleKey.SOLID
            )
        } else {
            styleSheet.getButtonBuilder(
                    ButtonSizeKey.LARGE_WITH_ICON,
                    ButtonStyleKey.GLASS
            )
        }
        accentButtonBuilder =
            styleSheet.getButtonBuilder(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.SOLID)
        textButtonBuilder =
            styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.GLASS)
    }

    protected open fun initMargins() {
        // initialize margins from styleSheet
        val gridSize = styleSheet.getGridSize()
        // Missing grid values count as 0. Example: marginSpace 16 and columnSpace 8 give a 24 px
        // left and right margin.
        val sideMargin = gridSize?.marginSpace ?: 0
        val marginWithOffset = sideMargin + (gridSize?.columnSpace ?: 0)
        val microMargin =
            styleSheet.getSpacerInPixels(SpacerKey.MICRO) ?: 0
        val miniMargin = styleSheet.getSpacerInPixels(SpacerKey.MINI) ?: 0
        val smallMargin = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        val largeMargin = styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0

        LayoutParamUtils.setLayoutMargins(
            this,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            left = marginWithOffset,
            top = 0,
            right = marginWithOffset,
            bottom = largeMargin
        )
        // The header's top spacing comes from padding, not margin; its top margin is set to 0
        // above.
        setPadding(0, largeMargin, 0, 0)

        // In this mode the label is hidden (see setLabelText), so the headline takes the large top
        // spacing instead.
        if (isSonicRushEnabled && pageType == null) {
            setMargins(headlineTextView, top = largeMargin)
        }
        // set vertical spacing
        setMargins(primaryTextView, top = microMargin)
        setMargins(secondaryTextView, top = miniMargin)
        setMargins(tertiaryTextView, top = miniMargin)
        setMargins(textView4, top = miniMargin)

        setMargins(badgeIconContainer, top = smallMargin)

    }

    /**
     * Set the label text for the header view. Anything passed in for the label will be displayed in
     * the header. If null it will not be displayed at all
     *
     * @param text the text to set as the label for the header
     */
    fun setLabelText(text: String?) {
        // the label is hidden for sonic rush headers without a page type
        if (isSonicRushEnabled && pageType == null) {
            setText(labelTextView, null)
        } else {
            setText(labelTextView, text)
        }
    }

    /**
     * Sets expanded badge text.
     *
     * @param text the text to set as the badge text for the header
     */
    fun setLabelBadgeText(text: String?, fontStyle: FontStyleKey?, badgeBackground: Int?) {
        val nanoMargin =
            styleSheet.getSpacerInPixels(SpacerKey.NANO) ?: 0
        val microMargin =
            styleSheet.getSpacerInPixels(SpacerKey.MICRO) ?: 0
        val largeMargin =
            styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0

        setText(labelBadgeView, text)
        setMargins(labelBadgeView, top = largeMargin, bottom = microMargin)
        // The badge now supplies the spacing above the headline.
        setMargins(headlineTextView, top = 0) // Remove header top margin.

        labelBadgeView?.let {
            // A null key falls back to LABEL. If the style sheet has no matching style, the badge
            // keeps its current font.
            val fontStyleKey = fontStyle ?: FontStyleKey.LABEL
            val fontStyle = styleSheet.getFontStyle(fontStyleKey)
            if (fontStyle != null) {
                FontUtil.applyFontSize(it, fontStyle.fontSize)
                it.typeface = fontStyle.typeface
                it.setTextColor(fontStyle.color)
            }
        }
        // badgeBackground is a drawable resource id. Null uses the default badge background.
        if (badgeBackground != null) {
            labelBadgeView?.setBackgroundResource(badgeBackground)
        } else {
            labelBadgeView?.setBackgroundResource(R.drawable.label_badge_background)
        }
        labelBadgeView?.setPadding(microMargin, nanoMargin, microMargin, nanoMargin)


        labelBadgeView?.visibility = VISIBLE
    }


    /**
     * Set the headline text for the header view.
     * Anything passed in for the label will be displayed in the header.
     * If null it will not be displayed at all.
     * Uppercase scaled representation is only used if [overrideTitleCaps] is false.
     *
     * @param overrideTitleCaps used to override the upper case treatment
     * @param text the text to set as the label for the header
     */
    fun setHeadlineText(text: String?, overrideTitleCaps: Boolean) {
        setText(headlineTextView, text)
        // Styling is applied only for non-empty text. Empty or null text just hides the view and
        // leaves its earlier style in place.
        if(!TextUtils.isEmpty(text)) {
            var headLineFontStyle =
                if (isSonicRushEnabled) {
                    styleSheet.getFontStyle(headlineFontStyleKeySR)
                } else {
                    styleSheet.getFontStyle(maximumHeadlineFontStyleKey)
                }
            // replace all-cap treatment if disabled
            if (overrideTitleCaps || isSonicRushEnabled) {
                headLineFontStyle = headLineFontStyle?.copy(allCaps = false)
            }
            headlineTextView?.let { tv ->
                if (headLineFontStyle != null) {
                    FontUtil.applyFontStyle(tv, headLineFontStyle)
                }
            }
        }
    }

    /**
     * Tag the header title with nullable id.
     *
     * @param integer the id as [Int].
     */
    fun setHeadlineTitleId(integer: Int?) {
        setViewId(headlineTextView, integer)
    }

    /**
     * Sets the primary text for the view.
     *
     * @param text the text to set as the primary for the header
     */
    fun setPrimaryText(text: String?) {
        setText(primaryTextView, text)
    }

    /**
     * Tag the header primary text with nullable id.
     *
     * @param integer the id as [Int].
     */
    fun setPrimaryTextViewId(integer: Int?) {
        setViewId(primaryTextView, integer)
    }

    /**
     * Sets the secondary text for the view.
     *
     * @param text the text to set as the secondary for the header
     */
    fun setSecondaryText(text: String?) {
        setText(secondaryTextView, text)
    }

    /**
     * Tag the header secondary text with nullable id.
     *
     * @param integer the id as [Int].
     */
    fun setSecondaryTextViewId(integer: Int?) {
        setViewId(secondaryTextView, integer)
    }

    /**
     * Sets the tertiary text for the view.
     *
     * @param text the text to set as the tertiary for the header
     */
    fun setTertiaryText(text: String?) {
        setText(tertiaryTextView, text)
    }

    /**
     * Sets the fourth text for the view.
     *
     * @param text the text to set as the fourth text for the header
     */
    fun setText4(text: String?) {
        setText(textView4, text)
    }

    /**
     * Tag the view with nullable id. Bind the id if incoming value is not null.
     *
     * @param view the view to tag
     * @param viewId an [Int] as viewId to bind to the header view.
     */
    fun setViewId(view: View?, viewId: Int?) {
        // If either argument is null, the view keeps its existing id.
        if (view != null && viewId != null) {
            view.id = viewId
        }
    }

    /**
     * Adds the given button to the header's icon container.
     * Depending on the [actionIconType], will create the relevant button.
     *
     * @param asLargeButton if `true`, button will be styled as large w/ label. Location varies based on isSonicRush.
     * @param largeButtonText string for station or add button label
     * @param buttonViewId nullable id to set on the button
     */
    fun addButton(
        actionIconType: PageHeaderActionIconModel.ActionType,
        isEnabled: Boolean = true,
        canClickWhenDisabled: Boolean = false,
        asLargeButton: Boolean = false,
        largeButtonText: String? = null,
        buttonViewId: Int? = null,
        onClickListener: OnClickListener? = null
    ) {
        // Any branch can produce null when a drawable, builder or style is missing. Every later
        // step uses safe calls, so a null button is simply not added. PLAY stores its result in
        // playButton even when that result is null.
        val button = when (actionIconType) {
            PageHeaderActionIconModel.ActionType.PLAY -> {
                if (isSonicRushEnabled) {
                    getPlayButton(playDrawable)
                } else {
                    getButtonWithDrawable(playDrawable)
                }.also {
                    playButton = it
                }
            }
            PageHeaderActionIconModel.ActionType.SHUFFLE ->
                getShuffleButton(shuffleDrawable, asLargeButton)
            PageHeaderActionIconModel.ActionType.STATION ->
                getStationButton(stationDrawable, asLargeButton, largeButtonText)
            PageHeaderActionIconModel.ActionType.SHARE ->
                getButtonWithDrawable(shareDrawable)
            PageHeaderActionIconModel.ActionType.ADD ->
                getAddButton(addDrawable, asLargeButton, largeButtonText)
            PageHeaderActionIconModel.ActionType.OVERFLOW ->
                getButtonWithDrawable(if (isSonicRushEnabled) overflowDrawable else overflowDrawableVertical).also {
                    overflowButton = it
                }
            // DOWNLOAD, FOLLOW and FAVORITE return existing instances. FOLLOW and FAVORITE stay
            // null until init() has run.
            PageHeaderActionIconModel.ActionType.DOWNLOAD -> downloadActionButton
            PageHeaderActionIconModel.ActionType.FOLLOW -> followButton
            PageHeaderActionIconModel.ActionType.FAVORITE -> favoriteButton
            PageHeaderActionIconModel.ActionType.EDIT ->
                getButtonWithDrawable(editDrawable)
            PageHeaderActionIconModel.ActionType.ENHANCE -> {
                createEnhanceButton().also {
                    enhanceButton = it
                }
            }
        }
        // These are the default ids when the caller gives none. ADD and FOLLOW share
        // AddOrFollowButton. DOWNLOAD has no default, so its id changes only when buttonViewId is
        // passed.
        val id: Int? = when (actionIconType) {
            PageHeaderActionIconModel.ActionType.PLAY -> buttonViewId ?: R.id.PlayButton
            PageHeaderActionIconModel.ActionType.SHUFFLE -> buttonViewId ?: R.id.ShuffleButton
            PageHeaderActionIconModel.ActionType.STATION -> buttonViewId ?: R.id.StationFromAnythingButton
            PageHeaderActionIconModel.ActionType.SHARE -> buttonViewId ?: R.id.ShareButton
            PageHeaderActionIconModel.ActionType.ADD -> buttonViewId ?: R.id.AddOrFollowButton
            PageHeaderActionIconModel.ActionType.OVERFLOW -> buttonViewId ?: R.id.OverflowButton
            PageHeaderActionIconModel.ActionType.DOWNLOAD -> buttonViewId
            PageHeaderActionIconModel.ActionType.FOLLOW -> buttonViewId ?: R.id.AddOrFollowButton
            PageHeaderActionIconModel.ActionType.FAVORITE -> buttonViewId ?: R.id.FavoriteButton
            PageHeaderActionIconModel.ActionType.EDIT -> buttonViewId ?: R.id.EditButton
            PageHeaderActionIconModel.ActionType.ENHANCE -> buttonViewId ?: R.id.EnhanceButton
        }

        // When clicks are allowed while disabled, the button stays enabled so the listener still
        // fires. It is only dimmed to 30% alpha, drawn through a hardware layer.
        if (canClickWhenDisabled && !isEnabled) {
            button?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            button?.alpha = 0.3f
        } else {
            button?.isEnabled = isEnabled
        }
        button?.setOnClickListener(onClickListener)
        // The parameters are replaced with LinearLayout ones because every target container is a
        // LinearLayout. Margins set on the button before this point are discarded.
        button?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        id?.let { nonNullId ->
            button?.id = nonNullId
        }
        button?.also { nonNullButton ->
            if (isSonicRushEnabled) {
                when (actionIconType) {
                    PageHeaderActionIconModel.ActionType.PLAY -> {
                        // Insure full screen width for buttons on phone header
                        setMargins(this, width = LayoutParams.MATCH_PARENT, bottom = 0)
                        // Use right aligned container for phone, left aligned for tablet
                        if (pageType == null && !isTabletDevice()) {
                            addToContainer(nonNullButton, rightActionIconContainer)
                        } else {
                            // Add space b/t. buttons in left-aligned tablet container
                            setMargins(nonNullButton, right = styleSheet.getSpacerInPixels(SpacerKey.SMALL))
                            addToContainer(nonNullButton, actionIconContainer)
                        }
                    }
                    PageHeaderActionIconModel.ActionType.SHUFFLE -> {
                        if (asLargeButton) {
                            // Top margin for the button
                            val topButtonMargin = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                            // Bottom margin for the header
                            val topContainerMargin = styleSheet.getSpacerInPixels(SpacerKey.LARGE)
                            // Right margin between buttons on tablet
                            val rightButtonMargin = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
                            // The button sits half a SMALL spacer lower. Example: SMALL 16 gives a
                            // 8 px top margin.
                            topButtonMargin?.let { it ->
                                setMargins(nonNullButton, top = it/2)
                            }
                            topContainerMargin?.let {
                                setMargins(this, width = LayoutParams.MATCH_PARENT, bottom = it)
                            }
                            rightButtonMargin?.let { it ->
                                // set only when sonic rush tablet.
                                if (isTabletDevice()) setMargins(nonNullButton, right = it)
                            }
                            // Use left aligned container for tablet, right container for phone,
                            addToContainer(nonNullButton, if (!isTabletDevice()) rightActionIconContainer else actionIconContainer)
                        } else {
                            addToContainer(nonNullButton, actionIconContainer)
                        }
                    }
                    PageHeaderActionIconModel.ActionType.DOWNLOAD -> {
                        if (asLargeButton) {
                            styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let { margin ->
                                setMargins(nonNullButton, top = margin/2)
                            }
                        }
                        addToContainer(nonNullButton, actionIconContainer)
                    }
                    PageHeaderActionIconModel.ActionType.ENHANCE -> {
                        addToContainer(nonNullButton, textButtonContainer)
                    }
                    else -> {
                        addToContainer(nonNullButton, actionIconContainer)
                    }
                }
            } else {
                // add left spacing if the container already holds a button
                if (actionIconContainer?.childCount != 0) {
                    setMargins(
                        nonNullButton,
                        left = styleSheet.getSpacerInPixels(SpacerKey.MINI)
                    )
                }
                addToContainer(nonNullButton, actionIconContainer)
            }
        }
    }

    /**
     * Adds the given button to an icon container.
     *
     * @param button the button to add
     * @param container the container to add the button to
     */
    private fun addToContainer(button: BaseButton, container: LinearLayout?) {
        // The download, follow and favorite buttons are reused instances and may still sit in
        // another container. addView throws IllegalStateException for a view that already has a
        // parent, so detach it first.
        if (button.parent != null) {
            (button.parent as? ViewGroup)?.removeView(button)
        }
        container?.let { nonNullContainer ->
            nonNullContainer.addView(button)
            // addView has just run, so childCount is at least one here and the container is always
            // made visible.
            nonNullContainer.visibility =
                if (nonNullContainer.childCount == 0) GONE else VISIBLE
        }
    }

    /**
     * Adds badge icons to the header for the given encodings.
     *
     * @param encodings list of badge IDs.
     */
    fun addBadgeIcons(encodings: List<String>) {
        // UHD takes precedence over HD, so at most one stereo quality badge is added. Atmos and
        // 360 badges are added independently, so both can appear.
        val audioQuality = when {
            encodings.contains("uhdAvailable") -> context.resources.getString(R.string.katana_uhd_audio_badge)
            encodings.contains("hdAvailable") -> context.resources.getString(R.string.katana_hd_audio_badge)
            else -> ""
        }
        setupStereoAudioQualityBadge(audioQuality)
        
        if (encodings.contains("atmosAvailable")) {
            val atmosBadgeString = context.resources.getString(R.string.ivy_atmos_badge)
            setupSpatialAudioQualityBadge(atmosBadgeString)
        }
        if (encodings.contains("ra360Available")) {
            val ra360BadgeString = context.resources.getString(R.string.ivy_ra360_badge)
            setupSpatialAudioQualityBadge(ra360BadgeString)
        }
    }

    private fun setupStereoAudioQualityBadge(badgeText: String?) {
        val badge = getBadge(badgeText)
        badge?.id = R.id.KatanaBadge
        badge?.let { buildBadge(it) }
    }

    private fun setupSpatialAudioQualityBadge(badgeText: String?) {
        val badge = getBadge(badgeText)
        badge?.id = R.id.ImmersiveBadge
        badge?.let {
            BadgeCreationHelper(styleSheet, context).setSpatialBadgeText(badgeText, it, getBadgeBuilder(badgeText))
            buildBadge(it)
        }
    }

    /**
     * Gets a badge button with the given text
     *
     * @param text text to display in the badge
     * @return badge button with a txt
     */
    private fun getBadge(text: String?): BaseButton? {
        // Null text gives no builder and so no badge.
        return getBadgeBuilder(text)?.build(context)
    }

    private fun getBadgeBuilder(text: String?): BaseButton.StyleBuilder? {
        return text?.let {
            styleSheet.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.GLASS_PRIMARY)
                ?.withText(it)
        }
    }

    /**
     * Builds a badge from a badge button and adds it to the Badge Icon LinearLayout
     *
     * @param badgeButton BaseButton
     */
    private fun buildBadge(badgeButton: BaseButton) {

        badgeIconContainer?.let { it ->
            // If badge is not the first item, add spacing
            if (it.childCount > 0) {
                // Inside this ConstraintLayout subclass, LayoutParams is ConstraintLayout's.
                // LinearLayout converts it on addView and keeps the left margin. The first badge
                // gets no gap; each later one gets a SMALL gap.
                styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let { spacing ->
                    badgeButton.layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply { leftMargin = spacing }
                }
            }
            it.addView(badgeButton)
            // isEnabled here is the header's own enabled state, so badges follow it.
            badgeButton.isEnabled = isEnabled
            // The badge was just added, so childCount is at least one and the container always
            // becomes visible.
            it.visibility = if (it.childCount == 0) {
                GONE
            } else {
                VISIBLE
            }
        }
    }

    /**
     * Clears all views in the action container, badges icon container, and texts in the labels
     * and headlines
     */
    open fun clear() {
        // clear action container
        actionIconContainer?.visibility = GONE
        actionIconContainer?.removeAllViews()

        rightActionIconContainer?.visibility = GONE
        rightActionIconContainer?.removeAllViews()

        textButtonContainer?.visibility = GONE
        textButtonContainer?.removeAllViews()

        // clear badge icon container
        badgeIconContainer?.visibility = GONE
        badgeIconContainer?.removeAllViews()

        // clear labels and headlines
        setLabelText("")
        setHeadlineText("", false)
        setPrimaryText("")
        setSecondaryText("")
        setTertiaryText("")
    }

    /**
     * Clears view inside container
     */
    fun clearActionIconContainer() {
        // Unlike clear(), this empties the containers without requesting a layout and leaves their
        // visibility unchanged.
        actionIconContainer?.removeAllViewsInLayout()
        rightActionIconContainer?.removeAllViewsInLayout()
        textButtonContainer?.removeAllViewsInLayout()
    }

    /**
     *
     * Update the state of the follow button
     *
     * @param isFollowed whether or not it is followed
     */
    fun updateFollowState(isFollowed: Boolean?) {
        // Null leaves the button unchanged. A followed item hides the follow button rather than
        // restyling it.
        if(isFollowed == null) return

        followButton?.visibility = if (isFollowed) {
            GONE
        } else {
            VISIBLE
        }
    }


    /**
     *
     * Update the state of the favorite button
     *
     * @param isFollowed whether or not it is favorited
     */
    fun updateFavoriteState(isFollowed: Boolean?) {
        if(isFollowed == null) return

        if (isFollowed) {
            // The color filter stays on this drawable instance after it is applied.
            favoriteOnDrawable?.setColorFilter(
                resources.getColor(R.color.cyan_accent),
                PorterDuff.Mode.MULTIPLY
            )
            favoriteButton?.setIcon(favoriteOnDrawable)
        } else {
            favoriteButton?.setIcon(favoriteDrawable)
        }
    }

    /**
     * Updates Enhance button appearance to match its supplied state.
     *
     * @param isEnhanced whether or not it is enhanced
     */
    fun updateEnhancedState(isEnhanced: Boolean?) {
        // Null is treated as not enhanced.
        enhanceButton?.isActive = isEnhanced ?: false
        // The icon is square, with both sides set to the MINI spacer size.
        val iconWidth = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        val iconSize = styleSheet.getIconSize(IconSizeKey.MEDIUM)?.copy(
                width = iconWidth,
                height = iconWidth
        )
        val playDrawable: Drawable? = this.playDrawable
        // Posted so the animation starts on a later frame rather than during the current call.
        // Playback begins at the "touchupstart" marker of the composition.
        if (isEnhanced == true) {
            post {
                sparkleBadgeAnimation.setMinFrame("touchupstart")
                sparkleBadgeAnimation.visibility = VISIBLE
                sparkleBadgeAnimation.playAnimation()
            }
        } else if (iconSize != null && playDrawable != null) {
            playButton?.let { pb ->
                accentIconButtonBuilder?.withSize(iconSize)?.withIcon(playDrawable)?.applyStyle(pb)
            }
        }
    }

    /**
     * Re-initializes the header when the device configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The containers and texts are emptied and the builders and follow/favorite buttons are
        // rebuilt. Callers must add buttons and text again after a configuration change.
        super.onConfigurationChanged(newConfig)
        clear()
        init()
    }

    protected fun setMargins(
        view: View?,
        width: Int = LayoutParams.WRAP_CONTENT,
        height: Int = LayoutParams.WRAP_CONTENT,
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null
    ) {
        if (view == null) return
        LayoutParamUtils.setLayoutMargins(view, width, height, left = left,
                top = top, right = right, bottom = bottom)
    }

    /**
     * Sets the text on the specified [TextView] and sets the visibility to VISIBLE,
     * If the text is empty or null, the visibility is set to GONE instead.
     *
     * @param textView the view to set the text on
     * @param text the text to set
     */
    private fun setText(textView: TextView?, text: String?) {
        // Empty text hides the view but leaves its previous text in place.
        if (TextUtils.isEmpty(text)) {
            textView?.visibility = GONE
        } else {
            textView?.text = text
            textView?.visibility = VISIBLE
        }
    }

    /**
     * Applies the style associated with the given [FontStyleKey] to the given text view.
     *
     * @param textView the view to style
     * @param fontStyleKey the key of the font style to apply
     */
    private fun applyFontStyle(textView: TextView?, fontStyleKey: FontStyleKey?) {
        textView?.let { tv ->
            fontStyleKey?.let { styleSheet.getFontStyle(it) }?.let {
                FontUtil.applyFontStyle(tv, it)
            }
        }
    }

    /**
     * Gets a generic button with a specified icon if not null.
     *
     * @param drawable drawable for the button icon
     */
    private fun getButtonWithDrawable(drawable: Drawable?): BaseButton? {
        return drawable?.let {
            iconButtonBuilder?.withIcon(it)?.build(context)
        }
    }

    /**
     * Gets the add button used in the normal header
     *
     * @param drawable drawable for the button icon
     * @param asLargeButton if true, make button large w/ icon and label. Location varies based on [isSonicRushEnabled].
     * @param largeButtonText string for add button label
     * @return the add button with an add drawable or null if drawable is null
     */
    private fun getAddButton(
        drawable: Drawable?,
        asLargeButton: Boolean,
        largeButtonText: String?
    ): BaseButton? {
        return drawable?.let {
            if (asLargeButton) {
                // A large ADD button needs a label. Null text gives no button.
                largeButtonText?.let { text ->
                    accentButtonBuilder?.withIcon(it)?.withText(text)?.build(context)
                }
            } else {
                iconButtonBuilder?.withIcon(it)?.build(context)
            }
        }
    }

    /**
     * Get sonic rush play button. It'll also have enhanced mode capabilities.
     *
     * @param drawable drawable for the play button icon
     */
    private fun getPlayButton(drawable: Drawable?): BaseButton? {
        // With no drawable, no animation view is created and sparkleBadgeAnimation keeps its
        // previous value.
        if (drawable == null) return null
        val iconWidth = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        val iconSize = styleSheet.getIconSize(IconSizeKey.MEDIUM)?.copy(
            width = iconWidth,
            height = iconWidth
        )
        val playButton = drawable.let {
            if (iconSize != null) {
                accentIconButtonBuilder?.copy()?.withSize(iconSize)?.withIcon(it)?.build(context)
            } else {
               null
            }
        }
        // A new animation view is created for each PLAY add and replaces the previous reference.
        sparkleBadgeAnimation = LottieAnimationView(context).apply {
            id = R.id.SparkleBadgeAnimation
            // Elevation is the MINI spacer size so the animation draws above the button content.
            // If that spacer is missing, the current elevation is kept.
            elevation = iconWidth?.toFloat() ?: elevation
            setAnimation("sparkle-badge-animation.json")
            addAnimatorListener(sparkleBadgeAnimationListener)
        }
        playButton?.addView(sparkleBadgeAnimation)
        val animationBadgeSize = styleSheet.getIconSize(IconSizeKey.MICRO)
        val animationWidth = animationBadgeSize?.width
        val animationHeight = animationBadgeSize?.height
        if (animationWidth != null && animationHeight != null) {
            sparkleBadgeAnimation.layoutParams = ConstraintLayout.LayoutParams(
                animationWidth,
                animationHeight
            )
        }
        // clone copies the play button's current constraints. connect with end id 0
        // (ConstraintSet.PARENT_ID) pins the animation to the button's own right and bottom edges,
        // so it sits in the lower right corner like the badge applied later.
        val set = ConstraintSet()
        set.clone(playButton)
        set.connect(
            sparkleBadgeAnimation.id,
            ConstraintSet.RIGHT, 0,
            ConstraintSet.RIGHT
        )
        set.connect(
            sparkleBadgeAnimation.id,
            ConstraintSet.BOTTOM, 0,
            ConstraintSet.BOTTOM
        )
        set.applyTo(playButton)
        return playButton
    }

    /**
     * The getter builds a new listener object on every read. getPlayButton reads it once for each
     * animation view it creates.
     */
    private val sparkleBadgeAnimationListener: AnimatorListenerAdapter
        get() = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {

            val iconWidth = styleSheet.getSpacerInPixels(SpacerKey.MINI)
            val iconSize = styleSheet.getIconSize(IconSizeKey.MEDIUM)?.copy(
                width = iconWidth,
                height = iconWidth
            )
            val playDrawable: Drawable? = this@PageHeaderView.playDrawable
            // newDrawable().mutate() gives the badge its own drawable instance, so styling the
            // badge does not change the shared lazily loaded enhanceDrawable.
            val enhanceDrawable = this@PageHeaderView.enhanceDrawable?.constantState?.newDrawable()?.mutate()
            val enhancedBadgeSize = styleSheet.getIconSize(IconSizeKey.MICRO)
            val enhancedBadgeStyle = styleSheet.getIconStyle(IconStyleKey.SECONDARY_SOLID)

            // The badge is applied only when all five values are non-null. The animation view is
            // hidden below in every case.
            if (iconSize != null && playDrawable != null && enhancedBadgeSize != null &&
                    enhancedBadgeStyle != null && enhanceDrawable != null) {

                playButton?.let {
                    accentIconButtonBuilder?.copy()?.withSize(iconSize)?.
                    withIcon(playDrawable)?.
                    withBadgeQuadrant(BadgeQuadrant.LOWER_RIGHT)?.
                    withBadgeIcon(enhanceDrawable)?.
                    withBadgeButtonSize(enhancedBadgeSize)?.
                    withBadgeButtonStyle(enhancedBadgeStyle)?.
                    applyStyle(it)
                }
            }

            sparkleBadgeAnimation.visibility = GONE
        }
    }

    /**
     * Gets the station button used in the normal header.
     *
     * @param drawable drawable for the button icon.
     * @param asLargeButton if `true`, button will be styled as large w/ icon and label. Location varies based on isSonicRush.
     * @param largeButtonText string for station button label
     * @return the station button with a station drawable or null if drawable is null
     */
    private fun getStationButton(
        drawable: Drawable?,
        asLargeButton: Boolean,
        largeButtonText: String?
    ): BaseButton? {
        // The default label is resolved even when the icon-only path ignores it.
        val text = largeButtonText ?: resources.getString(R.string.dmusic_detail_page_start_station)
        return drawable?.let {
            if (asLargeButton) {
                largeButtonBuilder?.withIcon(it)?.withText(text)?.build(context)
            } else {
                iconButtonBuilder?.withIcon(it)?.build(context)
            }
        }
    }

    /**
     * Gets the shuffle button used in the normal header
     *
     * @param drawable drawable for shuffle button icon
     * @return the shuffle button with shuffle drawable or null if drawable is null
     */
    private fun getShuffleButton(drawable: Drawable?, asLargeButton: Boolean): BaseButton? {

        return drawable?.let {
            if (asLargeButton) {
                // The large shuffle label reuses the content description string.
                val text = resources.getString(R.string.content_description_shuffle_button)
                largeButtonBuilder?.withIcon(it)?.withText(text)?.build(context)
            } else {
                iconButtonBuilder?.withIcon(it)?.build(context)
            }
        }
    }

    /**
     * Create enhance button. It's actually a text button.
     *
     */
    private fun createEnhanceButton(): BaseButton? {
        val enhancedText = context.resources.getString(R.string.dmusic_button_enhance_playback_text)
        // Without the active style, no enhance button is created.
        val activeStyle =
            styleSheet.getIconStyle(IconStyleKey.SECONDARY_GLASS) ?: return null
        val drawable: Drawable? = enhanceDrawable
        val enhanceText = if (drawable != null) {
            textButtonBuilder?.withIcon(drawable)
                    ?.withText(enhancedText)
                    ?.withActiveStyle(activeStyle)
                    ?.build(context)
        } else {
            return null
        }
        return enhanceText
    }

    /**
     * Return whether device size is tablet or not.
     */
    protected fun isTabletDevice(): Boolean {
        // XSMALL, SMALL and MEDIUM widths count as phones; every other value counts as tablet.
        return when (styleSheet.getWidthScreenSizeKey()) {
            ScreenSizeKey.XSMALL -> false
            ScreenSizeKey.SMALL -> false
            ScreenSizeKey.MEDIUM -> false
            else -> true
        }
    }


    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(PageHeaderView::class.java)
    }
}
