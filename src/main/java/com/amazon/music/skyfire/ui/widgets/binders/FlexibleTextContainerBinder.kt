/*
 * Fills a FlexibleTextContainerView with the collapsed line count, the expand and collapse labels,
 * and text built from the element. When richContent is present, its entries with non-null text are
 * appended in order, with HTML entries parsed in legacy mode. Otherwise the plain content is used,
 * or an empty text if it is null.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.FlexibleTextContainerElement
import Touch.WidgetsInterface.v1_0.HTMLTextElement

import android.text.Html
import android.text.SpannableStringBuilder
import android.view.ViewGroup

import com.amazon.music.views.library.views.FlexibleTextContainerView

class FlexibleTextContainerBinder : ElementBinder<FlexibleTextContainerElement, FlexibleTextContainerView>() {
    override fun createView(parent: ViewGroup?): FlexibleTextContainerView {
        return FlexibleTextContainerView(context).apply { applyStyle(styleSheet) }
    }

    override fun bind(element: FlexibleTextContainerElement, view: FlexibleTextContainerView) {
        with(view) {
            maxCollapsedLineCount = element.lineCountWhenCollapsed()
            collapseLabelText = element.collapseLabelText()
            expandLabelText = element.expandLabelText()
            text = parseContent(element)
        }
    }

    private fun parseContent(element: FlexibleTextContainerElement): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        // Only a null richContent falls back to content; an empty list, or one whose entries all
        // have null text, yields empty text.
        element.richContent()
            ?.filter { it.text() != null }
            ?.let {
                it.forEach { textElement ->
                    if (textElement is HTMLTextElement) {
                        spannableStringBuilder.append(Html.fromHtml(textElement.text(), Html.FROM_HTML_MODE_LEGACY))
                    } else {
                        spannableStringBuilder.append(textElement.text())
                    }
                }
            } ?: run {
            spannableStringBuilder.append(element.content() ?: "")
        }
        return spannableStringBuilder
    }
}
