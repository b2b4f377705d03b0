/*
 * Builds and binds a list row that shows a row number or drag handle, artwork, a title, secondary
 * texts, date, time, badges and a right-side action button, all styled from a StyleSheet. The init
 * block inflates the row layout and then runs init(), which sets visibility by size class, fonts,
 * margins and icon styles. After that, setText sends the bound strings through a size-class switch
 * that either merges the secondary texts into one line or spreads them over separate columns.
 * cleanViews puts the row back to its just-initialised state so it can be reused. setEnabled
 * pushes the enabled state down to every child. Drag support needs canDrag to be set before
 * setOnDraggedListener is called.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MotionEventCompat
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.recyclerview.DraggableItemView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.DurationStringUtil
import com.amazon.ui.foundations.views.BaseButton

/**
 * Every child view is a lazy findViewById lookup, so it is resolved on first use and then cached.
 * A lookup made before the init block inflates the layout would cache a missing view for the life
 * of the row.
 */
open class VisualRowItemView (context: Context, styleSheet: StyleSheet): TableRowItemView(context, styleSheet), DraggableItemView {
    private val rowNumber by lazy {
        findViewById<TextView>(R.id.row_number)
    }

    protected val primaryText by lazy {
        findViewById<TextView>(R.id.TrackTitle)
    }

    protected val secondaryText1 by lazy {
        findViewById<TextView>(R.id.secondary_text1)
    }

    protected val secondaryText2 by lazy {
        findViewById<TextView>(R.id.secondary_text2)
    }

    protected val secondaryText1Xlg by lazy {
        findViewById<TextView>(R.id.secondary_text1_xlg)
    }

    protected val date by lazy {
        findViewById<TextView>(R.id.date)
    }

    protected val time by lazy {
        findViewById<TextView>(R.id.time)
    }

    val rowImage by lazy {
        findViewById<ArtworkFrameView>(R.id.row_image)
    }

    protected open fun initTextStyling() {
        applyFontStyle(styleSheet, primaryText, FontStyleKey.PRIMARY)
        applyFontStyle(styleSheet, secondaryText1Xlg, FontStyleKey.SECONDARY)
        applyFontStyle(styleSheet, secondaryText1, FontStyleKey.SECONDARY)
        applyFontStyle(styleSheet, secondaryText2, FontStyleKey.SECONDARY)
        applyFontStyle(styleSheet, date, FontStyleKey.SECONDARY)
        applyFontStyle(styleSheet, time, FontStyleKey.SECONDARY)
    }

    override val overflowIcon by lazy {
        findViewById<BaseButton>(R.id.overflow_button_open)
    }

    private val primaryTextContainer by lazy {
        findViewById<LinearLayout>(R.id.primary_text_container)
    }
    private val badgingContainer by lazy {
        findViewById<LinearLayout>(R.id.badge_container)
    }
    private val primaryTextDownloadBadgeContainer by lazy {
        findViewById<FrameLayout>(R.id.primary_text_download_badge)
    }
    private val secondaryTextDownloadBadgeContainer by lazy {
        findViewById<FrameLayout>(R.id.secondary_text_download_badge)
    }
    private val draggableIcon by lazy {
        findViewById<BaseButton>(R.id.draggable_icon)
    }
    private val explicitIcon by lazy {
        findViewById<BaseButton>(R.id.explicit_icon)
    }
    private val enhancedBadge by lazy {
        findViewById<BaseButton>(R.id.enhanced_badge)
    }
    private val rightActionButton by lazy {
        findViewById<VisualRowItemRightActionButton>(R.id.right_action_icon)
    }
    private val primaryTextBadgingContainer by lazy {
        findViewById<LinearLayout>(R.id.primary_text_badging_container)
    }
    private val secondaryTextContainer by lazy {
        findViewById<LinearLayout>(R.id.secondary_text_container)
    }

    internal val contentView by lazy {
        findViewById<ConstraintLayout>(R.id.content_view)
    }

