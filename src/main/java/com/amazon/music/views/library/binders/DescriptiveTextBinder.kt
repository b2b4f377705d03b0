/*
 * Builds one styled line from a DescriptiveTextModel's items and puts it into a TextContainerView,
 * together with the model's separator, footer and line limit. createView styles a new view from
 * the style sheet. bind then fills it through parseContent, which joins the items, and ellipsize,
 * which shortens each text to the model's maximum item length.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.amazon.music.views.library.models.DescriptiveTextModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.TextContainerView

import kotlin.reflect.KClass

import org.apache.commons.lang3.StringUtils

/**
 * A binder used to display secondary text followed by primary text for each item,
 * with items separated by a separator.
 */
class DescriptiveTextBinder(val styleSheet: StyleSheet) : UniversalBinder<TextContainerView, DescriptiveTextModel> {

    companion object {
        private val DEFAULT_PRIMARY_COLOR = Color.parseColor("#FFFFFFFF")
        private val DEFAULT_SECONDARY_COLOR = Color.parseColor("#99ffffff")
    }

    override fun getModelClass(): KClass<DescriptiveTextModel> =
            DescriptiveTextModel::class

    override fun createView(context: Context): TextContainerView {
        return TextContainerView(context).also {
            it.applyStyle(styleSheet)
        }
    }

    override fun bind(view: TextContainerView, model: DescriptiveTextModel) {
        view.text = parseContent(model)

        view.trimToken = (
            SpannableStringBuilder().append(" ${model.separator} ").apply {
                setSpan(ForegroundColorSpan(DEFAULT_PRIMARY_COLOR), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        )
        view.truncationText = model.footer
        view.alwaysDisplayTruncationText = model.alwaysDisplayFooterText
        view.maxLineCount = model.maxLineCount
        // A style sheet with no small spacer gives a margin of zero, and the same value is used
        // above and below.
        val topBottomMargin = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        view.setContentMargins(view, top = topBottomMargin, bottom = topBottomMargin)
    }

    private fun parseContent(model: DescriptiveTextModel): CharSequence {
        return SpannableStringBuilder().apply {
            // Example with separator "•": items (secondary "A", primary "B") and (no secondary,
            // primary "C") give "A" + " B", then " • " + "C", so "A B • C". A blank separator
            // gives a single space instead. An item with neither text adds nothing, so the next
            // item is still treated as the first.
            model.text.forEach {
                // The separator is only placed between items, and is always appended, even without secondary text
                var separator = if (length > 0) {
                    if (StringUtils.isNotBlank(model.separator)) " ${model.separator} " else " "
                } else ""

                it.secondaryText?.let { secondaryText ->
                    separator += ellipsize(secondaryText, model.maxItemLength, model.ellipsisText)
                }
                append(separator, ForegroundColorSpan(DEFAULT_PRIMARY_COLOR), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The space before the primary text is added only when the item has secondary
                // text.
                it.primaryText?.let { primaryText ->
                    append(((if (it.secondaryText == null) "" else " ") + ellipsize(primaryText, model.maxItemLength, model.ellipsisText)), ForegroundColorSpan(DEFAULT_SECONDARY_COLOR), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Keeps at most maxLength characters and adds the ellipsis only when text was cut. "Hello
     * World" with 5 and "..." gives "Hello...", and "Hello" stays unchanged. A negative maxLength
     * makes take throw.
     */
    private fun ellipsize(text: String, maxLength: Int, ellipsis: String) = text.run {
        val truncated = take(maxLength)
        if (length <= maxLength) truncated else "$truncated$ellipsis"
    }

}
