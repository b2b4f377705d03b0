package com.amazon.mp3.styles

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * [MetricAffectingSpan] used for applying the text styling via [BauhausTextStyler]. It preserves
 * the weight and italic styling that the text already has.
 */
class CustomTypefaceSpan constructor(
        private val font: Typeface?
) : MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        update(textPaint)
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        update(textPaint)
    }

    private fun update(tp: TextPaint?) {
        tp?.run {
            // Keeps the paint's current bold or italic style and swaps only the family. A paint
            // with no typeface counts as NORMAL.
            val oldStyle = tp.typeface?.style ?: Typeface.NORMAL
            tp.typeface = Typeface.create(font, oldStyle)
        }
    }

}
