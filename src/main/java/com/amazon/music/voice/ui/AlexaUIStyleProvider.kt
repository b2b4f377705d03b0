package com.amazon.music.voice.ui

import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.views.BaseButton

/**
 * The app's styles for the Alexa UI's text and buttons; null while no style is known.
 */
interface AlexaUIStyleProvider {
    fun getAlexaTextFontStyle(): FontStyle?

    fun getHintButtonStyleBuilder(): BaseButton.StyleBuilder?

    fun getNegativeButtonStyleBuilder(): BaseButton.StyleBuilder?

    fun getPositiveButtonStyleBuilder(): BaseButton.StyleBuilder?
}
