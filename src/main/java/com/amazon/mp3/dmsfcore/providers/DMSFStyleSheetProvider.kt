package com.amazon.mp3.dmsfcore.providers

import androidx.lifecycle.LiveData
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Hands the dmsf core library the app-wide style sheet.
 */
class DMSFStyleSheetProvider : StyleSheetProvider {
    override val styleSheet: LiveData<StyleSheet>
        get() = com.amazon.mp3.styles.StyleSheetProvider.getStyleSheet()
}
