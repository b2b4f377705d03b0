package com.amazon.music.platform.featuregate.features

import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.featuregate.rules.ConfigurationRule

/**
 * Definition of features to publish using
 * [ConfigurationRule]
 *
 * Please override the property `rule` with the
 * respective configuration keys.
 *
 * @see Feature
 */
enum class GoogleAssistantFeature : Feature {
    google_assistant_queue_based_playback {
        // A getter, so every read builds a new ConfigurationRule and looks up the provider again;
        // the key string equals the entry name.
        override fun getRule(): Rule =
             ConfigurationRule(
                "google_assistant_queue_based_playback"
            )
    }
}
