/*
 * Names the weblab id used by AlexaFeatureGating's weblab rule.
 */
package com.amazon.music.voice.featuregating

enum class Weblab(val id: String) {
    DM_AOM_ANDROID_CQE_LAUNCH("DM_AOM_ANDROID_CQE_LAUNCH_410246")
}