    /**
     * Setting this to true styles the drag handle, makes it visible and hides the row number.
     * Setting it to false only brings the row number back; the handle stays visible until
     * cleanViews hides it.
     */
    var canDrag: Boolean = false
        set(value) {
            field = value
            if (value) {
                initDraggableIcon()
            }
            rowNumber.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * This is computed eagerly and is declared above the init block, so it already holds its value
     * when init() runs. setRowNumber uses it for long row numbers.
     */
    private val smallRowNumberTextSize: Int = resources.getDimension(R.dimen.text_size_10).toInt()

    override val downloadButtonIcon by lazy {
        findViewById<BaseButton>(R.id.download_button_icon)
    }

    override val downloadButtonContainer by lazy {
        findViewById<View>(R.id.download_button_container) as FrameLayout
    }

    override val rowButtonContainerView: View by lazy {
        findViewById<View>(R.id.add_container) as FrameLayout
    }

    override val rowButtonView by lazy {
        findViewById<BaseButton>(R.id.add_icon)
    }

    override val rowButtonClickedImageView by lazy {
        findViewById<BaseButton>(R.id.add_complete_icon)
    }

    init {
        // The layout must be inflated before init(), because init reads the lazy child views.
        inflate(context, R.layout.dmmviewlibrary_visual_row_item, this)
        init()
    }

    override fun init() {
        super.init()
        initViewVisibility()
        initTextStyling()

        showOverflowButton(true)
        initRowButton()
        initViewMargins()
        // The play-notification icon is styled only when the stylesheet defines both the SMALL
        // icon size and the accent colour. If either is missing, the icon keeps its default look.
        styleSheet.getIconSize(IconSizeKey.SMALL)?.iconSize?.let { iconSize ->
            styleSheet.getColor(ColorKey.COLOR_ACCENT)?.let { color ->
                rowImage.setPlayNotificationIconStyle(iconSize, color)
            }
        }

        // This reads the MICRO icon size and copies that same MICRO entry with its own size value.
        // If MICRO is not defined, the result is null and the sparkle styling of the enhanced
        // badge is skipped completely.
        val prideFlagSizeToUse =
            styleSheet.getIconSize(IconSizeKey.MICRO)?.iconSize.let {
                styleSheet.getIconSize(IconSizeKey.MICRO)?.copy(iconSize = it)
            }
        prideFlagSizeToUse?.let {
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_sparkle_svg
            )?.let {
                val builder = styleSheet.getIconBuilder(IconSizeKey.MICRO, IconStyleKey.ACCENT)
                builder?.withSize(prideFlagSizeToUse)?.withIcon(it)?.applyStyle(enhancedBadge)
            }
        }
    }

    /**
     * A spacer value that the stylesheet does not define comes through as null, and
     * setContentMargins then leaves that side's margin unchanged. The title container gets a MINI
     * right margin on SMALL rows and a LARGE one on all other sizes.
     */
    private fun initViewMargins() {
        setInitialDimens()
        setContentMargins(this.rowNumber, right = styleSheet.getSpacerInPixels(SpacerKey.MINI))
        setContentMargins(
            primaryTextContainer,
            left = styleSheet.getSpacerInPixels(SpacerKey.BASE),
            right =
                if (sizeClass == SIZE.SMALL) styleSheet.getSpacerInPixels(SpacerKey.MINI)
                else styleSheet.getSpacerInPixels(SpacerKey.LARGE)
        )
        setContentMargins(this.date, right = styleSheet.getSpacerInPixels(SpacerKey.LARGE))
        setContentMargins(this.time, right = styleSheet.getSpacerInPixels(SpacerKey.LARGE))
        setContentMargins(secondaryText2, right = styleSheet.getSpacerInPixels(SpacerKey.LARGE))
        setContentMargins(
            secondaryText1Xlg,
            right = styleSheet.getSpacerInPixels(SpacerKey.LARGE)
        )
        setContentMargins(
            explicitIcon,
            left = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        )
    }

