/*
 * Resolves which service stage and base URL the explore client talks to. When the custom endpoint
 * setting is on, the stage comes from the environment's override id and the URL is always built
 * from that stage's template and the account's region. Otherwise the stage is PROD, and a URL
 * saved in shared preferences is used if present, falling back to the region template. Assigning
 * serviceURL stores the value under a single preference key.
 */
package com.amazon.mp3.explore.providers

import android.content.Context
import android.content.SharedPreferences
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.environment.Environment
import com.amazon.music.marketplace.Marketplace
import com.amazon.music.skyfire.ui.ktx.edit
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.skyfire.ServiceStage

class ExploreSkyFireConfigurationProvider(private val context: Context) :
    SkyFireConfigurationProvider {

    override val serviceStage: ServiceStage
        get() = if (isStageOverridden) {
            // Enum valueOf throws if the override id does not exactly match a ServiceStage name.
            ServiceStage.valueOf(Environment.EXPLORE_SERVICE.currentOverrideId)
        } else {
            ServiceStage.PROD
        }

    override val isStageOverridden: Boolean
        get() = SettingsUtil.isCustomEndpointEnabled(context)

    override var serviceURL: String?
        get() = (if (isStageOverridden) {
            val endpointDomain = getRegionSpecificEndpoint()
            endpointDomain
        } else {
            sharedPreferences.getString(PREF_HTTP_SKILL_URL, null)
        } ?: getRegionSpecificEndpoint())
        set(value) {
            sharedPreferences.edit {
                putString(
                    PREF_HTTP_SKILL_URL,
                    value
                )
            }
        }

    private fun getRegionSpecificEndpoint(): String {
        val defaultMarketplace = Marketplace.USA;
        // With no account details or no home marketplace, USA is used. A null region on the chosen
        // marketplace also falls back to USA's region.
        val homeMarketplace = AccountDetailUtil.get(context)?.homeMarketPlace ?: defaultMarketplace

        return (ENDPOINT_MAP[serviceStage] ?: "https://%s.endpoint.example/api").format(
            homeMarketplace.region ?: defaultMarketplace.region
        )
    }


    private val sharedPreferences: SharedPreferences
        get() {
            return SettingsUtil.getPrefs(context);
        }

    companion object {
        private const val PREF_HTTP_SKILL_URL = "HTTP_SKILL_URL"

        private val ENDPOINT_MAP = mapOf(
            ServiceStage.LOCAL to "http://10.0.2.2:8080/api",
            ServiceStage.DEV to "https://dev-%s.endpoint.example/api",
            ServiceStage.QA to "https://qa-%s.endpoint.example/api",
            ServiceStage.PROD to "https://%s.endpoint.example/api",
        )
    }
}
