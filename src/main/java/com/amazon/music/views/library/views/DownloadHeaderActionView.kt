/*
 * Renders a download control for a library header as either a round icon button or a text button
 * with an icon. Setting downloadState picks the label, icon and icon color, the view id and the
 * visibility, then styles the view through a reused icon or button builder. In icon mode, onDraw
 * also draws a circular progress ring while downloading or after a download error. isTextButton,
 * isSonicRushEnabled and isInCollapsibleView are read only when a state is applied, so set them
 * before downloadState. Setting progress only triggers a redraw.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.DownloadStateModel.DownloadState
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.views.BaseButton

class DownloadHeaderActionView(
    context: Context,
    private val styleSheet: StyleSheet,
    isTextButton: Boolean = false,
    private val isInCollapsibleView: Boolean = false,
) : BaseButton(context) {

    /**
     * Chooses the primary icon builder and style over the collapsible and glass ones; a change
     * takes effect only on the next downloadState assignment.
     */
    var isSonicRushEnabled = false
    var isTextButton = isTextButton
    /**
     * Filled by updateDownloadState before updateButton runs, so updateTextButton always sees the
     * label for the current state.
     */
    var downloadText = ""

    // Stored as the sweep angle in degrees (0..360) derived from a 0..100 percentage
    @FloatRange(from = 0.0, to = 100.0)
    var progress: Float = 0f
        set(value) {
            // The percentage is clamped and then scaled to degrees, e.g. 50 gives 180 and 150 is
            // clamped to 100, giving 360; invalidate repaints the ring.
            field = value.coerceIn(0f, 100f) * 3.6f
            invalidate()
        }

    var downloadState: DownloadState = DownloadState.NO_STATE
        set(value) {
            field = value
            // Runs on every assignment, even for an unchanged value, so reassigning the same state
            // re-applies styling after flags change.
            updateDownloadState(value)
        }

    /**
     * Each color comes from the style sheet and falls back to a bundled resource when the sheet
     * has no entry.
     */
    private val defaultColor: Int =
        styleSheet.getColor(ColorKey.COLOR_PRIMARY) ?: ContextCompat.getColor(context, R.color.white)
    private val secondaryColor: Int =
        styleSheet.getColor(ColorKey.COLOR_SECONDARY) ?: ContextCompat.getColor(context, R.color.black)
    private val accentColor: Int =
        styleSheet.getColor(ColorKey.COLOR_ACCENT) ?: ContextCompat.getColor(context, R.color.blue_accent)
    private val errorColor: Int =
        styleSheet.getColor(ColorKey.COLOR_ERROR) ?: ContextCompat.getColor(context, R.color.error_red)
    private val primaryGlass3: Int =
        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3) ?: defaultColor
    private val accentGlass3: Int =
        styleSheet.getColor(ColorKey.COLOR_ACCENT, AlphaKey.GLASS_3) ?: accentColor

    /**
     * Used only as the inner border colors of the text button in the downloaded state.
     */
    private val glassOutlineBorderColorList = ColorUtil.getColorStateList(
        primaryGlass3,
        primaryGlass3,
        defaultColor,
        primaryGlass3
    )
    /**
     * Supplies the icon colors of the downloaded text button, selected in accent and pressed on an
     * accent glass background.
     */
    private val downloadStyle: StatefulStyle = StatefulStyle(
        color = secondaryColor,
        selectedColor = accentColor,
        pressedBackgroundColor = accentGlass3
    )
    /**
     * The same width is used by both ring paints and to inset the ring's bounds.
     */
    private val paintStrokeWidth = resources.getDimension(R.dimen.spacer_2)

    private val iconBuilder = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
    private val iconBuilderSR = styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
    private val iconBuilderCollapsibleRow =
        styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
    private val textButtonBuilder =
        styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.GLASS_OUTLINE)
    private val rect = RectF()
    private val progressPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = paintStrokeWidth
        isAntiAlias = true
    }
    private val progressBackgroundPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = paintStrokeWidth
        // Color 0 is fully transparent, so the background track disappears when the style sheet
        // has no glass color.
        color = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_2) ?: 0
        isAntiAlias = true
    }

    init {
        // Lets onDraw run so the progress ring is painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Draws after super, so the ring sits on top of the button. It is drawn only in icon mode
        // and only for DOWNLOADING or ERROR_DOWNLOADING.
        if (!isTextButton && downloadState in arrayOf(
                DownloadState.DOWNLOADING,
                DownloadState.ERROR_DOWNLOADING
            )
        ) displayProgress(canvas)
    }

    private fun displayProgress(canvas: Canvas?) {
        // The ring is inset by half the stroke so the stroke stays inside the view, e.g. width 48
        // and stroke 4 give a rect from 2 to 46.
        val leftMargin = paintStrokeWidth / 2
        val topMargin = leftMargin
        rect.left = leftMargin
        rect.top = topMargin
        rect.right = measuredWidth - leftMargin
        rect.bottom = measuredHeight - topMargin

        progressPaint.color =
            if (downloadState == DownloadState.ERROR_DOWNLOADING) errorColor else accentColor
        canvas?.drawArc(rect, 0f, 360f, false, progressBackgroundPaint)
        // The full track is drawn first, then the progress arc from -90 degrees (the top),
        // sweeping clockwise by the stored angle.
        canvas?.drawArc(rect, -90f, progress, false, progressPaint)
    }

    private fun updateDownloadState(state: DownloadState) {
        updateButtonId(state)
        // Made visible first; states without a branch fall to INVISIBLE, which keeps the layout
        // space.
        visibility = View.VISIBLE
        when (state) {
            DownloadState.AVAILABLE_FOR_DOWNLOAD -> {
                downloadText = context.getString(R.string.download)
                updateButton(R.drawable.ic_action_download)
            }
            DownloadState.DOWNLOADING -> {
                downloadText = context.getString(R.string.downloading)
                updateButton(R.drawable.ic_action_cancel)
            }
            DownloadState.DOWNLOADED -> {
                downloadText = context.getString(R.string.downloaded)
                updateButton(
                    if (isTextButton) R.drawable.ic_other_arrowdown
                    else R.drawable.ic_action_downloadcomplete,
                    accentColor, true
                )
            }
            DownloadState.ERROR_SYNC -> {
                downloadText = context.getString(R.string.error)
                updateButton(R.drawable.ic_navigation_refresh, errorColor)
            }
            DownloadState.ERROR_DOWNLOADING -> {
                downloadText = context.getString(R.string.error)
                updateButton(R.drawable.ic_action_download)
            }
            DownloadState.ERROR_DOWNLOAD_RETURN -> {
                downloadText = context.getString(R.string.error)
                updateButton(R.drawable.ic_action_download, errorColor)
            }
            DownloadState.REDOWNLOAD -> {
                downloadText = context.getString(R.string.redownload)
                updateButton(R.drawable.ic_navigation_refresh, accentColor)
            }
            else -> visibility = View.INVISIBLE
        }
    }

    /**
     * DOWNLOADED gets the DownloadProgress id; every other state, including NO_STATE, gets
     * DownloadButton.
     */
    private fun updateButtonId(state: DownloadState) {
        id = when (state) {
            DownloadState.DOWNLOADED -> R.id.DownloadProgress
            else -> R.id.DownloadButton
        }
    }

    /**
     * A null iconColor leaves the builder's current style untouched. downloadedState matters only
     * in text mode.
     */
    private fun updateButton(
        @DrawableRes iconRes: Int,
        @ColorInt iconColor: Int? = defaultColor,
        downloadedState: Boolean = false,
    ) {
        if (isTextButton) {
            updateTextButton(iconRes, downloadedState)
        } else {
            val icon = AppCompatResources.getDrawable(context, iconRes)
            // The Sonic Rush flag wins over the collapsible flag, which wins over the default
            // glass builder.
            val selectedIconBuilder = if (isSonicRushEnabled) {
                iconBuilderSR
            } else if (isInCollapsibleView) {
                iconBuilderCollapsibleRow
            } else {
                iconBuilder
            }
            if (icon != null)
                // The builders are fields reused across calls, so a missing icon or style leaves
                // the one set by an earlier state in place.
                selectedIconBuilder?.withIcon(icon)

            if (iconColor != null) {
                val style = getGlassIconStyleWithCustomizedIconColor(iconColor)
                style?.apply {
                    selectedIconBuilder?.withStyle(this)
                }
            }
            selectedIconBuilder?.applyStyle(view = this)
        }
    }

    /**
     * Text and icon are set only when the drawable resolves, and the style only when the style
     * sheet returns one.
     */
    private fun updateTextButton(@DrawableRes iconRes: Int, downloadedState: Boolean) {
        val icon = AppCompatResources.getDrawable(context, iconRes)
        icon?.apply {
            textButtonBuilder?.withIcon(this)?.withText(downloadText)
        }
        // update text button style
        val buttonStyle = getTextButtonStyle(downloadedState)
        buttonStyle?.apply {
            textButtonBuilder?.withStyle(this)
        }
        // apply text button style
        textButtonBuilder?.applyStyle(view = this)
    }

    /**
     * Copies the primary or glass icon style, replacing color and background with iconColor, and
     * the border with primary glass 3 or else iconColor. It returns null if the style or its
     * stateful part is missing.
     */
    private fun getGlassIconStyleWithCustomizedIconColor(@ColorInt iconColor: Int): ButtonStyle? {
        val iconStyle =
            if (isSonicRushEnabled || isInCollapsibleView) styleSheet.getIconStyle(IconStyleKey.PRIMARY)
            else styleSheet.getIconStyle(IconStyleKey.GLASS)
        val defaultColor3 = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_3)

        val statefulStyle = iconStyle?.statefulStyle?.copy(
            color = iconColor,
            backgroundColor = iconColor,
            borderColor = defaultColor3 ?: iconColor
        )
        return statefulStyle?.let { iconStyle?.copy(statefulStyle = it) }
    }

    /**
     * Outside the downloaded state, the plain glass-outline style is returned. For the downloaded
     * state, the background takes the foreground color and the selected background takes the
     * original background, inverting the button. Any missing piece yields null, so no style is
     * applied.
     */
    private fun getTextButtonStyle(downloadedState: Boolean): ButtonStyle? {
        val buttonStyle = styleSheet.getButtonStyle(ButtonStyleKey.GLASS_OUTLINE)
        if (!downloadedState) {
            return buttonStyle
        } else {
            val buttonStatefulStyle = buttonStyle?.statefulStyle
            val downloadedTextButtonStatefulStyle = if (buttonStatefulStyle != null) {
                buttonStatefulStyle.copy(
                    backgroundColor = buttonStatefulStyle.color,
                    borderColor = primaryGlass3,
                    selectedBackgroundColor = buttonStatefulStyle.backgroundColor
                )
            } else null
            val downloadedTextButtonStyle = if (downloadedTextButtonStatefulStyle != null) {
                buttonStyle?.copy(
                    statefulStyle = downloadedTextButtonStatefulStyle,
                    //add the download header action btn style
                    iconStatefulStyle = downloadStyle,
                    innerBorderColor = glassOutlineBorderColorList
                )
            } else null
            return downloadedTextButtonStyle
        }
    }
}
