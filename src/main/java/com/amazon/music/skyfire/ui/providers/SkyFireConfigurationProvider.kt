package com.amazon.music.skyfire.ui.providers

import com.amazon.music.skyfire.ui.skyfire.ServiceStage

/**
 * Which skill service the app talks to, and its url.
 */
interface SkyFireConfigurationProvider {
    val serviceStage: ServiceStage
    val isStageOverridden: Boolean
    var serviceURL: String?
}