    fun setDateVisibility(visibility: Int) {
        date.visibility = visibility
    }

    /**
     * SMALL hides date, time, the XLARGE secondary text and the second secondary text. MEDIUM
     * hides the same views except time, which it leaves as it was. LARGE shows date, time and the
     * second secondary text. XLARGE swaps secondaryText1 for its XLARGE counterpart. No branch
     * makes secondaryText1 visible again.
     */
    private fun initViewVisibility() {
        when (sizeClass) {
            SIZE.SMALL -> {
                this.date.visibility = GONE
                this.time.visibility = GONE
                this.secondaryText1Xlg.visibility = GONE
                this.secondaryText2.visibility = GONE
            }

            SIZE.MEDIUM -> {
                this.date.visibility = GONE
                this.secondaryText1Xlg.visibility = GONE
                this.secondaryText2.visibility = GONE
            }

            SIZE.LARGE -> {
                this.secondaryText1Xlg.visibility = GONE
                this.date.visibility = VISIBLE
                this.time.visibility = VISIBLE
                this.secondaryText2.visibility = VISIBLE
            }

            SIZE.XLARGE -> {
                this.secondaryText1.visibility = GONE
                this.date.visibility = VISIBLE
                this.time.visibility = VISIBLE
                this.secondaryText1Xlg.visibility = VISIBLE
                this.secondaryText2.visibility = VISIBLE
            }

            else -> {}
        }
    }

    /**
     * On XLARGE the indicator goes into the badge holder beside the title, with a left margin. On
     * every other size it goes into the holder beside the secondary text, with a right margin. It
     * is removed from the target holder before being added, so binding again does not add it twice
     * to the same parent.
     */
    override fun initDownloadIndicator(state: DownloadStateModel.DownloadState) {
        this.downloadIndicatorView.let { downloadIndicatorView ->
            val linearLayoutLayoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (sizeClass == SIZE.XLARGE) {
                linearLayoutLayoutParams.leftMargin = resources.getDimension(R.dimen.spacer_8).toInt()

                primaryTextDownloadBadgeContainer?.removeView(downloadIndicatorView)
                primaryTextDownloadBadgeContainer.addView(downloadIndicatorView)
            } else {
                linearLayoutLayoutParams.rightMargin = resources.getDimension(R.dimen.spacer_8).toInt()

                secondaryTextDownloadBadgeContainer?.removeView(downloadIndicatorView)
                secondaryTextDownloadBadgeContainer.addView(downloadIndicatorView)
            }
            downloadIndicatorView.layoutParams = linearLayoutLayoutParams
            downloadIndicatorView.isEnabled = this.isEnabled
        }
    }

    override fun initExplicitIcon(isShown: Boolean) {
        if (isShown) {
            // When explicitBadgeBuilder is null, the icon is made visible without any styling
            // applied.
            explicitBadgeBuilder?.applyStyle(explicitIcon)
            explicitIcon.visibility = VISIBLE
        } else {
            explicitIcon.visibility = GONE
        }
    }

    fun initEnhancedBadge(isShown: Boolean) {
        enhancedBadge.visibility = if (isShown) VISIBLE else GONE
    }

