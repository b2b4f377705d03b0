package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates the "my presets" section of the media browser's library: on when the app configuration's "media_browser_my_presets" flag is true.
 */
class MyPresetsFeature {
    fun getRule(): Rule = BooleanConfigurationRule("media_browser_my_presets")
}
