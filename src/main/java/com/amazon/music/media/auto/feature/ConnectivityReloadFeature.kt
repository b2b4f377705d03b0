package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates reloading the media browser's pages when the network comes back: on when the app configuration's "media_browser_connectivity_reload" flag is true.
 */
class ConnectivityReloadFeature {
    fun getRule(): Rule = BooleanConfigurationRule("media_browser_connectivity_reload")
}
