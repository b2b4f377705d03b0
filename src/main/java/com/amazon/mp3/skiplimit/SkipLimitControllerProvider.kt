package com.amazon.mp3.skiplimit

import com.amazon.mp3.skiplimit.impl.DefaultSkipLimitController
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl

/**
 * Provider class for the [DefaultSkipLimitController].
 */
object SkipLimitControllerProvider {
    /**
     * Thread-safe lazily initialized singleton instance of the default skip limit controller
     */
    val controller: DefaultSkipLimitController by lazy{
        // Every caller shares this one controller and the SkipLimitProviderImpl object it wraps.
        DefaultSkipLimitController(SkipLimitProviderImpl)
    }
}
