package com.amazon.mp3.featuregate.rules.config

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * The gate of the artist taste collection experience: on where the app configuration turns it
 * on, under the feature's own name like the other configured features.
 */
class ArtistTasteCollectionRuleConfiguration {
    val rules: Rule = BooleanConfigurationRule("artist_taste_collection")
}
