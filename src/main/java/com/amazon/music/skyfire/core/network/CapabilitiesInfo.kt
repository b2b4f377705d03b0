package com.amazon.music.skyfire.core.network

/**
 * Feature flags the client sends with skill requests.
 */
interface CapabilitiesInfo {
    fun featureFlags(): List<String>?
}
