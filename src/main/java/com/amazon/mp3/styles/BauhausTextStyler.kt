package com.amazon.mp3.styles

import android.text.SpannableStringBuilder
import android.view.Menu
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey

/**
 * Utility which allows processing titles of elements, applying the primary font of the current style sheet.
 */
class BauhausTextStyler {

    @Suppress("MagicNumber")
    private var styleSheet: StyleSheet? = null

    /**
     * The publisher is a BehaviorSubject, so a styler built after the sheet is ready still gets
     * it. Until then styleSheet stays null and text passes through unstyled.
     */
    init {
        StyleSheetProvider.getStyleSheetObservable()
                .subscribe { given -> styleSheet = given }
    }

    /**
     * Applies the primary typeface to the titles of the given menu.
     */
    fun styleMenu(menu: Menu) {
        val size = menu.size()
        for (i in 0 until size) {
            val menuItem = menu.getItem(i)
            menuItem.title?.let {
                menuItem.title = styleText(it)
            }
        }
    }

    /**
     * Applies the style to the text
     */
    fun styleText(text: CharSequence): CharSequence {
        // With no sheet yet, or no primary font, the text is returned unchanged.
        val stylesheetCopy = styleSheet ?: return text
        val fontStyle = stylesheetCopy.getFontStyle(FontStyleKey.PRIMARY) ?: return text
        val typeface = fontStyle.typeface
        // The span covers the whole text, from 0 to length.
        return SpannableStringBuilder(text).apply { setSpan(CustomTypefaceSpan(typeface), 0, length, 0) }
    }

}
