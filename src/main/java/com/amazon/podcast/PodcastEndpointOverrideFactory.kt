/*
 * Lists the endpoint stages a podcast setting can pick from and reads the stored choice, which
 * falls back to PROD when nothing is saved.
 */
package com.amazon.podcast

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R

class PodcastEndpointOverrideFactory {
    enum class STAGE {
        PROD, GAMMA
    }

    /**
     * Entries follow the enum's declaration order, giving PROD then GAMMA.
     */
    fun overrideEntries(): Array<String> = STAGE.values().map { it.name }.toTypedArray()

    fun getCurrentOverrideId(): String = SettingsUtil.EnvironmentPref.getEnvironment(
            AmazonApplication.getContext(),
            R.string.setting_key_podcast_endpoint_override,
            DEFAULT_OVERRIDE_ID)

    companion object {
        private val DEFAULT_OVERRIDE_ID = STAGE.PROD.name
    }
}
