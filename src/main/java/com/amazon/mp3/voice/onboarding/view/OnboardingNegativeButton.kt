/*
 * A BaseButton used for the decline action. initButton reads the medium button size from the style
 * sheet and applies it together with a white stateful style and the given text.
 */
package com.amazon.mp3.voice.onboarding.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.views.BaseButton

class OnboardingNegativeButton : BaseButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun initButton(styleSheet: StyleSheet, text: String) {
        // If the sheet has no medium size, nothing is applied and the button keeps its layout
        // appearance and text.
        styleSheet.getButtonSize(ButtonSizeKey.MEDIUM)?.let { size ->
            StyleBuilder()
                .withSize(size)
                .withStyle(ButtonStyle(StatefulStyle(Color.WHITE)))
                .withText(text)
                .applyStyle(this)
        }
    }

}
