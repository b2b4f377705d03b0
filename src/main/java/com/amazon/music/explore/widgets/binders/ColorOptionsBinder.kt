/*
 * Renders a ColorOptionsElement as a row of ringed color dots followed by a caption. bind rebuilds
 * the dot row from scratch on each call. It turns every color option into a dot through
 * createAndBindColorView and drops any option whose value does not parse. It then styles the
 * caption and sets its text.
 */
package com.amazon.music.explore.widgets.binders

import Touch.WidgetsInterface.v1_0.ColorOptionsElement
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.amazon.music.explore.R
import com.amazon.music.explore.widgets.views.ColorOptionsView
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.plusAssign
import com.amazon.music.skyfire.ui.widgets.binders.ElementBinder
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty

class ColorOptionsBinder : ElementBinder<ColorOptionsElement, ColorOptionsView>() {
    override fun createView(parent: ViewGroup?): ColorOptionsView = ColorOptionsView(context)

    override fun bind(element: ColorOptionsElement, view: ColorOptionsView) {
        val defaultPadding = context.resources.getDimension(R.dimen.spacer_8).toInt()
        // Cleared first so a rebound view does not keep dots from the previous element.
        view.colorContainer.removeAllViews()
        view.colorContainer += element.colors().mapNotNull { colorOption ->
            val dot = createAndBindColorView(colorOption)
            dot?.layoutParams =
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Fresh margin params start at zero, so only the right margin, spacer_8,
                    // separates neighbouring dots.
                    setMargins(leftMargin, topMargin, defaultPadding, bottomMargin)
                }
            dot
        }
        // Collapse follows the raw color list, not the parsed dots.
        view.colorContainer.collapseIf(element.colors().isEmpty())
        view.text.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        view.text.text = element.text()
        view.text.collapseIfEmpty()
    }

    private fun createAndBindColorView(colorOption: Map<String, String>): View? {
        // Only the first value of each option map is read as the color string.
        val colorValue = colorOption.values.first()

        val color = try {
            Color.parseColor(colorValue)
        } catch (e: IllegalArgumentException) {
            null
        }

        if (color == null) {
            return null
        } else {
            // mutate keeps the fill and stroke set here from changing other users of the color_dot
            // drawable.
            val drawable = (context.getDrawable(R.drawable.color_dot)?.mutate() as GradientDrawable).apply {
                setColor(color)
                // Compare the contrast between the color in color option and the background of the view.
                // Cannot compare the contrast between the color in color option and its inner dot
                // since they are the same color. The contrast between the inner dot and its stroke is always 1.
                val backgroundColor = ColorUtils
                    .setAlphaComponent(ContextCompat.getColor(context, R.color.background_color), 255)
                // The background is made fully opaque first because ColorUtils.calculateContrast
                // rejects a translucent background.
                val contrast = ColorUtils.calculateContrast(color, backgroundColor)
                // A dot whose contrast ratio against the background is under 4.5 gets a white ring
                // so it stays visible. For example, a dot that matches the background has a ratio
                // of 1 and gets the white ring. Otherwise the ring takes the dot's own color.
                val strokeColor = if (contrast < 4.5) {
                    Color.parseColor("#FFFFFF")
                } else {
                    color
                }
                setStroke(context.resources.getDimension(R.dimen.spacer_2).toInt(), strokeColor)
            }

            val colorView = ImageView(context)
            colorView.background = drawable

            return colorView
        }
    }
}