    /**
     * This undoes everything a bind can change: texts, artwork, alpha, badges, the handle, the
     * right action button and the size-based visibility. Because it calls setRowNumber with an
     * empty string, the row number also goes back to the normal INDEX font size.
     */
    open fun cleanViews() {
        this.rowImage.alpha = 1F
        this.rowImage.setArtworkImageDrawable(null)
        this.primaryText.text = ""
        this.secondaryText1.text = ""
        this.secondaryText2.text = ""
        this.secondaryText1Xlg.text = ""
        setRowNumber("")
        this.date.text = ""
        this.time.text = ""
        badgingContainer?.removeAllViews()
        primaryTextDownloadBadgeContainer?.removeAllViews()
        secondaryTextDownloadBadgeContainer?.removeAllViews()
        draggableIcon.visibility = GONE
        explicitIcon.visibility = GONE
        enhancedBadge.visibility = GONE
        rightActionButton.reset()
        // This must run last, because it restores the visibility that setText, setDateVisibility
        // or setSecondaryTextContainerVisibility may have changed while the row was bound.
        initViewVisibility();
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        primaryText.isEnabled=enabled
        secondaryText1.isEnabled=enabled
        secondaryText2.isEnabled=enabled
        secondaryText1Xlg.isEnabled=enabled
        date.isEnabled=enabled
        time.isEnabled=enabled
        rowNumber.isEnabled=enabled
        draggableIcon.isEnabled=enabled
        // The containers hold badges that are added at run time, so they are walked child by child
        // instead of being listed as fields.
        updateEnabledStateForViewGroup(badgingContainer, enabled)
        updateEnabledStateForViewGroup(primaryTextDownloadBadgeContainer, enabled)
        updateEnabledStateForViewGroup(secondaryTextDownloadBadgeContainer, enabled)
        explicitIcon.isEnabled=enabled
        enhancedBadge.isEnabled=enabled

        // A disabled row dims its artwork to the GLASS_3 alpha. If that alpha is not defined, or
        // the row is enabled, the artwork stays fully opaque.
        styleSheet.getAlpha(AlphaKey.GLASS_3).let {
            if (!enabled && it != null) {
                rowImage.alpha = it
            } else {
                rowImage.alpha = 1F
            }
        }
    }

    override fun isDraggingEnabled(): Boolean {
        return canDrag
    }

    fun showShuffleIcon() {
        showShuffleOrStationIcon(isShuffle = true)
    }

    fun showStationIcon() {
        showShuffleOrStationIcon(isShuffle = false)
    }

    /**
     * The right margins of the title badging and secondary text containers are set to LARGE even
     * when no icon builder is available and the button is not shown.
     */
    private fun showShuffleOrStationIcon(isShuffle: Boolean) {
        val type = if (isShuffle) VisualRowItemRightActionButton.ActionType.SHUFFLE else VisualRowItemRightActionButton.ActionType.STATION
        styleSheet.getIconBuilder(actionIconSizeKey, IconStyleKey.PRIMARY)?.let {
            rightActionButton.show(type, it)
        }
        setContentMargins(
            primaryTextBadgingContainer,
            right =
                styleSheet.getSpacerInPixels(
                    SpacerKey.LARGE
                )
        )
        setContentMargins(
            secondaryTextContainer,
            right =
                styleSheet.getSpacerInPixels(
                    SpacerKey.LARGE
                )
        )
    }

    /**
     * Only direct children are updated. Views nested deeper inside those children keep their
     * previous enabled state.
     */
    private fun updateEnabledStateForViewGroup(viewGroup: ViewGroup, enabled: Boolean) {
        viewGroup.isEnabled = enabled
        for (i in 0 until viewGroup.childCount) {
            viewGroup.getChildAt(i).isEnabled = enabled
        }
    }

    /**
     * The touch listener is attached only if canDrag is already true when this is called, so
     * canDrag must be set first. Passing null does nothing, and any listener attached earlier
     * stays in place.
     */
    override fun setOnDraggedListener(onDragged: (() -> Unit)?) {
        onDragged?.let {
            if (canDrag) {
                // Touching down on the handle starts the drag; the touch itself is not consumed
                draggableIcon.setOnTouchListener { _, motionEvent ->
                    when (MotionEventCompat.getActionMasked(motionEvent)) {
                        MotionEvent.ACTION_DOWN -> onDragged.invoke()
                    }
                    false
                }
            }
        }
    }

