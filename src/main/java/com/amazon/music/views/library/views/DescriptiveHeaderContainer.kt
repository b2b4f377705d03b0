/*
 * Controls the leading slot of a descriptive row, which holds an equalizer, a row number, an
 * instant-play button and a call-to-action icon. showEqualizer, setRowNumber,
 * showInstantPlaybackIcon and setRowCta call cleanViews first, so only their own view stays
 * visible. showRowNumber and showRowCta only hide the equalizer and the instant-play icon, so the
 * row number and the call-to-action can appear together. initViewStyling applies the indicator,
 * font and margin styles from a style sheet.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.IndicatorSizeKey
import com.amazon.music.views.library.styles.keys.IndicatorStyleKey
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

class DescriptiveHeaderContainer : FrameLayout {

    private val equalizer: PlayNotificationIcon by lazy { findViewById(R.id.equalizer) }
    private val rowNumberTextView: TextView by lazy { findViewById(R.id.row_number) }
    private val instantPlayIcon: BaseButton by lazy { findViewById(R.id.instant_play_icon) }
    private val rowCta: BaseButton by lazy { findViewById(R.id.row_cta) }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.dmmviewlibrary_descriptive_header_container, this)
    }

    /**
     * Passes the state on to the row number, instant-play and call-to-action views; the equalizer
     * is left as it is.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        rowNumberTextView.isEnabled = isEnabled
        instantPlayIcon.isEnabled = isEnabled
        rowCta.isEnabled = isEnabled
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        // Each styling step is skipped silently when the style sheet returns null for that builder
        // or size.
        styleSheet.getIndicatorBuilder(IndicatorSizeKey.SMALL, IndicatorStyleKey.PLAYBACK)?.apply {
            withIcon(context.resources.getDrawable(R.drawable.ic_play_bauhaus))?.apply {
                applyStyle(instantPlayIcon)
            }
        }
        TableRowItemView.applyFontStyle(styleSheet, rowNumberTextView, FontStyleKey.INDEX)
        // The SMALL icon size is used for both margin arguments of the equalizer.
        styleSheet.getIconSize(IconSizeKey.SMALL)?.iconSize?.let {
            LayoutParamUtils.setLayoutMargins(equalizer, it.toInt(), it.toInt(), false)
        }
    }

    fun showEqualizer(isPlaying: Boolean) {
        cleanViews()
        equalizer.visibility = VISIBLE
        equalizer.setIsPlaying(isPlaying)
    }

    fun setRowNumber(rowNumber: String?) {
        cleanViews()
        // A null or empty row number keeps the text view hidden, while its text is still set.
        rowNumberTextView.visibility = if (TextUtils.isEmpty(rowNumber)) GONE else VISIBLE
        rowNumberTextView.text = rowNumber
    }

    /**
     * Leaves the call-to-action and the current row number text untouched.
     */
    fun showRowNumber() {
        equalizer.visibility = GONE
        instantPlayIcon.visibility = GONE
        rowNumberTextView.visibility = VISIBLE
    }

    fun showInstantPlaybackIcon() {
        cleanViews()
        instantPlayIcon.visibility = VISIBLE
    }

    fun showRowCta() {
        rowCta.visibility = VISIBLE
        equalizer.visibility = GONE
        instantPlayIcon.visibility = GONE
    }

    /**
     * showRowCta is a drawable resource id passed to getDrawable. The view becomes visible even if
     * the drawable or the MICRO/SONIC_RUSH icon builder is missing, in which case no style is
     * applied.
     */
    fun setRowCta(styleSheet: StyleSheet, showRowCta: Int) {
        cleanViews()
        rowCta.visibility = VISIBLE
        val iconBuilder = styleSheet.getIconBuilder(IconSizeKey.MICRO, IconStyleKey.SONIC_RUSH)
        context?.getDrawable(showRowCta)?.let {
            iconBuilder?.withIcon(it)?.apply {
                applyStyle(rowCta)
            }
        }
    }

    fun cleanViews() {
        equalizer.visibility = GONE
        rowNumberTextView.visibility = GONE
        instantPlayIcon.visibility = GONE
        rowCta.visibility = GONE
    }
}
