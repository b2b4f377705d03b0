package com.amazon.music.media.auto.feature

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates Google Assistant voice requests to the media browser: on when the app configuration's "google_assistant_voice_integration" flag is true.
 */
class GoogleAssistantVoiceIntegrationFeature {
    fun getRule(): Rule = BooleanConfigurationRule("google_assistant_voice_integration")
}
