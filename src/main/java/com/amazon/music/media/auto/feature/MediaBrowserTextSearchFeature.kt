package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates text search in the media browser: on when the app configuration's "media_browser_text_search" flag is true.
 */
class MediaBrowserTextSearchFeature {
    fun getRule(): Rule = BooleanConfigurationRule("media_browser_text_search")
}
