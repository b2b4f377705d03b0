/*
 * Extension helpers that place a MaterialButton's icon at the end of its text, forward font size
 * and style changes on a TextView to FontUtil, and turn a FontStyle into an anti-aliased
 * TextPaint.
 */
package com.amazon.ui.foundations.utils

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.amazon.ui.foundations.styles.FontSize
import com.amazon.ui.foundations.styles.FontStyle
import com.google.android.material.button.MaterialButton

fun MaterialButton.setRightIcon() {
    // The icon goes in the end slot and the start, top and bottom slots are cleared; the relative
    // variant follows layout direction, so in right-to-left layouts the icon ends up on the left.
    TextViewCompat.setCompoundDrawablesRelative(this, null, null,
        this.icon, null)
}

internal fun TextView.applyFontSize(fontSize: FontSize) = FontUtil.applyFontSize(this, fontSize)
internal fun TextView.applyFontStyle(fontStyle: FontStyle) = FontUtil.applyFontStyle(this, fontStyle)

internal fun FontStyle.toPaint(context: Context) : TextPaint {
    val scale = context.resources.displayMetrics.scaledDensity
    val density = context.resources.displayMetrics.density

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    textPaint.typeface = typeface
    // The size is multiplied by density and divided by scaledDensity, so the user's font scale is
    // cancelled out; e.g. textSize 16, density 2, scaledDensity 2.5 gives 16 * 2 / 2.5 = 12.8 px.
    textPaint.textSize = (fontSize.textSize * density) / scale
    textPaint.color = color
    return textPaint
}
