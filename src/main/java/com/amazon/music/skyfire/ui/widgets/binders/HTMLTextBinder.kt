/*
 * Styles a plain TextView with the primary font and, when the style sheet has one, the primary
 * colour at GLASS_4 alpha. It then parses the element's HTML into styled text.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.HTMLTextElement
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey

/**
 * Shows HTML text, with its links clickable.
 */
class HTMLTextBinder : ElementBinder<HTMLTextElement, TextView>() {

    override fun createView(parent: ViewGroup?): TextView {
        return TextView(context)
    }

    override fun bind(element: HTMLTextElement, view: TextView) = with(view) {
        applyFontStyle(this, styleSheet, FontStyleKey.PRIMARY)
        // If the style sheet gives no colour, the text keeps the colour it already had.
        styleSheet.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)?.let { setTextColor(it) }
        // Without this movement method, link spans still draw but do nothing when tapped.
        movementMethod = LinkMovementMethod.getInstance()
        // FROM_HTML_MODE_LEGACY puts a blank line between block-level elements.
        text = Html.fromHtml(element.text(), Html.FROM_HTML_MODE_LEGACY)
    }
}
