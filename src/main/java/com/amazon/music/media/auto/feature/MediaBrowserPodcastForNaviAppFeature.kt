package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates podcasts on the single-level (navigation app) media browser: on when the app configuration's "media_browser_podcast_for_navi_app" flag is true.
 */
class MediaBrowserPodcastForNaviAppFeature {
    fun getRule(): Rule = BooleanConfigurationRule("media_browser_podcast_for_navi_app")
}
