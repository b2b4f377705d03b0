package com.amazon.music.skyfire.ui.providers.impl

import com.amazon.music.skyfire.core.network.CapabilitiesInfo

/**
 * Default implementation of CapabilitiesInfo: the client announces no feature flags.
 */
class DefaultCapabilitiesInfoProvider : CapabilitiesInfo {
    override fun featureFlags(): List<String> = emptyList()
}
