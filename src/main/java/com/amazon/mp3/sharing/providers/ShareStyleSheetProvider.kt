/*
 * Gives the share library the app's style sheet, reading its current value each time styleSheet is
 * accessed.
 */
package com.amazon.mp3.sharing.providers

import com.amazon.music.share.menu.providers.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet

/**
 * An implementation of StyleSheetProvider interface
 */
class ShareStyleSheetProvider() : StyleSheetProvider {
    override val styleSheet: StyleSheet
        get() = com.amazon.mp3.styles.StyleSheetProvider.getStyleSheet().getValue()!!
}
