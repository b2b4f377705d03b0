/*
 * Builds an Amplify configuration whose API category has one GraphQL endpoint, and reads tuning
 * values from the platform's ConfigurationProvider. The provider is looked up lazily in the shared
 * provider registry and kept in a companion field. Every getter falls back to a built-in default
 * when no provider is registered or no value is found.
 */
package com.amazon.mp3.amplifyqueue.utils

import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.platform.providers.InterfaceProvider
import com.amplifyframework.api.ApiCategoryConfiguration
import com.amplifyframework.api.aws.AuthorizationType
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.category.CategoryConfiguration
import com.amplifyframework.core.category.CategoryType
import org.json.JSONObject

class AmplifyConfigurationUtil {

    companion object {
        /**
         * Stays null until a lookup finds a registered provider.
         */
        private var _configurationProvider: ConfigurationProvider? = null

        val APP_NAME = "myamplifyapp"
        val END_POINT_TYPE_KEY = "endpointType"
        val END_POINT_KEY = "endpoint"
        val REGION_KEY = "region"
        val AUTH_TYPE_KEY = "authorizationType"
        val API_PLUGIN_KEY = "awsAPIPlugin"

        fun createAmplifyConfiguration(endPoint: String?, region: String?, authType: AuthorizationType): AmplifyConfiguration {
            // The API category configuration is stored under the API category's configuration key.
            return AmplifyConfiguration(hashMapOf(CategoryType.API.configurationKey to createAmplifyApiPluginConfiguration(endPoint, region, authType)), false)
        }

        /**
         * Produces {"plugins":{"awsAPIPlugin":{"myamplifyapp":{endpointType, endpoint, region,
         * authorizationType}}}} and lets Amplify parse it.
         */
        private fun createAmplifyApiPluginConfiguration(endPoint: String?, region: String?, authType: AuthorizationType): CategoryConfiguration {
            val apiCategoryConfiguration = ApiCategoryConfiguration()
            val awsAPIPlugin = JSONObject()
            val endPointMap = JSONObject()
            val plugins = JSONObject()

            // Populate EndPoint Map
            endPointMap.put(END_POINT_TYPE_KEY, "GraphQL")
            // org.json's put with a null value removes the key, so a null endPoint or region is
            // simply left out of the JSON.
            endPointMap.put(END_POINT_KEY, endPoint)
            endPointMap.put(REGION_KEY, region)
            endPointMap.put(AUTH_TYPE_KEY, authType.name)

            // Populate Plugins
            awsAPIPlugin.put(APP_NAME, endPointMap)
            plugins.put(API_PLUGIN_KEY, awsAPIPlugin)

            // Populate new JSONObject with plugins value
            val temp = JSONObject().put("plugins", plugins)

            apiCategoryConfiguration.populateFromJSON(temp)
            return apiCategoryConfiguration
        }

        /**
         * A failed lookup leaves the field null, so the next call tries the registry again.
         */
        fun getConfigurationProvider(): ConfigurationProvider? {
            if (_configurationProvider == null) {
                val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
                _configurationProvider = providerInstances.get(getOriginalClassName(ConfigurationProvider::class)!!) as? ConfigurationProvider
            }
            return _configurationProvider
        }

        fun getTimeoutConfig(event: String): Long {
            // The key is "amplifyqueue_timeout_" followed by the event name.
            var timeOutConfig = getConfigurationProvider()?.getIntForKey("amplifyqueue_timeout_" + event)
            // In case there is no config found for the given event
            if (timeOutConfig == null || timeOutConfig == 0) {
                timeOutConfig = getConfigurationProvider()?.getIntForKey("amplifyqueue_timeout_default")
            }
            // A per-event 0 or missing value falls to the default key, and a 0 or missing value
            // there gives 15.
            return timeOutConfig?.takeIf { it != 0 }?.toLong() ?: 15
        }

        /**
         * Returns 25 only when there is no provider or no value; unlike the other getters, a
         * configured 0 is returned as it is.
         */
        fun getCQEThresholdConfig(key: String): Int {
            // Default set to 25
            return getConfigurationProvider()?.getIntForKey(key) ?: 25
        }

        fun getRetryAttemptConfig(): Int {
            // A 0 is treated the same as a missing value.
            var retryCount = getConfigurationProvider()?.getIntForKey("cqe_retry_count_config")
            // In case there is no config found
            if (retryCount == null || retryCount == 0) {
                // Default set to 2 attempts
                retryCount = 2
            }
            return retryCount
        }
    }
}
