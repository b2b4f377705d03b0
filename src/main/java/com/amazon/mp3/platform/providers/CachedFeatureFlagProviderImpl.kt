/*
 * Puts a per-feature cache with a one-minute lifetime in front of a delegate FeatureGateProvider.
 * The interface method goes straight to the delegate. Only the overload called with useCache =
 * true reads and fills the cache. Cache hits are reported to a stability manager, which is looked
 * up once from Providers and may be null. The constructor registers an account-state listener that
 * clears the whole cache on every account change.
 */
package com.amazon.mp3.platform.providers

import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.StabilityManagerProvider

internal class CachedFeatureFlagProviderImpl(private val defaultFeatureGateProvider: FeatureGateProvider) :
    FeatureGateProvider {
    /**
     * The value and timestamp maps are written together and cleared together under the instance
     * lock, so a feature has either both entries or neither.
     */
    private val featureMap: MutableMap<Feature, Boolean> = mutableMapOf()
    private val lastUpdatedMap: MutableMap<Feature, Long> = mutableMapOf()

    /**
     * The !! fails construction with NullPointerException if no class name is returned. A missing
     * or differently typed instance gives null, and recording is then skipped.
     */
    private val stabilityManagerProvider: StabilityManagerProvider? =
        Providers.providerInstances[getOriginalClassName(StabilityManagerProvider::class)!!] as? StabilityManagerProvider

    private val accountStateChangeListener = AccountStateChangeListener { clearCache() }

    init {
        AccountManagerSingleton.get().registerListener(accountStateChangeListener)
    }

    override fun isFeatureAvailable(feature: Feature): Boolean =
        defaultFeatureGateProvider.isFeatureAvailable(feature)

    /**
     * Locking on the Feature instance serializes lookups of the same feature, so a second caller
     * waits and then finds the value the first one cached. With useCache = false the maps are
     * neither read nor refreshed.
     */
    fun isFeatureAvailable(feature: Feature, useCache: Boolean): Boolean {
        synchronized(feature) {
            if (useCache) {
                val cachedValue = retrieveCachedValue(feature)
                if (cachedValue != null) {
                    stabilityManagerProvider?.recordFeatureFlag(feature, cachedValue.toString())
                    return cachedValue
                }
            }
            // This resolves to the one-argument override, which always asks the delegate.
            val isFeatureAvailable = isFeatureAvailable(feature)
            if (useCache) {
                synchronized(this) {
                    featureMap[feature] = isFeatureAvailable
                    lastUpdatedMap[feature] = System.currentTimeMillis()
                }
            }
            return isFeatureAvailable
        }
    }

    @Synchronized
    private fun retrieveCachedValue(feature: Feature): Boolean? {
        // For example, an entry stored at 1,000 ms and read at 61,000 ms has a duration of 60,000
        // ms. That is not below the limit, so null is returned and the caller queries again. A
        // feature with no timestamp also yields null.
        val lastUpdateDuration = lastUpdatedMap[feature]?.let {
            System.currentTimeMillis() - it
        }

        // Cached values stay valid for one minute
        val isCacheValid = lastUpdateDuration?.let { duration ->
            duration < 60000L
        }

        return featureMap[feature].takeIf { isCacheValid == true }
    }

    @Synchronized
    fun clearCache() {
        featureMap.clear()
        lastUpdatedMap.clear()
    }

    companion object {
        private val TAG = CachedFeatureFlagProviderImpl::class.java.simpleName
    }
}
