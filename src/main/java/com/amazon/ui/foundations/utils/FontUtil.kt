package com.amazon.ui.foundations.utils

import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.styles.FontStyle

object FontUtil {
    /**
     * applyFontSize takes in a text view and a font size, from that size it applies
     * the text size and line height to the text view
     *
     */
    fun applyFontSize(view: TextView, fontSize: FontSize) {
        //text size is given in pixels and thus we pass unit 0 (COMPLEX_UNIT_PX)
        view.setTextSize(/* unit = */0, fontSize.textSize.toFloat())

        // setLineHeight exists only from API 28 (P); on older versions only the text size changes
        // and the view keeps its existing line height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //lineHeight is given in pixels
            view.setLineHeight(fontSize.lineHeight ?: fontSize.textSize)
        }
    }

    /**
     * applyFontStyle takes a text view and a font style and applies it to the text view.
     */
    fun applyFontStyle(view: TextView, fontStyle: FontStyle) {
        applyFontSize(view, fontStyle.fontSize)
        view.typeface = fontStyle.typeface
        view.setTextColor(fontStyle.color)

        // A null allCaps counts as false, so each call resets caps instead of keeping the setting
        // from an earlier style.
        view.isAllCaps = fontStyle.allCaps == true
    }

    /**
     * applyFontStyle takes a text view and a font style along with 2 strings to be clubbed together,
     * the font style is applied accordingly and the string is set onto the text view.  This
     * function is special in that the string is injected into the font style values and thus
     * the string color and style can be overriden accordingly.
     */
    fun applyFontStyle(
            view: TextView,
            text1: String?,
            fontStyle1: FontStyle?,
            text2: String?,
            fontStyle2: FontStyle?
    ) {
        view.text = TextUtils.concat(
                getSpannableString(text1, fontStyle1),
                getSpannableString(text2, fontStyle2)
        )
    }

    fun getSpannableString(text: String?, fontStyle: FontStyle?): SpannableString {
        // Null and empty text both give an empty span string, so a missing half adds nothing to
        // the concatenated text.
        if (TextUtils.isEmpty(text)) {
            return SpannableString("")
        }

        return if (fontStyle == null) {
            SpannableString(text)
        } else {
            val spannableString = SpannableString(text)

            val colorSpan = ForegroundColorSpan(fontStyle.color)
            spannableString.setSpan(
                    colorSpan,
                    /* start */ 0,
                    /* end */ text!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Only the typeface's style bits (bold, italic) become a span; the typeface itself is
            // not carried over.
            val styleSpan = StyleSpan(fontStyle.typeface.style)
            spannableString.setSpan(
                    styleSpan,
                    /* start */ 0,
                    /* end */ text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // With a single argument AbsoluteSizeSpan takes pixels, which matches the pixel sizes
            // used in applyFontSize.
            val sizeSpan = AbsoluteSizeSpan(fontStyle.fontSize.textSize)
            spannableString.setSpan(
                    sizeSpan,
                    /* start */ 0,
                    /* end */ text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString
        }
    }

    /**
     * applyAutoSize takes a set of text sizes to apply to the given text view, it then
     * uses these preset values to determine the best fit font size that fits the container.
     * This only has an effect from API 26 on.
     */
    fun applyAutoSize(textView: TextView, sizes: List<Int>) {
        // Preset auto-sizing exists only from API 26; below that the fixed text size stays. Unit 0
        // means the preset sizes are pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeUniformWithPresetSizes(
                sizes.toIntArray(),
                0
            )
        }
    }
}
