/*
 * Inflates a layout holding one message TextView; setMessageText fills it, and setTextStyle
 * applies color, size, start alignment and horizontal padding from an optional StyleSheet.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil

open class MessageView(
    context: Context
): ConstraintLayout(context) {
    /**
     * Protected so subclasses of this open class can restyle the message view.
     */
    protected val mMessageText by lazy { findViewById<TextView>(R.id.message_text) }

    init {
        inflate(context, R.layout.dmmviewlibrary_message_layout, this)
    }

    fun setMessageText(message: String?) {
        // A null message leaves the TextView showing empty text.
        mMessageText?.text = message
    }

    /**
     * With a null sheet, color and size are skipped and padding becomes 0, but start gravity and
     * alignment are still set. A missing MINI spacer likewise gives 0 padding.
     */
    fun setTextStyle(styleSheet: StyleSheet?) {
        val mainText = styleSheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_5)
        val mainTextSize = styleSheet?.getFontSize(FontSizeKey.BODY_2)
        val spacer = styleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: 0

        mainText?.let {
            mMessageText.setTextColor(it.toInt())
        }

        mainTextSize?.let {
            FontUtil.applyFontSize(mMessageText, mainTextSize)
        }

        mMessageText.gravity = (Gravity.START)
        mMessageText.textAlignment = TEXT_ALIGNMENT_TEXT_START
        mMessageText.setPadding(spacer, 0, spacer, 0)
    }
}
