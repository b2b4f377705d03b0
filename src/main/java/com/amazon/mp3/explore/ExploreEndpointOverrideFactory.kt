/*
 * Supplies the developer-setting choices for the Explore service endpoint, using ServiceStage enum
 * names as the option strings and reading the selected one from the environment preference under
 * the explore override key.
 */
package com.amazon.mp3.explore

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.skyfire.ui.skyfire.ServiceStage

class ExploreEndpointOverrideFactory {
    val currentOverrideId: String
        get() = SettingsUtil.EnvironmentPref.getEnvironment(
            AmazonApplication.getContext(),
            R.string.setting_key_dev_explore_service_endpoint_override,
            DEFAULT_OVERRIDE_ID
        )

    fun overrideEntries(): Array<String> = ServiceStage.values().map {
            it.name
        }.toTypedArray()

    companion object {
        // An enum name such as "PROD", the same form overrideEntries produces.
        private val DEFAULT_OVERRIDE_ID = ServiceStage.PROD.name
    }
}
