/*
 * Supplies the developer-setting choices for the automotive endpoint: overrideEntries offers each
 * STAGE value as an option, and currentOverrideId reads the selected one from the environment
 * preference under the automotive endpoint key.
 */
package com.amazon.mp3.environment.url

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R

/**
 * Provides the override settings for the automotive endpoint.
 */
class DMAutomotiveEndPointURLFactory {
    enum class STAGE(val value: String) {
        PROD("prod"),
        BETA("beta");
    }

    val currentOverrideId: String
        get() = SettingsUtil.EnvironmentPref.getEnvironment(
            AmazonApplication.getContext(),
            R.string.setting_key_dev_automotive_endpoint,
            DEFAULT_OVERRIDE_ID
        )

    fun overrideEntries(): Array<String> = STAGE.values()
            .map { it.value }
            .toTypedArray()

    companion object {
        // The lookup default; the choices are only prod and beta.
        private val DEFAULT_OVERRIDE_ID: String = STAGE.PROD.value
    }
}
