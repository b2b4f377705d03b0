/*
 * Ties passive device log upload duration gating to a boolean configuration rule, which the app's
 * feature gate evaluates when it checks the feature.
 */
package com.amazon.mp3.featuregate

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule

/**
 * Feature to retrieve passive log upload time duration.
 */
class PassiveDeviceLogUploadTimeDurationFeature : Feature {
    override fun getRule(): Rule =
         BooleanConfigurationRule("passive_device_log_upload_time_duration_enabled")
}