    /**
     * The handle is styled only if the stylesheet has a TINY PRIMARY icon builder. If the handle
     * drawable cannot be loaded, the builder is applied without an icon. Either way the handle
     * becomes visible.
     */
    private fun initDraggableIcon() {
        val iconBuilder =
            styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)
        iconBuilder?.let {
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_other_handle
            )?.let {
                iconBuilder.withIcon(it)
            }
            it.applyStyle(draggableIcon)
        }

        draggableIcon.visibility = VISIBLE
    }

    fun hideRowNumber() {
        rowNumber.visibility = GONE
    }

    /**
     * This hides the row number and the overflow button but leaves the drag handle and the right
     * action button as they are.
     */
    fun hideForSuggestion() {
        rowNumber.visibility = GONE
        overflowIcon.visibility = GONE
    }

    /**
     * The existing layout params must be margin params, because a plain ViewGroup.LayoutParams
     * fails the cast with ClassCastException. A view that has no params yet gets new wrap-content
     * ConstraintLayout params. Only the sides passed as non-null are changed; for example, right =
     * 24 changes rightMargin alone.
     */
    private fun setContentMargins(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        var layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams?
        if (layoutParams == null) {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = layoutParams
        }
        left?.let { layoutParams.leftMargin = it }
        right?.let { layoutParams.rightMargin = it }
        top?.let { layoutParams.topMargin = it }
        bottom?.let { layoutParams.bottomMargin = it }
    }

    private fun setInitialDimens() {
        // This pads the top and bottom with the SMALL spacer and keeps the existing left and right
        // padding.
        styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.let {
            setPadding(paddingLeft, it, paddingRight, it)
        }
    }

    /**
     * The row number and the title are always set. Which secondary, date and time views get their
     * text depends on the size class.
     */
    override fun setText(
        rowNumberText: String?,
        primaryTextValue: String,
        secondary1Text: String?,
        secondary2Text: String?,
        dateText: String?,
        timeText: String?
    ) {
        setRowNumber(rowNumberText)
        primaryText.text = primaryTextValue
        initDynamicTextCombination(secondary1Text, secondary2Text, dateText, timeText)
    }

    /**
     * A null text has no length and gets the normal style. For example, "1000" gets the small size
     * and "999" gets the normal size.
     */
    private fun setRowNumber(text: String?) {
        // Row numbers with four or more characters use a smaller text size
        if (text?.length?.let { it >= 4 } == true) {
            applyFontStyle(styleSheet, rowNumber, FontStyleKey.INDEX, smallRowNumberTextSize)
        } else {
            applyFontStyle(styleSheet, rowNumber, FontStyleKey.INDEX)
        }
        rowNumber.text = text
    }

    private fun initDynamicTextCombination(
        secondary1Text: String?,
        secondary2Text: String?,
        dateText: String?,
        timeText: String?
    ) {
        // If the size class is none of the four handled values, the secondary, date and time views
        // keep whatever text they had before.
        when (sizeClass) {
            SIZE.SMALL -> initTextForSmallScreen(secondary1Text, secondary2Text)
            SIZE.MEDIUM -> initTextForMedScreen(secondary1Text, secondary2Text, timeText)
            SIZE.LARGE -> initTextForLgScreen(secondary1Text, secondary2Text, dateText, timeText)
            SIZE.XLARGE -> initTextForXlgScreen(secondary1Text, secondary2Text, dateText, timeText)
            else -> {}
        }
    }

    private fun initTextForSmallScreen(secondary1Text: String?, secondary2Text: String?) {
        mergeAndSetSecondaryText(secondary1Text, secondary2Text)
    }

    private fun initTextForMedScreen(
        secondary1Text: String?,
        secondary2Text: String?,
        timeText: String?
    ) {
        // SMALL and MEDIUM both put the two secondary strings on one line. MEDIUM also shows the
        // time, but only when timeText is non-null.
        mergeAndSetSecondaryText(secondary1Text, secondary2Text)
        timeText?.let {
            setAndDisplayTime(timeText)
        }
    }

    private fun initTextForLgScreen(
        secondary1Text: String?,
        secondary2Text: String?,
        dateText: String?,
        timeText: String?
    ) {
        // LARGE keeps the two secondary texts in separate views. A null date or time leaves that
        // view as initViewVisibility set it.
        secondaryText1.text = secondary1Text
        secondaryText2.text = secondary2Text
        secondaryText2.visibility = VISIBLE
        timeText?.let {
            setAndDisplayTime(timeText)
        }
        dateText?.let {
            setAndDisplayDate(dateText)
        }
    }

    private fun initTextForXlgScreen(
        secondary1Text: String?,
        secondary2Text: String?,
        dateText: String?,
        timeText: String?
    ) {
        timeText?.let {
            setAndDisplayTime(timeText)
        }
        dateText?.let {
            setAndDisplayDate(dateText)
        }
        // On XLARGE the first secondary text goes into the XLARGE-only view, because
        // initViewVisibility hides secondaryText1 at this size.
        secondaryText1Xlg.text = secondary1Text
        secondaryText2.text = secondary2Text
    }

    /**
     * The two texts are joined with a middle dot only when the second one is non-empty. ("Artist",
     * "Album") gives "Artist · Album". ("Artist", "") or ("Artist", null) gives "Artist". (null,
     * "Album") gives " · Album".
     */
    private fun mergeAndSetSecondaryText(secondary1Text: String?, secondary2Text: String?) {
        val combinedText = if (!TextUtils.isEmpty(secondary2Text)) (secondary1Text ?: "") +
                " \u00b7 " + (secondary2Text ?: "") else secondary1Text
        secondaryText1.text = combinedText
    }

    private fun setAndDisplayDate(dateText: String?) {
        // Each date column gets the same fixed width from the size_100 dimension, set after the
        // formatted date is assigned.
        date.text = dateText?.let { DurationStringUtil.getFormattedDate(it) }
        date.visibility = VISIBLE
        date?.width = context.getResources().getDimension(R.dimen.size_100).toInt()
    }

    private fun setAndDisplayTime(timeText: String?) {
        // The time gets the fixed width of the spacer_64 dimension. Callers only reach this with a
        // non-null timeText.
        time.text = DurationStringUtil.getFormattedDuration(timeText)
        time.visibility = VISIBLE
        time?.width = context.getResources().getDimension(R.dimen.spacer_64).toInt()
    }

    /**
     * The lazy property still holds the view after its id changes. However, looking up
     * R.id.TrackTitle afterwards will no longer find it.
     */
    fun setPrimaryTextId(id: Int) {
        primaryText.id = id
    }

    fun setStationOnClickedListener(onClickListener: OnClickListener) {
        rightActionButton.setOnClickListener(onClickListener)
    }

    /**
     * When the missing SD card icon is the right action button, it is shown with an empty style
     * builder or hidden for the MISS_SD_CARD type. Otherwise initMissingSDCardIcon runs first and
     * the superclass handles the request.
     */
    override fun showSDCardIcon(show: Boolean) {
        (missingSDCardIcon as? VisualRowItemRightActionButton)?.let {
            if (show) {
                it.show(VisualRowItemRightActionButton.ActionType.MISS_SD_CARD, BaseButton.StyleBuilder())
            } else {
                it.hide(VisualRowItemRightActionButton.ActionType.MISS_SD_CARD)
            }
        } ?: run {
            initMissingSDCardIcon()
            super.showSDCardIcon(show)
        }
    }

    fun setSecondaryTextContainerVisibility(isVisible: Boolean) {
        if (isVisible) {
            secondaryTextContainer?.visibility = VISIBLE
        } else {
            secondaryTextContainer?.visibility = GONE
        }
    }

    override fun getContentView(): View {
        return contentView
    }

    /**
     * The same right action button used for shuffle and station actions also serves as the missing
     * SD card icon.
     */
    override val missingSDCardIcon: BaseButton
        get() = rightActionButton

    var wasOriginallySuggestionView = false;

    /**
     * This resets the row icon for former suggestions and then clears the flag, so the next bind
     * starts as a regular row.
     */
    fun resetRowButton() {
        resetRowIconForFormerSuggestions()
        wasOriginallySuggestionView = false
    }
}
