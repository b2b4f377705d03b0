/*
 * Refinement row variant that shows a title and subtitle, a blue dot while selected and a right
 * chevron. The layout is inflated in init before the icons are styled. Selection only toggles the
 * dot's visibility.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

/**
 * This view represents the ListRow type row item
 */
class RefinementFilterListRowItemView(context: Context,
                                      styleSheet: StyleSheet) :
        RefinementRowItemView(context, styleSheet) {
    /**
     * These fulfil the base class's abstract text views and are lazy, so they resolve against the
     * layout inflated in init.
     */
    override val titleTextView: TextView by lazy {findViewById<TextView>(R.id.title) }
    override val subTitleTextView: TextView by lazy { findViewById<TextView>(R.id.sub_title) }
    private val blueCircleButton: BaseButton by lazy { findViewById<BaseButton>(R.id.blue_circle) }
    private val rightChevronButton: BaseButton by lazy { findViewById<BaseButton>(R.id.right_chevron) }

    init {
        LayoutInflater
                .from(context)
                .inflate(R.layout.dmmviewlibrary_refinement_filter_list_row_item, this)
        initViewStyling()
    }

    override fun setIsSelected(isSelected: Boolean) {
        // INVISIBLE rather than GONE keeps the dot's space, so the text does not shift when
        // selection changes.
        blueCircleButton.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    protected fun initViewStyling() {
        // The icon is styled only when both the drawable and an icon builder for the key are
        // available.
        AppCompatResources.getDrawable(context, R.drawable.ic_other_circle)?.let {
            this.styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.ACCENT)?.withIcon(it)?.applyStyle(blueCircleButton)
        }
        // Both icon buttons are made non-clickable so they do not handle taps themselves.
        blueCircleButton.button.isClickable = false

        AppCompatResources.getDrawable(context, R.drawable.ic_chevron_caretright)?.let {
            this.styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)?.withIcon(it)?.applyStyle(rightChevronButton)
        }
        rightChevronButton.button.isClickable = false
    }
}
