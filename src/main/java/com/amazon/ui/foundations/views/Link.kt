/*
 * Link is a TextView that shows a run of plain and clickable text segments joined into one
 * SpannableStringBuilder. LinkStringBuilder collects the segments in order, along with optional
 * font and link styles, and build() creates a Link, applies the styles and then appends each
 * segment. A clickable segment gets a TouchableSpan colored from the link style's stateful colors.
 * Toggling the enabled state swaps these spans between the enabled and disabled kinds and then
 * sets the text again.
 */
package com.amazon.ui.foundations.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.styles.LinkStyle
import com.amazon.ui.foundations.utils.LinkTouchMovementMethod
import com.amazon.ui.foundations.utils.TouchableSpan

class Link
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var fontStyle: FontStyle? = null
    private var linkStyle: LinkStyle? = null
    private var spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder()
    // Each link's own builder is the key, holding its click handler, so setEnabled can rebuild
    // that link's span later.
    private var linkTextMap: LinkedHashMap<SpannableStringBuilder, (() -> Unit)> = LinkedHashMap()

    init {
        movementMethod = LinkTouchMovementMethod.getInstance()
        // LinkTouchMovementMethod passes taps to the spans, and the transparent highlight hides
        // the selection tint a TextView draws on a tapped span.
        highlightColor = Color.TRANSPARENT
    }

    class LinkStringBuilder {
        private var builderFontStyle: FontStyle? = null
        private var builderLinkStyle: LinkStyle? = null

        /**
         * A null value marks a plain segment. The map keeps the order in which keys first arrive,
         * so appending the same text twice leaves one segment in its first position, holding the
         * last value given.
         */
        private var builderTextMap: LinkedHashMap<String, (() -> Unit)?> = LinkedHashMap()

        fun withFontStyle(fontStyle: FontStyle) = apply {
            builderFontStyle = fontStyle
        }

        fun withLinkStyle(linkStyle: LinkStyle) = apply {
            builderLinkStyle = linkStyle
        }

        fun append(text: String) = apply {
            builderTextMap[text] = null
        }

        fun appendLink(linkText: String, onClick: () -> Unit) = apply {
            builderTextMap[linkText] = onClick
        }

        /**
         * Highlights the first instance of a substring and adds a click handling.
         *
         * @param linkSubstring the substring to highlight
         * @param onClick the function to run on a click event
         */
        fun setLinkSubstring(text: String, linkSubstring: String, onClick: () -> Unit): LinkStringBuilder {
            // For example, text "Read terms now" with "terms" gives start 5 and end 10, which
            // produces the segments "Read ", the link "terms" and " now".
            val linkStartIndex = text.indexOf(linkSubstring)

            // We will not set link substring
            if (linkStartIndex == -1) {
                return this
            }

            val linkEndIndex = linkStartIndex + linkSubstring.length
            return setLinkSubstringWithIndex(text, linkStartIndex, linkEndIndex, onClick)
        }

        /**
         * Highlights a substring of the text and adds a click handling,
         * using the provided the start and end index.
         *
         * @param linkStart the starting index
         * @param linkEnd the ending index (exclusive)
         * @param onClick the function to run on a click event
         */
        fun setLinkSubstringWithIndex(text: String, linkStart: Int, linkEnd: Int, onClick: () -> Unit): LinkStringBuilder {
            // The check covers only the outer bounds. Any other bad range is left to substring,
            // which throws on its own.
            if (linkStart < 0 || linkEnd > text.length) {
                throw IllegalArgumentException("Should use a valid link start and end index")
            }

            append(text.substring(0, linkStart))
            val linkText = text.substring(linkStart, linkEnd)
            appendLink(linkText, onClick)
            append(text.substring(linkEnd, text.length))

            return this
        }

        /**
         * The link style is set before any segment is added because addLinkText reads it to pick
         * the span colors. A freshly built view is enabled, so the links start out clickable.
         */
        fun build(context: Context) = Link(context).apply {
            builderFontStyle?.let {
                setFontStyle(it)
            }
            builderLinkStyle?.let {
                setLinkStyle(it)
            }
            builderTextMap.forEach { (text, onClick) ->
                if (onClick == null) {
                    addText(text)
                } else {
                    addLinkText(text, onClick)
                }
            }
            create()
        }
    }

    private fun setFontStyle(fontStyle: FontStyle) {
        this.fontStyle = fontStyle
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontStyle.fontSize.textSize.toFloat())
        setTextColor(fontStyle.color)
    }

    private fun setLinkStyle(linkStyle: LinkStyle) {
        this.linkStyle = linkStyle
    }

    private fun addText(text: String) {
        spannableStringBuilder.append(text)
    }

    private fun addLinkText(text: String, linkClick: () -> Unit) {
        val ss = SpannableStringBuilder(text)
        setTouchableSpan(ss, linkClick)
        spannableStringBuilder.append(ss)
        linkTextMap[ss] = linkClick
    }

    // If the needed color is missing from the style, no span is attached, and the segment shows as
    // plain text.
    private fun setTouchableSpan(spannableString: SpannableStringBuilder, linkClick: () -> Unit) {
        val statefulStyle = linkStyle?.statefulStyle
        if (isEnabled) {
            val linkTextColor: Int? = statefulStyle?.color

            val linkHighlightColor: Int? = statefulStyle?.pressedColor

            val showUnderlineWhenClick = linkStyle?.showUnderlineWhenClick

            linkTextColor?.let {
                setSpan(spannableString, TouchableSpan(it, linkHighlightColor, showUnderlineWhenClick, linkClick))
            }
        } else {
            val disabledColor = statefulStyle?.disabledColor
            disabledColor?.let {
                setSpan(spannableString, TouchableSpan(it))
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        linkTextMap.forEach { (linkText, linkClick) ->
            val oldSpans = linkText.getSpans(0, linkText.length, TouchableSpan::class.java)
            // The span was copied into the outer builder when the segment was appended, so its
            // start there tells where the replacement span must go. The value -1 means it was not
            // found.
            val start = oldSpans.firstOrNull()?.let { spannableStringBuilder.getSpanStart(it) } ?: -1
            oldSpans.forEach {
                linkText.removeSpan(it)
                spannableStringBuilder.removeSpan(it)
            }
            setTouchableSpan(linkText, linkClick)
            // The new span sits only on the link's own builder until it is placed again over the
            // same range of the outer text.
            if (start >= 0) {
                linkText.getSpans(0, linkText.length, TouchableSpan::class.java).forEach {
                    spannableStringBuilder.setSpan(it, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        create()
    }

    private fun create() {
        // The spannable buffer type lets the spans in the text change later without the text being
        // rebuilt.
        setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    private fun setSpan(spannableStringBuilder: SpannableStringBuilder, touchableSpan: TouchableSpan) {
        spannableStringBuilder.setSpan(
            touchableSpan,
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
