/*
 * Builds a table row in code: it inflates its own layout and then shows a row number, primary and
 * secondary text, a date or popularity bar, a duration, and station and CTA buttons, all styled
 * from a StyleSheet. The constructor inflates the layout and runs init, which styles the child
 * views, sets up the row, station and SD-card buttons and passes the sonic rush flag to the text
 * and date containers. Callers then push content through setText, showPopularity, setRowCta and
 * the show methods. Where each piece lands depends on sizeClass and slotNumber, while
 * display-state changes switch the header between the row number, an equalizer and an instant
 * playback icon.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.DisplayState
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.SlotNumber
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.DurationStringUtil
import com.amazon.ui.foundations.views.BaseButton

/**
 * This view represents a 'descriptive' row item.
 *
 * The content of this row item will dynamically change based on the current
 * [com.amazon.music.views.library.views.TableRowItemView.SIZE]
 * and [com.amazon.music.views.library.models.DisplayState].
 *
 * View breakdown:
 * ```
 * -----------------------------
 * | 01. Ant Titan    T SE   89|
 * |     Robert Glasper        |
 * |     VIEW_LARGE        0:28|
 * -----------------------------
 *  |    |_______|  |    |    |
 *  |        |        |     |__  popularity bar
 *  |        |        |_______  duration
 *  |        |________________  secondary text 1
 *  |_________________________  header container
 *                              primary text container
 * ```
 *
 *
 * This view has no attributes, so it has to be instantiated programmatically by calling the constructor.
 *
 * ```
 * val descriptiveRowItemView = DescriptiveRowItemView(Context, StyleSheet, Boolean)
 * ```
 *
 * @param context the context needed to initialize the View.
 * @param styleSheet the [com.amazon.music.views.library.styles.StyleSheet] which is used to initially style the view.
 */
class DescriptiveRowItemView(context: Context, styleSheet: StyleSheet, private val isSonicRushEnabled: Boolean) : TableRowItemView(context, styleSheet) {

    /**
     * Each lazy child lookup is resolved on first access and cached, so it must not run before the
     * init block inflates the layout: a missing view returns null and the cast to a non-null type
     * would throw.
     */
    private val headerContainer by lazy {
        findViewById(R.id.header_container) as DescriptiveHeaderContainer
    }

    private val primaryTextContainer by lazy {
        findViewById(R.id.primary_text_container) as DescriptivePrimaryTextContainer
    }

    private val secondaryTextView1 by lazy {
        findViewById(R.id.secondary_text1_lg) as TextView
    }

    private val secondaryTextView2 by lazy {
        findViewById(R.id.secondary_text2_lg) as TextView
    }

    private val descriptiveDateContainer by lazy {
        findViewById(R.id.descriptive_date_container) as DescriptiveDateContainer
    }

    private val timeTextView by lazy {
        findViewById(R.id.time) as TextView
    }

    private val stationIcon by lazy {
        findViewById(R.id.station_icon) as BaseButton
    }

    private val rowCta by lazy {
        findViewById(R.id.row_cta) as BaseButton
    }

    /**
     * Unlike the other children, this one is internal so code outside the class can reach it
     * directly; getContentView also returns this same cached instance.
     */
    internal val contentView: ConstraintLayout by lazy {
        findViewById(R.id.content_view) as ConstraintLayout
    }

    private val badgingContainer by lazy {
        findViewById(R.id.badge_container) as LinearLayout
    }

    /**
     * These overrides use custom getters rather than lazy, so findViewById runs again on every
     * access instead of being cached.
     */
    override val overflowIcon get() = findViewById(R.id.overflow_icon) as BaseButton

    override val downloadButtonIcon get() = findViewById(R.id.download_button_icon) as BaseButton

    override val downloadButtonContainer get() = findViewById(R.id.download_button_container) as FrameLayout

    override val missingSDCardIcon get() = findViewById(R.id.missing_sd_card) as BaseButton

    override val rowButtonContainerView get() = findViewById<View>(R.id.add_container)

    override val rowButtonView get() = findViewById(R.id.add_icon) as BaseButton

    override val rowButtonClickedImageView get() = findViewById(R.id.add_complete_icon) as BaseButton

