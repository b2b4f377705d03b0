/*
 * Turns annotation spans in text, typically from annotated string resources, into visible styling.
 * setText sends only non-empty text with the SPANNABLE buffer type through getSpannableString; all
 * other text is set unchanged. getSpannableString reads each Annotation and picks a span from its
 * key and value. A textStyle key adds bold, italic or underline. A clickable key adds a blue
 * tappable span that shows the annotation's value as a toast. Unknown keys or values leave the
 * text unstyled.
 */
package com.amazon.mp3.view

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.music.find.R

class SpannableTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    /**
     * Matched against Annotation.key; annotations with other keys are skipped.
     */
    enum class SupportedAnnotations(val entry:String) {
        TEXT_STYLE("textStyle"),
        CLICKABLE("clickable")
    }

    /**
     * Values accepted for a textStyle annotation; any other value adds no span.
     */
    enum class SupportedTextStyles(val entry:String) {
        BOLD("bold"),
        ITALIC("italic"),
        UNDERLINE("underline")
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        // Only SPANNABLE, non-empty text gets annotation processing; other text is copied into
        // a SpannedString first.
        if (TextUtils.isEmpty(text) || type != BufferType.SPANNABLE) {
            super.setText(text, type)
        } else {
            // An existing SpannedString is used as is. Other text is copied into one, and that
            // copy keeps the spans of a Spanned input.
            super.setText(getSpannableString(text as? SpannedString ?: SpannedString(text)), type)
        }
    }

    private fun getSpannableString(annotatedText:SpannedString): SpannableString {
        // The copy keeps the original spans, annotations included, and new spans are added only to
        // the copy.
        val spannableText = SpannableString(annotatedText)
        annotatedText?.let {
            // Offsets are read from annotatedText, and they equal those in the copy. For example,
            // a clickable annotation over 4..8 in "Tap here" puts both new spans on 4..8.
            it.getSpans(0, it.length, Annotation::class.java).forEach { annotation ->
                when(annotation.key) {
                    SupportedAnnotations.TEXT_STYLE.entry -> {
                        when (annotation.value) {
                            SupportedTextStyles.BOLD.entry -> {
                                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
                                spannableText.setSpan(StyleSpan(Typeface.BOLD), annotatedText.getSpanStart(annotation), annotatedText.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            SupportedTextStyles.UNDERLINE.entry -> {
                                spannableText.setSpan(UnderlineSpan(), annotatedText.getSpanStart(annotation), annotatedText.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            SupportedTextStyles.ITALIC.entry -> {
                                spannableText.setSpan(StyleSpan(Typeface.ITALIC), annotatedText.getSpanStart(annotation), annotatedText.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                    SupportedAnnotations.CLICKABLE.entry -> {
                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(v: View) {
                                // For clickable annotations the value is the toast message, not a
                                // style name.
                                BauhausToastUtils.showTextToast(context, annotation.value, Toast.LENGTH_LONG)
                            }
                        }
                        spannableText.setSpan(clickableSpan, annotatedText.getSpanStart(annotation), annotatedText.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Colors the same range as the click span, so the tappable text stands
                        // out.
                        spannableText.setSpan(ForegroundColorSpan(resources.getColor(R.color.vivace_blue)), annotatedText.getSpanStart(annotation), annotatedText.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        // Returned even when no annotation matched; it then holds the original text and spans.
        return spannableText
    }
}
