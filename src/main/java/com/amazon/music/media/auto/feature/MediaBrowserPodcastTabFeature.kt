package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates the media browser's podcast tab: on when the app configuration's "media_browser_podcast_tab" flag is true.
 */
class MediaBrowserPodcastTabFeature {
    fun getRule(): Rule = BooleanConfigurationRule("media_browser_podcast_tab")
}