    /**
     * Represents the current slot number on this view.
     *
     * Setting this [slotNumber] will dynamically show/hide the corresponding views.
     */
    var slotNumber = SlotNumber.ONE
        set(value) {
            // Changing the slot reapplies visibility through primaryTextContainer.updateView with
            // the current sizeClass. The large secondary text views are filled by setText based on
            // the slot at that moment, so changing the slot later does not refill them.
            field = value
            initViewVisibility()
        }

    init {
        val inflater = LayoutInflater.from(context)
        // Attaching the inflated layout to this view must come before init, because every
        // initializer there touches the lazily found children.
        inflater.inflate(R.layout.dmmviewlibrary_descriptive_row_item, this)
        init()
    }

    override fun init() {
        // The parent setup runs first. initViewStyling then reads sizeClass to pick the row button
        // margin, LARGE when not SMALL and MINI otherwise.
        super.init()

        initViewStyling()
        showOverflowButton(true)
        initRowButton()
        initStationButton()
        initMissingSDCardIcon()
        initSonicRushFlags()
    }

    /**
     * Sets the row number, primary/secondary text, date and duration of the view.
     *
     * Date and duration are only set if the size class is not SMALL.
     *
     * @param rowNumber the row number text. It is not set while the row is playing, paused or in instant playback.
     * @param primaryText the primary text string
     * @param secondaryText1 the secondary text 1 string
     * @param secondaryText2 the secondary text 2 string
     * @param date the date displayed on this view.
     * @param time the duration of the item. Displayed as a time string.
     */
    override fun setText(rowNumber: String?, primaryText: String, secondaryText1: String?, secondaryText2: String?, date: String?, time: String?) {
        setText(primaryText, secondaryText1, secondaryText2)

        if (sizeClass != SIZE.SMALL) {
            // For SMALL rows the date and duration are skipped entirely, so those views keep
            // whatever visibility they already had.
            setText(time, date)
        }

        // In these three states the header is showing an equalizer or the instant playback icon,
        // so the row number is not written. The value passed in is dropped, not stored for later.
        if (!setOf(DisplayState.PLAYING, DisplayState.PAUSED, DisplayState.INSTANT_PLAYBACK).contains(displayState)) {
            headerContainer.setRowNumber(rowNumber)
        }
    }

    /**
     * cleans up all views, which effectively hides each component.
     */
    fun cleanViews() {
        // Views are hidden rather than cleared, so the old text stays in timeTextView and the
        // secondary views. Badges, by contrast, are removed outright and must be added again.
        primaryTextContainer.cleanViews()
        descriptiveDateContainer.cleanViews()
        descriptiveDateContainer.visibility = View.GONE

        timeTextView.visibility = View.GONE
        secondaryTextView1.visibility = View.GONE
        secondaryTextView2.visibility = View.GONE
        stationIcon.visibility = View.GONE
        rowCta.visibility = View.GONE

        badgingContainer.removeAllViews()
    }

    /**
     * implementation of [TableRowItemView.initDownloadIndicator]
     */
    override fun initDownloadIndicator(state: DownloadStateModel.DownloadState) {
        // Forwards the inherited downloadIndicatorView so the primary text container places and
        // updates it for the given state.
        primaryTextContainer.setDownloadIndicator(downloadIndicatorView, state)
    }

    /**
     * implementation of [TableRowItemView.initExplicitIcon]
     */
    override fun initExplicitIcon(isShown: Boolean) {
        // The inherited explicitBadgeBuilder is handed over so the container can build the badge
        // itself.
        primaryTextContainer.showExplicitIcon(isShown, explicitBadgeBuilder)
    }

    /**
     * Passes the sonic rush flag to the primary text and date containers.
     */
    private fun initSonicRushFlags() {
        primaryTextContainer.setSonicRushEnabled(isSonicRushEnabled)
        descriptiveDateContainer.setSonicRushEnabled(isSonicRushEnabled)
    }

    /**
     * update the view based on the current [DisplayState]
     *
     * @param displayState the new display state
     */
    override fun onDisplayStateUpdated(displayState: DisplayState) {
        // The base class handles the state first. Every state other than the three playback ones
        // restores both the row number and the row CTA in the header.
        super.onDisplayStateUpdated(displayState)
        when (displayState) {
            DisplayState.PLAYING -> setIsPlaying(true)
            DisplayState.PAUSED -> setIsPlaying(false)
            DisplayState.INSTANT_PLAYBACK -> showInstantPlaybackIcon()
            else -> {
                headerContainer.showRowNumber()
                headerContainer.showRowCta()
            }
        }
    }

