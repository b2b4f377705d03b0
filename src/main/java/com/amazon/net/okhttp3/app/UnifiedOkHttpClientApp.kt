package com.amazon.net.okhttp3.app

import com.amazon.net.okhttp3.UnifiedOkHttpClient

/**
 * The app's entry point to [UnifiedOkHttpClient]: the app injects its [UnifiedImplementation] here,
 * once, before any client is built.
 */
object UnifiedOkHttpClientApp {
    /**
     * @throws IllegalStateException if an implementation (injected or the default) is already set
     */
    @JvmStatic
    fun injectImplementation(implementation: UnifiedImplementation) {
        UnifiedOkHttpClient.injectImplementationInternal(implementation)
    }
}
