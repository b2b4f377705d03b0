/*
 * Holds the configuration keys that AlexaFeatureGating's boolean rules look up by id.
 */
package com.amazon.music.voice.featuregating

enum class FeatureFlag(val id: String) {
    ALEXA("alexa"),
    WAKEWORD("wakeword"),
    ALEXA_EMP_PLAYBACK("alexa_emp_playback"),
    AOM_TEXT_CAPABILITY("aom_text_capability"),
    HYPERLOOP_CAPABILITY("hyperloop_capability"),
    AOM_HINDI_SUPPORT("aom_hindi_support");
}
