/*
 * A TextView that shows a badge from a BadgeModel, with its text, visibility and an optional
 * leading icon tinted to the current text color. It can only be created with attributes, as when
 * inflated from XML.
 */
package com.amazon.mp3.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.amazon.mp3.view.model.BadgeModel

class BadgeView : TextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setBadgeVisiblility(isVisible: Boolean) {
        isVisible.let {
            // GONE removes the badge from layout rather than leaving blank space.
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun populate(badgeModel: BadgeModel) {
        text = badgeModel.badgeText
        contentDescription = badgeModel.badgeText

        visibility = badgeModel.badgeVisibility

        badgeModel.badgeIcon?.let {
            setBadgeIcon(it.toInt())
        } ?: run {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    private fun setBadgeIcon(resId: Int) {
        val color = this.currentTextColor
        val drawable = ResourcesCompat.getDrawable(resources, resId, null)
        drawable?.setTint(color)
        if (text.isNotEmpty()) {
            // Converts 2 dp to pixels with rounding: at density 3, 2 * 3 + 0.5 = 6.5 truncates to
            // 6. When the text is empty, the padding is left at its previous value.
            compoundDrawablePadding =
                (PADDING * resources.displayMetrics.density + 0.5f).toInt()
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }

    private companion object {
        private const val PADDING = 2f
    }
}
