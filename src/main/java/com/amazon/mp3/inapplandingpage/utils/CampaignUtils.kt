/*
 * Decides whether a campaign page opens full screen by matching its path against a configured
 * list, and also requires the full-screen feature flag.
 */
package com.amazon.mp3.inapplandingpage.utils

import com.amazon.mp3.featuregate.Feature
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider

/**
 * Utility functions for in-app campaigns
 */
object CampaignUtils {
    fun isFullScreenEnabled(campaignPath: String): Boolean {
        val configurationProvider = Providers.providerInstances.get(getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
        val configuration : Configuration? = configurationProvider as? Configuration
        val fullscreenEnabledList : List<*>? = configuration?.value("fullscreen_in_app_campaigns", List::class)
        // Each entry is turned into text, its surrounding double quotes are trimmed, and it is
        // matched as a substring, so "spring" matches "/campaigns/spring-sale". A missing
        // provider, configuration or list gives null, and the next line treats null as false.
        var isCampaignInFullscreenList : Boolean? = fullscreenEnabledList?.any { campaignPath.contains("$it".trim('"')) }
        return isCampaignInFullscreenList == true && Feature.fullscreen_in_app_campaign_enabled.isEnabled
    }
}
