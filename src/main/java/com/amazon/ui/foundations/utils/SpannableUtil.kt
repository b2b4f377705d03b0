package com.amazon.ui.foundations.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Utility for dealing with spannable text
 *
 */
object SpannableUtil {
    /**
     * This function makes the whole text bold except for the first occurrence of the de-emphasized text
     *
     * @returns Spannable text with everything but the de-emphasized part set in bold
     */
    fun getSpannableWithEmphasis(text: String, deemphasizedText: String): Spannable {
        // Only the first occurrence is excluded; later repeats of the de-emphasized text stay
        // bold.
        val startIndex = text.indexOf(deemphasizedText)
        val spannableText: Spannable = SpannableString(text)
        if (startIndex >= 0) {
            //This is generic function which needs a start and end index to bold some part of the string, the starting point of the string needs to end at index 0, and the end of the string to the end index of the factual string.
            setBold(spannableText, 0, startIndex) //This line of code will bold the string part of the text from index 0 till the needed start index
            setBold(spannableText, startIndex + deemphasizedText.length, text.length)//this line of code will bold the string part of the text from the needed end index till end of the factual string
        } else {
            // When the de-emphasized text does not occur, the whole string is bold.
            setBold(spannableText, 0, text.length) //if de-emphasized text is not found or returns negative index, we make the whole string bold
        }
        return spannableText
    }

    /**
     * Set Bold spans in a TextView
     *
     * @param spannableText spannable text
     * @param startIndex Start index of bold span
     * @param endIndex End index of bold span
     *
     * @returns Nothing
     */
    private fun setBold(spannableText: Spannable, startIndex: Int, endIndex: Int) {
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
