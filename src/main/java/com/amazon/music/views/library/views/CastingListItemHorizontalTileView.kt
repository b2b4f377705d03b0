/*
 * Builds one horizontal tile for a casting device list by inflating a fixed layout into this
 * ConstraintLayout and styling its children from the supplied StyleSheet. Construction inflates
 * the layout first, then applies fonts, the button builder and the divider, then margins, so every
 * lazy child lookup runs only after the layout exists. Callers fill the tile through the public
 * setters, which show each text view only for a non-empty string and toggle the icon, spinner and
 * disconnect button. Several setters touch the same child views, so the order in which a caller
 * invokes them decides what ends up visible.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.enums.DeviceTypeEnum
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.DividerStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.Divider

/**
 * The styleSheet is kept for the view's whole life because setIsCasting and setUpDeviceType read
 * styles from it again after construction.
 */
class CastingListItemHorizontalTileView(
    context: Context,
    val styleSheet: StyleSheet
) : ConstraintLayout(context) {
    /**
     * Children are looked up by id on first use; reading any of them before the inflate in init
     * gets null from findViewById, which fails the non-null property type. Only the artwork frame
     * and disconnect button are public.
     */
    val artworkFrameLayout: ArtworkFrameView by lazy {
        findViewById(R.id.artwork_frame_view)
    }
    private val headerTitleView: TextView by lazy {
        findViewById(R.id.header_title)
    }
    private val labelTextView: TextView by lazy {
        findViewById(R.id.label)
    }
    private val titleTextView: TextView by lazy {
        findViewById(R.id.title)
    }
    private val subtitleTextView: TextView by lazy {
        findViewById(R.id.subtitle)
    }
    private val detailTextView: TextView by lazy {
        findViewById(R.id.recommendation_text)
    }
    private val tileContainer: ConstraintLayout by lazy {
        findViewById(R.id.horizontal_tile_view)
    }
    private val textContainer: LinearLayout by lazy {
        findViewById(R.id.text_container)
    }
    private val deviceTypeIcon: BaseButton by lazy {
        findViewById(R.id.device_type_icon)
    }
    val disconnectButton: BaseButton by lazy {
        findViewById(R.id.disconnect_button)
    }
    private val divider: Divider by lazy {
        findViewById(R.id.divider)
    }
    private val bottomView: FrameLayout by lazy {
        findViewById(R.id.bottom_view)
    }
    private val loadingView: ProgressBar by lazy {
        findViewById(R.id.loading_spinner)
    }

    /**
     * Each spacer is read once at construction and may be null when the style sheet lacks that
     * key; later code either skips the step or force-unwraps it.
     */
    private val nanoSpace = styleSheet.getSpacerInPixels(SpacerKey.NANO)
    private val microSpace = styleSheet.getSpacerInPixels(SpacerKey.MICRO)
    private val miniSpace = styleSheet.getSpacerInPixels(SpacerKey.MINI)
    private val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL)
    private val baseSpace = styleSheet.getSpacerInPixels(SpacerKey.BASE)
    private val mediumSpace = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
    /**
     * Uses the SMALL icon height, or else the spacer_40 dimension truncated to whole pixels.
     */
    private val buttonSize: Int =
        styleSheet.getIconSize(IconSizeKey.SMALL)?.height ?: resources.getDimension(R.dimen.spacer_40).toInt()

    /**
     * Set once in initViewStyling and reused by every setDisconnectIcon call; while null, the
     * disconnect button is never styled.
     */
    private var disconnectButtonBuilder: BaseButton.StyleBuilder? = null

    init {
        // Inflation must come before the two calls below, because both resolve lazily bound
        // children.
        inflate(context, R.layout.dmmviewlibrary_casting_list_item_horizontal_tile_view, this)
        initViewStyling()
        initViewMargins()
    }

    private fun initViewMargins() {
        // Besides sizing, this call also installs the ripple foreground that gives the tile touch
        // feedback.
        updateViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setTextMargins(labelTextView, 0, 0, 0, nanoSpace)
        setTextMargins(detailTextView, 0, 0, 0, nanoSpace)
        setIconMargins(deviceTypeIcon, 0, miniSpace, 0, miniSpace)
        // Right margin is nano + micro spacing, or unset if either spacer is missing
        setDisconnectButtonMargins(0, 0, nanoSpace?.let { nano -> microSpace?.let { micro -> micro + nano } }, 0)
        LayoutParamUtils.setLayoutMargins(
            textContainer,
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = baseSpace,
            top = 0,
            right = smallSpace,
            bottom = 0
        )
    }

    /**
     * Replaces this view's layout params with the given width, wrap-content height and zero
     * margins, then sets the ripple foreground again on every call.
     */
    fun updateViewWidth(width: Int) {
        LayoutParamUtils.setLayoutMargins(
            this,
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
            0,
            0,
            0,
            0
        )
        foreground = AppCompatResources.getDrawable(context, R.drawable.ripple)
    }

    /**
     * Shows or hides the artwork and text column together and moves the tile's content down by the
     * BASE spacer while they show.
     */
    fun updateViewVisibility(show: Boolean) {
        if (show) {
            artworkFrameLayout.visibility = View.VISIBLE
            textContainer.visibility = View.VISIBLE
        } else {
            artworkFrameLayout.visibility = View.GONE
            textContainer.visibility = View.GONE
        }
        // With buttonSize 40 and BASE 16, showing gives a top padding of 56 and hiding gives 40,
        // while the left padding is 40 either way. BASE must be defined, or the force-unwrap
        // throws even when hiding.
        val newButtonSize = if (show) (buttonSize + baseSpace!!) else buttonSize
        // Both paddings are set only when the SMALL spacer exists, and in that case MEDIUM must
        // exist too.
        smallSpace?.let {
            tileContainer.setPadding(buttonSize, newButtonSize, 0, 0)
            bottomView.setPadding(0, mediumSpace!!, 0, 0)
        }
    }

    private fun initViewStyling() {
        // Each font is applied only if the style sheet defines that key; otherwise the view keeps
        // the text appearance from the layout.
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let { fontStyle ->
            FontUtil.applyFontStyle(labelTextView, fontStyle)
        }
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
            FontUtil.applyFontStyle(titleTextView, fontStyle)
            // The header shares the PRIMARY font with the title; setIsCasting later swaps only the
            // header's colour.
            FontUtil.applyFontStyle(headerTitleView, fontStyle)
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { fontStyle ->
            FontUtil.applyFontStyle(subtitleTextView, fontStyle)
        }
        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let { fontStyle ->
            FontUtil.applyFontStyle(detailTextView, fontStyle)
        }

        disconnectButtonBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.SMALL, ButtonStyleKey.OUTLINE)
        styleSheet.getDividerBuilder(DividerStyleKey.DEFAULT)?.let { dividerBuilder ->
            dividerBuilder.withLength(resources.displayMetrics.widthPixels.toFloat())?.applyStyle(divider)
        }
    }

    fun setIsCasting(isCasting: Boolean) {
        val accentColor = resources.getColor(R.color.blue_accent)
        val whiteColor = resources.getColor(R.color.white)
        val color= if (isCasting) accentColor else whiteColor
        // Copying leaves the shared PRIMARY style untouched; if PRIMARY is missing, the header
        // keeps whatever colour it already had.
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.copy(color = color)?.let { fontStyle ->
            FontUtil.applyFontStyle(headerTitleView, fontStyle)
        }
        if (isCasting) {
            // Casting switches the icon to the ACCENT style, matching the accent header colour
            // chosen above.
            deviceTypeIcon.updateState(styleSheet.getIconStyle(IconStyleKey.ACCENT))
        } else{
            deviceTypeIcon.updateState(styleSheet.getIconStyle(IconStyleKey.PRIMARY))
        }
    }

    fun setHeader(title: String) {
        headerTitleView.text = title
        // An empty string hides the header with GONE, so it takes no layout space.
        headerTitleView.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setLabel(title: String) {
        labelTextView.text = title
        labelTextView.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) {
        titleTextView.text = title
        titleTextView.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setSubtitle(subtitle: String) {
        subtitleTextView.text = subtitle
        subtitleTextView.visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setUpDeviceType(deviceType: DeviceTypeEnum?) {
        // A null or unlisted device type falls through to the Alexa icon, and COMPUTER and TV
        // share the TV icon.
        val deviceIconResId: Int = when (deviceType) {
            DeviceTypeEnum.COMPUTER, DeviceTypeEnum.TV -> R.drawable.ic_vol_type_tv_light
            DeviceTypeEnum.TROUBLESHOOT -> R.drawable.ic_alerts_help
            else -> R.drawable.ic_navigation_alexa
        }

        var styleBuilder: BaseButton.StyleBuilder? = null

        // If the drawable or the SMALL/PRIMARY icon builder is missing, styleBuilder stays null,
        // so the icon keeps its earlier look but is still made visible.
        AppCompatResources.getDrawable(context, deviceIconResId)?.let {
            styleSheet
                .getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
                ?.withIcon(it)
                ?.let { builder ->
                    styleBuilder = builder
                }
        }

        styleBuilder?.applyStyle(deviceTypeIcon)
        deviceTypeIcon.visibility = View.VISIBLE

        // TROUBLESHOOT overwrites the header text, so an earlier setHeader call is lost and a
        // later one replaces this message.
        if (deviceType == DeviceTypeEnum.TROUBLESHOOT) {
            val missingDeviceText = resources.getString(R.string.casting_device_list_troubleshooting_missing_text)
            setHeader(missingDeviceText)
        }
    }

    fun setDisconnectIcon(show: Boolean) {
        // The style and localized label are reapplied on each call, and this is the only place the
        // disconnect button's text is set.
        disconnectButtonBuilder?.withText(resources.getString(R.string.casting_tile_button_text))?.applyStyle(disconnectButton)
        disconnectButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setDetailsText(detailsText: String) {
        detailTextView.text = detailsText
        detailTextView.visibility = if (detailsText.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The spinner and disconnect button are shown one at a time; showSpinner(false) makes the
     * button visible even after setDisconnectIcon(false), so callers must order these calls.
     */
    fun showSpinner(show: Boolean) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
        disconnectButton.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Gives the text view wrap-content size in both directions and passes the nullable margins
     * straight to LayoutParamUtils.
     */
    private fun setTextMargins(
        textView: TextView,
        leftMargin: Int?,
        topMargin: Int?,
        rightMargin: Int?,
        bottomMargin: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(
            textView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = leftMargin,
            top = topMargin,
            right = rightMargin,
            bottom = bottomMargin
        )
    }

    /**
     * Works the same way for the device icon button: wrap-content size with the given nullable
     * margins.
     */
    private fun setIconMargins(
        baseButton: BaseButton,
        leftMargin: Int?,
        topMargin: Int?,
        rightMargin: Int?,
        bottomMargin: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(
            baseButton,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = leftMargin,
            top = topMargin,
            right = rightMargin,
            bottom = bottomMargin
        )
    }

    /**
     * Always targets the disconnect button. initViewMargins gives it only a right margin, made
     * from the nano and micro spacers.
     */
    private fun setDisconnectButtonMargins(
        leftMargin: Int?,
        topMargin: Int?,
        rightMargin: Int?,
        bottomMargin: Int?
    ) {
        LayoutParamUtils.setLayoutMargins(
            disconnectButton,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            left = leftMargin,
            top = topMargin,
            right = rightMargin,
            bottom = bottomMargin
        )
    }
}
