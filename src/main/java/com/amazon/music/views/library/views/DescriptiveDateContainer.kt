/*
 * Shows either a formatted date or a popularity bar in one slot of a row. The constructor inflates
 * the layout. Each show method hides the other view, and cleanViews hides both. The Sonic Rush
 * flag and the enabled state are also passed on to the popularity bar.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.utils.DurationStringUtil

class DescriptiveDateContainer: FrameLayout {

    private var isSonicRushEnabled = false
    private val dateTextView: TextView by lazy { findViewById<TextView>(R.id.date) }
    private val popularityBar: TrackPopularityBar by lazy { findViewById<TrackPopularityBar>(R.id.popularity_bar) }

    public constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(getContext(), R.layout.dmmviewlibrary_descriptive_date_container, this)
    }

    fun setSonicRushEnabled(value: Boolean) {
        isSonicRushEnabled = value
        popularityBar.setSonicRushEnabled(value)
    }

    /**
     * Not an override, because it needs the style sheet. When disabled, the bar is dimmed to the
     * GLASS_3 alpha only if the sheet defines one; otherwise it keeps its current alpha. Enabling
     * always restores full opacity.
     */
    fun setEnabled(enabled: Boolean, styleSheet: StyleSheet) {
        super.setEnabled(enabled)
        dateTextView.isEnabled = enabled
        if (!enabled) {
            styleSheet.getAlpha(AlphaKey.GLASS_3)?.toFloat()?.let {
                popularityBar.alpha = it
            }
        } else {
            popularityBar.alpha = 1f
        }
    }

    fun cleanViews() {
        dateTextView.visibility = GONE
        popularityBar.visibility = GONE
    }

    fun showPopularityBar(popularity: Double?) {
        // A null popularity returns before anything changes, so both views keep their current
        // visibility.
        if (popularity == null) return
        dateTextView.visibility = GONE
        // The bar is made visible only when show() returns true on the result of setPopularity.
        // Otherwise the date stays hidden and the bar keeps whatever visibility it had before.
        if (popularityBar.setPopularity(popularity).show()) {
            popularityBar.visibility = VISIBLE
        }
    }

    fun showDate(date: String, styleSheet: StyleSheet) {
        popularityBar.visibility = GONE
        dateTextView.apply {
            visibility = VISIBLE
            // The raw string goes through DurationStringUtil.getFormattedDate before it is
            // displayed.
            text = DurationStringUtil.getFormattedDate(date)
            TableRowItemView.applyFontStyle(styleSheet, this, FontStyleKey.SECONDARY)
        }
    }
}
