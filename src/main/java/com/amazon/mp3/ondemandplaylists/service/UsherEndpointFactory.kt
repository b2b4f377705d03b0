package com.amazon.mp3.ondemandplaylists.service

import com.amazon.mls.config.internal.core.configuration.Region

/**
 * Factory class to get the appropriate Usher Service endpoint based on the device region
 */
class UsherEndpointFactory {

    /**
     * Keys are Region enum names such as "NA", so lookup is case-sensitive: "na" misses and falls
     * back to the default.
     */
    private val USHER_SERVICE_REGION_ENDPOINT_MAP: MutableMap<String, String> = HashMap()

    // North America endpoint
    private val USHER_SERVICE_NA_ENDPOINT = "https://api-na.example/prod"

    // Europe endpoint
    private val USHER_SERVICE_EU_ENDPOINT = "https://api-eu.example/prod"

    // FE endpoint
    private val USHER_SERVICE_FE_ENDPOINT = "https://api-fe.example/prod"

    // Default endpoint
    private val DEFAULT_ENDPOINT = USHER_SERVICE_NA_ENDPOINT

    // Use this value for the header "x-amz-target" for the POST storeCustomerAllAccessEligibleEntity
    // request
    private val storeTarget = "com.amazon.usherservice.UsherService.StoreCustomerAllAccessEligibleEntity"

    companion object {
        private val TAG = UsherEndpointFactory::class.simpleName
    }

    /**
     * Must stay below the endpoint properties. Kotlin runs initializers in declaration order, so
     * moving this block up would store nulls.
     */
    init {
        USHER_SERVICE_REGION_ENDPOINT_MAP[Region.NA.name] = USHER_SERVICE_NA_ENDPOINT
        USHER_SERVICE_REGION_ENDPOINT_MAP[Region.EU.name] = USHER_SERVICE_EU_ENDPOINT
        USHER_SERVICE_REGION_ENDPOINT_MAP[Region.FE.name] = USHER_SERVICE_FE_ENDPOINT
    }

    fun getUsherServiceEndpoint(region: String?): String {
        val endpoint: String? = USHER_SERVICE_REGION_ENDPOINT_MAP[region]
        // A null, unknown or differently cased region gets the North America endpoint.
        return if (endpoint == null) DEFAULT_ENDPOINT else endpoint
    }

    fun getUsherServiceStoreTarget() : String {
        return storeTarget
    }
}
