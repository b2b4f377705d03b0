package com.amazon.music.share.menu.providers

import com.amazon.music.views.library.styles.StyleSheet

/**
 * Provider for acquiring the appropriate StyleSheet instance for app's style
 */
interface StyleSheetProvider {
    /**
     * Provides the StyleSheet instance to use.
     */
    val styleSheet: StyleSheet?
}
