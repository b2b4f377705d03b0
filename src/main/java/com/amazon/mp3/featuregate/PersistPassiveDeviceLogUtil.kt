package com.amazon.mp3.featuregate

import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * Reads both halves of the passive log upload timing: whether the feature is on, and the duration
 * value from config.
 */
object PersistPassiveDeviceLogUtil {

    /**
     * Returns if user is eligible for passive log upload time duration feature
     */
    @JvmStatic
    @Suppress("unused")
    fun isPassiveLogTimeDurationFeatureEnabled(featureGateProvider: FeatureGateProvider): Boolean {
        // A new feature instance is created on each call, so the rule is evaluated fresh each
        // time.
        return featureGateProvider.isFeatureAvailable(PassiveDeviceLogUploadTimeDurationFeature())
    }

    /**
     * Returns time duration for passive log upload from the app config, or null.
     */
    @JvmStatic
    @Suppress("unused")
    fun getPassiveLogTimeDuration(appConfig: Configuration): Int? =
        appConfig.int("passive_device_log_upload_time_duration")
}
