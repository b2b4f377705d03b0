package com.amazon.music.views.library.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.annotation.ColorInt

import kotlin.math.min

object StringUIUtils {
    fun highlightedMessage(
        text: String,
        stringToHighlight: String?,
        @ColorInt colorKey: Int?
    ) : SpannableString? {
        // Null is returned when either the highlight or the color is missing. A found or unfound
        // highlight still returns a spannable.
        if (stringToHighlight != null && colorKey != null) {
            val spannable = SpannableString(text)
            // Only the first occurrence is highlighted.
            val startIndexStringPreProcessing = text.indexOf(stringToHighlight.trim(), 0)
            // The end is clamped to the text length. Example: text "Hello" with highlight "lo "
            // gives a start of 3 and an end of min(5, 5) = 5.
            val endIndexStringPreProcessing = min(
                startIndexStringPreProcessing + stringToHighlight.trim().length,
                text.length
            )
            // Only highlight when the string is actually found in the text
            if (startIndexStringPreProcessing >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(colorKey),
                    startIndexStringPreProcessing,
                    endIndexStringPreProcessing,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return spannable
        }
        return null
    }
}
