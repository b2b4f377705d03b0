package com.amazon.music.skyfire.ui.providers

/**
 * The endpoint override set for the skill service, or null.
 */
interface EnvironmentProvider {
    val endpointOverride: String?
}
