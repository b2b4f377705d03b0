/*
 * A BaseButton used for the agree action. initButton takes the style sheet's builder for a medium
 * solid button, sets the given text and applies the result to this button.
 */
package com.amazon.mp3.voice.onboarding.view

import android.content.Context
import android.util.AttributeSet
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton

class OnboardingPositiveButton : BaseButton {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun initButton(styleSheet: StyleSheet, text: String) {
        // A null builder skips both steps, so the button stays unstyled and does not get this
        // text.
        styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
            ?.withText(text)
            ?.applyStyle(this)
    }

}