    fun showCommentary(commentaryText: String?, isShown: Boolean) {
        primaryTextContainer.showCommentary(commentaryText, isShown)
    }

    fun showBadges(isShown: Boolean) {
        // Only visibility changes here; the badge views themselves are left in place.
        badgingContainer.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    fun showPopularity(value: Double?) {
        // In SMALL rows the popularity bar sits inside the primary text container and the date
        // container is hidden. In any other size the date container is made visible and hosts the
        // bar, even when value is null.
        if (sizeClass == SIZE.SMALL) {
            primaryTextContainer.showPopularityBar(value)
            descriptiveDateContainer.visibility = View.GONE
        } else {
            descriptiveDateContainer.visibility = View.VISIBLE
            descriptiveDateContainer.showPopularityBar(value)
        }
    }

    // 0 shows the play CTA, 3 the shuffle CTA, anything else hides the row CTA
    fun setRowCta(styleSheet: StyleSheet, showRowCta: Int?) {
        // For example, showRowCta = null or 1 falls to the else branch and hides rowCta directly,
        // while 0 and 3 hand a drawable to headerContainer.setRowCta.
        when(showRowCta) {
            0 -> {
                headerContainer.setRowCta(styleSheet, R.drawable.ic_playback_play)
            }
            3 -> {
                headerContainer.setRowCta(styleSheet, R.drawable.ic_playback_shuffle)
            }
            else -> {
                rowCta.visibility = View.GONE
            }
        }

    }

    fun displayStationButton(show: Boolean) {
        // Only toggles visibility; the icon's look is set once by initStationButton.
        if (show) {
            stationIcon.visibility = View.VISIBLE
        } else {
            stationIcon.visibility = View.GONE
        }
    }

    private fun setIsPlaying(isPlaying: Boolean) {
        // true shows the equalizer as playing and false as paused; both leave the row number unset
        // by setText.
        headerContainer.showEqualizer(isPlaying)
    }

    private fun showInstantPlaybackIcon() {
        headerContainer.showInstantPlaybackIcon()
    }

    private fun initViewVisibility() {
        // Delegates entirely to the primary text container; the large secondary text views are
        // shown only by setText.
        primaryTextContainer.updateView(sizeClass, slotNumber)
    }

    private fun setText(primaryText: String, secondaryText1: String?, secondaryText2: String?) {
        // The primary container always receives all three strings. In LARGE, slot TWO fills only
        // secondaryTextView1 and slot THREE only secondaryTextView2; in XLARGE, slot TWO fills
        // view 1 and slot THREE fills both. Slot ONE and every other size fill neither.
        primaryTextContainer.setText(primaryText, secondaryText1, secondaryText2)
        when (sizeClass) {
            SIZE.LARGE -> {
                if (slotNumber == SlotNumber.THREE) {
                    displayText(secondaryTextView2, secondaryText2)
                } else if (slotNumber == SlotNumber.TWO) {
                    displayText(secondaryTextView1, secondaryText1)
                }
            }
            SIZE.XLARGE -> {
                if (slotNumber == SlotNumber.TWO || slotNumber == SlotNumber.THREE) {
                    displayText(secondaryTextView1, secondaryText1)
                }
                if (slotNumber == SlotNumber.THREE) {
                    displayText(secondaryTextView2, secondaryText2)
                }
            }
            else -> {}
        }
    }

    private fun setText(time: String?, date: String?) {
        // A null date hides the whole date container, which also hides any popularity bar that
        // showPopularity placed there.
        if (date == null) {
            descriptiveDateContainer.visibility = View.GONE
        } else {
            descriptiveDateContainer.visibility = View.VISIBLE
            descriptiveDateContainer.showDate(date, styleSheet)
        }

        val formattedTime = if (time != null) DurationStringUtil.getFormattedDuration(time) else null
        timeTextView.text = formattedTime

        // Visibility depends on the raw time rather than the formatted value, so a null or empty
        // time hides the view.
        timeTextView.visibility = if (TextUtils.isEmpty(time)) View.GONE else View.VISIBLE
    }

    private fun displayText(textView: TextView?, text: String?) {
        // Empty or null text returns early without touching the view, so any earlier text and
        // visibility stay as they were.
        if (TextUtils.isEmpty(text)) return

        textView?.visibility = View.VISIBLE
        textView?.text = text
    }

    private fun initViewStyling() {
        primaryTextContainer.styleSheet = styleSheet
        headerContainer.initViewStyling(styleSheet)

        setLeftMarginInConstraintLayout(primaryTextContainer, SpacerKey.MINI)
        // Non-SMALL rows push the row button further from its neighbour with the LARGE spacer;
        // SMALL rows use MINI.
        setLeftMarginInConstraintLayout(rowButtonContainerView, if (sizeClass != SIZE.SMALL) SpacerKey.LARGE else  SpacerKey.MINI)

        setLeftMarginInConstraintLayout(descriptiveDateContainer, SpacerKey.LARGE)
        setLeftMarginInConstraintLayout(timeTextView, SpacerKey.LARGE)
        setLeftMarginInConstraintLayout(secondaryTextView1, SpacerKey.LARGE)
        setLeftMarginInConstraintLayout(secondaryTextView2, SpacerKey.LARGE)

        applyFontStyle(styleSheet, timeTextView, FontStyleKey.SECONDARY)
        applyFontStyle(styleSheet, secondaryTextView1, FontStyleKey.SECONDARY)
        applyFontStyle(styleSheet, secondaryTextView2, FontStyleKey.SECONDARY)

        // When the stylesheet gives an action icon height, the header, the secondary texts, the
        // date and the duration all take that height, so they line up with the icons. With no
        // height, the layout's own heights stay.
        styleSheet.getIconSize(actionIconSizeKey)?.height?.let {
            setViewHeightInConstraintLayout(headerContainer, it)
            setViewHeightInConstraintLayout(secondaryTextView1, it)
            setViewHeightInConstraintLayout(secondaryTextView2, it)
            setViewHeightInConstraintLayout(descriptiveDateContainer, it)
            setViewHeightInConstraintLayout(timeTextView, it)
        }

        styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let {
            val spacerInPixels = it.toInt()
            // Sets only the vertical padding and keeps the current horizontal padding, which
            // addPadding may later replace.
            setPadding(paddingLeft, spacerInPixels, paddingRight, spacerInPixels)
        }
    }


    private fun setLeftMarginInConstraintLayout(view: View, leftMarginSpacerKey: SpacerKey) {
        // The margin is left unchanged when the stylesheet has no value for the key or when the
        // view's params are not ConstraintLayout params; the pixel value is converted with toInt.
        styleSheet.getSpacerInPixels(leftMarginSpacerKey)?.let {
            val spacerInPixels = it.toInt()
            (view.layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = spacerInPixels
        }
    }

    private fun setViewHeightInConstraintLayout(view: View, height: Int?) {
        // A null height or non-ConstraintLayout params leave the view's height untouched.
        height ?: return
        (view.layoutParams as? ConstraintLayout.LayoutParams)?.height = height
    }

    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        primaryTextContainer.isEnabled = isEnabled
        // The date container also receives the stylesheet, since it takes it alongside the enabled
        // flag, unlike the plain isEnabled setters around it.
        descriptiveDateContainer.setEnabled(isEnabled, styleSheet)
        headerContainer.isEnabled = isEnabled
        timeTextView.isEnabled = isEnabled
        secondaryTextView1.isEnabled = isEnabled
        secondaryTextView2.isEnabled = isEnabled
        rowCta.isEnabled = isEnabled
    }

    private fun initStationButton() {
        // If the drawable or the icon builder is missing, the station icon is left unstyled with
        // no error.
        AppCompatResources.getDrawable(context, R.drawable.ic_station_ring)
                ?.let { drawable ->
                    styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)
                            ?.withIcon(drawable)
                            ?.applyStyle(stationIcon)
                }
    }

    fun setStationOnClickedListener(onClickListener: OnClickListener) {
        // The listener goes on the station icon only; its visibility is controlled separately by
        // displayStationButton.
        stationIcon.setOnClickListener(onClickListener)
    }

    fun setRowCtaOnClickedListener(onClickListener: OnClickListener) {
        // The listener is attached to rowCta whether or not setRowCta has made it visible.
        rowCta.setOnClickListener(onClickListener)
    }

    override fun getContentView(): View {
        return contentView
    }

    fun addPadding() {
        // Replaces only the horizontal padding with the MEDIUM spacer and keeps the vertical
        // padding set during styling; nothing changes if the spacer is missing.
        styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)?.let {
            val spacerInPixels = it.toInt()
            setPadding(spacerInPixels, paddingTop, spacerInPixels, paddingBottom)
        }
    }
}
