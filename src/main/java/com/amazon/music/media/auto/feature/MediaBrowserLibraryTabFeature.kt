package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates the media browser's library tab: on when the app configuration's "media_browser_library_tab" flag is true.
 */
class MediaBrowserLibraryTabFeature {
    fun getRule(): Rule = BooleanConfigurationRule("media_browser_library_tab")
}
