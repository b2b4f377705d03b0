/*
 * Chooses the activity feed service URL. A developer setting may force one endpoint type;
 * otherwise the home marketplace picks a regional type, falling back to the NA URL. Two maps
 * filled in init link endpoint types to URLs and marketplaces to endpoint types.
 */
package com.amazon.mp3.feed

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.marketplace.Marketplace

/**
 * This class is used to choose the endpoint of the Activity Feed Service
 *
 */
class FeedEndpointFactory {

    // NOTE - Unless overridden the code will choose the appropriate endpoint based on homeMarketplace
    enum class SERVICE_ENDPOINT_TYPE {
        DEFAULT,
        BETA,
        NA,
        EU,
        FE
    }

    /**
     * DEFAULT gets no entry here, so looking it up returns null, which is what makes DEFAULT mean
     * no override.
     */
    private val ACTIVITY_FEED_SERVICE_MAP = HashMap<SERVICE_ENDPOINT_TYPE, String>()
    private val ACTIVITY_FEED_MARKETPLACE_MAP = HashMap<Marketplace, SERVICE_ENDPOINT_TYPE>()

    private val ACTIVITY_FEED_SERVICE_BETA_ENDPOINT =
        "https://feed-beta.example/beta/feed/item"
    private val ACTIVITY_FEED_SERVICE_NA_ENDPOINT =
        "https://feed-na.example/beta/feed/item"
    private val ACTIVITY_FEED_SERVICE_EU_ENDPOINT =
        "https://feed-eu.example/prod/feed/item"
    private val ACTIVITY_FEED_SERVICE_FE_ENDPOINT =
        "https://feed-fe.example/prod/feed/item"
    private val DEFAULT_ENDPOINT = ACTIVITY_FEED_SERVICE_NA_ENDPOINT

    init {
        ACTIVITY_FEED_SERVICE_MAP[SERVICE_ENDPOINT_TYPE.BETA] =
            ACTIVITY_FEED_SERVICE_BETA_ENDPOINT
        ACTIVITY_FEED_SERVICE_MAP[SERVICE_ENDPOINT_TYPE.NA] = ACTIVITY_FEED_SERVICE_NA_ENDPOINT
        ACTIVITY_FEED_SERVICE_MAP[SERVICE_ENDPOINT_TYPE.EU] = ACTIVITY_FEED_SERVICE_EU_ENDPOINT
        ACTIVITY_FEED_SERVICE_MAP[SERVICE_ENDPOINT_TYPE.FE] = ACTIVITY_FEED_SERVICE_FE_ENDPOINT

        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.USA] = SERVICE_ENDPOINT_TYPE.NA
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.UK] = SERVICE_ENDPOINT_TYPE.EU
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.GERMANY] = SERVICE_ENDPOINT_TYPE.EU
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.FRANCE] = SERVICE_ENDPOINT_TYPE.EU
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.ITALY] = SERVICE_ENDPOINT_TYPE.EU
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.SPAIN] = SERVICE_ENDPOINT_TYPE.EU
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.JAPAN] = SERVICE_ENDPOINT_TYPE.FE
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.ROW_NA] = SERVICE_ENDPOINT_TYPE.NA
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.ROE_EU] = SERVICE_ENDPOINT_TYPE.EU
        ACTIVITY_FEED_MARKETPLACE_MAP[Marketplace.ROW_FE] = SERVICE_ENDPOINT_TYPE.FE
    }

    // Get all the possible service endpoint options
    fun overrideEntries(): Array<String> {
        // Lists every enum name in declaration order, DEFAULT included: DEFAULT, BETA, NA, EU, FE.
        return SERVICE_ENDPOINT_TYPE.values().map { it.name }.toTypedArray()
    }

    // Get the value of the current override, if none then default
    fun getCurrentOverrideId(): String {
        // Returns DEFAULT's name when the setting is unset.
        return SettingsUtil.EnvironmentPref.getEnvironment(
            AmazonApplication.getContext(),
            R.string.setting_key_dev_activity_feed_service_endpoint_override,
            SERVICE_ENDPOINT_TYPE.DEFAULT.name
        )
    }

    fun getCurrentEndpoint(homeMarketplace: Marketplace): String {
        // valueOf throws IllegalArgumentException unless the stored string is exactly one of the
        // enum names.
        val currentId: SERVICE_ENDPOINT_TYPE =
            SERVICE_ENDPOINT_TYPE.valueOf(getCurrentOverrideId())
        val overrideEndpoint: String? = ACTIVITY_FEED_SERVICE_MAP[currentId]

        // For example, override DEFAULT with GERMANY gives null here, then EU, then the EU URL. A
        // marketplace missing from the map yields the NA URL.
        if (overrideEndpoint == null) {
            val endpointType: SERVICE_ENDPOINT_TYPE? = ACTIVITY_FEED_MARKETPLACE_MAP[homeMarketplace]
            val endpoint: String? = endpointType?.let { ACTIVITY_FEED_SERVICE_MAP[it] }

            return endpoint ?: DEFAULT_ENDPOINT // Default to NA
        }

        return overrideEndpoint
    }
}
