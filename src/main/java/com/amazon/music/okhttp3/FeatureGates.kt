/*
 * Feature gates answered by the platform FeatureGateProvider; INSTRUMENTED decides whether
 * activation turns on interval metrics and MetricsInterceptor.
 */
package com.amazon.music.okhttp3

import androidx.annotation.VisibleForTesting
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory

enum class FeatureGates : Feature {
    INSTRUMENTED {
        override fun getRule(): Rule =
             WeblabRule(
                "DM_PBX_UNIFIED_HTTP_ANDROID_METRICS_666091",
                WeblabTreatment.T1
            )
    };

    abstract override fun getRule(): Rule

    /**
     * Evaluated on every read, not cached; a missing or wrong-typed provider logs an error and
     * reports false.
     */
    val isEnabled: Boolean
        get() = featureGateProvider()?.isFeatureAvailable(this) ?: run {
            LOGGER.error("Error fetching Feature gate provider!!")
            false
        }

    companion object {
        /**
         * Looked up in the provider registry on each call; the !! throws if the class name can't
         * be resolved.
         */
        @VisibleForTesting
        internal fun featureGateProvider(): FeatureGateProvider? =
            Providers.providerInstances.get(getOriginalClassName(FeatureGateProvider::class)!!) as? FeatureGateProvider

        private val LOGGER: Logger = LoggerFactory.getLogger(FeatureGates::class.java)
    }
}
