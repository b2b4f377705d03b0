/*
 * Binds a plain text element into a TextView with the primary font and the primary color at glass
 * alpha, widening the right padding on extra-large screens.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.PlainTextElement
import android.view.ViewGroup
import android.widget.TextView
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.getScreenWidth
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey

/***
 * Regular text binder
 */
class PlainTextBinder : ElementBinder<PlainTextElement, TextView>() {

    override fun createView(parent: ViewGroup?): TextView {
        return TextView(context)
    }

    override fun bind(element: PlainTextElement, view: TextView) = with(view) {
        styleSheet.getGridSize(context)?.also {
            // Usable width is the screen width less a grid margin plus column gap on each side.
            val margin = it.marginSpace + it.columnSpace

            val screenWidth = context.getScreenWidth()
            val width = screenWidth - (margin * 2)
            // At XLARGE width or above, the right padding becomes a third of that width. For
            // example, a 1200 screen with a 24 margin gives a width of 1152 and right padding of
            // 384. Smaller screens keep their padding.
            if (styleSheet.getWidthScreenSizeKey(view.context) >= ScreenSizeKey.XLARGE) {
                setPadding(view.paddingLeft, view.paddingTop, width / 3, view.paddingBottom)
            }
        }
        applyFontStyle(this, styleSheet, FontStyleKey.PRIMARY)
        // The non-null assertion throws if the style sheet has no color for this key and alpha.
        val color = styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)!!
        setTextColor(color)
        text = element.text()
    }
}
