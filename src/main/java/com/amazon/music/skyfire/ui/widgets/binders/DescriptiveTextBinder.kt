/*
 * Renders a descriptive text element in a text container view, with an optional footer set as the
 * ellipse label. The body is built as one spannable string: each item adds its secondary text in a
 * colored span, followed by its plain primary text. Items after the first are joined by the
 * element's interpunct when it is not blank, and by a single space when it is.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.DescriptiveTextWidgetElement

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.skyfire.ui.widgets.views.TextContainerView

import org.apache.commons.lang3.StringUtils

class DescriptiveTextBinder : ElementBinder<DescriptiveTextWidgetElement, TextContainerView>() {
    /**
     * The stylesheet is applied once, when the view is created, not on each bind.
     */
    override fun createView(parent: ViewGroup?) = TextContainerView(context).apply {
        applyStyle(styleSheet)
    }

    override fun bind(element: DescriptiveTextWidgetElement, view: TextContainerView) {
        // The footer is taken only when it is non-empty, which also makes the `!!` hold; otherwise it is cleared.
        if (StringUtils.isNotEmpty(element.footer()))
            view.ellipseLabelText = element.footer()!!
        else
            view.ellipseLabelText = ""
        view.setText(parseContent(element))
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    /**
     * For example, with interpunct "|" and items (s1, p1) and (s2, p2), the first item has no
     * separator because the builder is still empty, and the result is "s1 p1 | s2 p2". Null items
     * are skipped, and a null item list gives empty text.
     */
    private fun parseContent(element: DescriptiveTextWidgetElement): CharSequence {
        val interpunct = element.interpunct()
        return SpannableStringBuilder().apply {
            element.textWidgetItems()?.filterNotNull()?.forEach {
                // The separator is highlighted together with the secondary text
                val separator = if (this.isNotEmpty()) {
                    (if (StringUtils.isNotBlank(interpunct)) " $interpunct " else " ")
                } else ""
                // The span is exclusive at both ends, so the primary text appended next does not
                // take on the color.
                append("$separator${it.secondaryText()}", ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" ${it.primaryText()}")
            }
        }
    }
}
