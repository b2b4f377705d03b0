/*
 * Supplies the developer-setting choices for the CloudQueue auth endpoint: overrideEntries offers
 * each STAGE value as an option, and currentOverrideId reads the selected one from the environment
 * preference.
 */
package com.amazon.mp3.environment.url

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R

/**
 * Provides the override settings for the CloudQueue auth endpoint.
 */
class CloudQueueAuthEndpointURLFactory {
    enum class STAGE(val value: String) {
        PROD("prod"),
        GAMMA("gamma");
    }

    val currentOverrideId: String
        get() = SettingsUtil.EnvironmentPref.getEnvironment(
            AmazonApplication.getContext(),
            R.string.setting_key_dev_cloudqueue_auth_endpoint,
            DEFAULT_OVERRIDE_ID
        )

    fun overrideEntries(): Array<String> = STAGE.values()
            .map { it.value }
            .toTypedArray()

    companion object {
        // Passed as the default to the preference lookup in currentOverrideId.
        private val DEFAULT_OVERRIDE_ID: String = STAGE.PROD.value
    }

}
