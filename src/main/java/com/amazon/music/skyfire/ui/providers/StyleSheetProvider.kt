package com.amazon.music.skyfire.ui.providers

import androidx.lifecycle.LiveData
import com.amazon.music.views.library.styles.StyleSheet

/**
 * The current style sheet, updated when it changes.
 */
interface StyleSheetProvider {
    val styleSheet: LiveData<StyleSheet>
}
