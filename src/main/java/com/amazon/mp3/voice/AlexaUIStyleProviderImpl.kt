/*
 * Supplies the Alexa UI's text font and button styles from the app's style sheet, which arrives
 * asynchronously. The constructor subscribes to the style sheet observable on the computation
 * scheduler and receives each sheet on the main thread, storing the latest one in a field. Every
 * getter reads that field, so each returns null until the first sheet has been delivered, and
 * callers must handle null.
 */
package com.amazon.mp3.voice

import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.voice.ui.AlexaUIStyleProvider
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.views.BaseButton
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Provides styles for the Alexa UI from the app's style sheet.
 */
class AlexaUIStyleProviderImpl : AlexaUIStyleProvider {
    /**
     * Replaced by each sheet the observable emits; stays null before the first emission.
     */
    private var styleSheet: StyleSheet? = null

    init {
        StyleSheetProvider.getStyleSheetObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { styleSheet = it }
    }

    /**
     * Provides style info for the texts on AlexaUI.
     */
    override fun getAlexaTextFontStyle(): FontStyle? {
        return styleSheet?.getFontStyle(FontStyleKey.PRIMARY)
    }

    /**
     * Provides style info for button on AlexaUI.
     */
    override fun getHintButtonStyleBuilder(): BaseButton.StyleBuilder? {
        val buttonStyle = styleSheet?.getButtonStyle(ButtonStyleKey.GLASS)
        // Medium button size with its vertical margin copied to zero, so the hint button carries
        // no vertical margin.
        val buttonSize =
                styleSheet?.getButtonSize(ButtonSizeKey.MEDIUM)?.copy(marginVertical = 0)

        // A builder is returned only when both the style and the size resolve; a missing key or a
        // missing sheet gives null.
        return if (buttonStyle != null && buttonSize != null) {
            BaseButton.StyleBuilder()
                    .withStyle(buttonStyle)
                    .withSize(buttonSize)
        } else {
            null
        }
    }

    override fun getNegativeButtonStyleBuilder(): BaseButton.StyleBuilder? {
        // Negative buttons use the outline style and positive buttons the solid style, both in
        // medium size.
        return styleSheet?.getButtonBuilder(buttonSizeKey = ButtonSizeKey.MEDIUM, buttonStyleKey = ButtonStyleKey.OUTLINE)
    }

    override fun getPositiveButtonStyleBuilder(): BaseButton.StyleBuilder? {
        return styleSheet?.getButtonBuilder(buttonSizeKey = ButtonSizeKey.MEDIUM, buttonStyleKey = ButtonStyleKey.SOLID)
    }

}
