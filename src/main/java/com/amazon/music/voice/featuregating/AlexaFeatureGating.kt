/*
 * Lists the gated features and answers whether each one is switched on. Every entry supplies its
 * own Rule. isEnabled hands the entry to whatever FeatureGateProvider is registered in the shared
 * Providers map. All entries but the last use a boolean configuration rule keyed by a FeatureFlag
 * id; the last uses a weblab rule.
 */
package com.amazon.music.voice.featuregating

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider
import com.amazon.music.platform.AtomicMap

enum class AlexaFeatureGating: Feature {
    ALEXA{
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureFlag.ALEXA.id)
    },
    WAKEWORD{
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureFlag.WAKEWORD.id)
    },
    ALEXA_EMP_PLAYBACK {
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureFlag.ALEXA_EMP_PLAYBACK.id)
    },
    AOM_TEXT_CAPABILITY {
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureFlag.AOM_TEXT_CAPABILITY.id)
    },
    HYPERLOOP_CAPABILITY {
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureFlag.HYPERLOOP_CAPABILITY.id)
    },
    AOM_HINDI_SUPPORT {
        override fun getRule(): Rule =  BooleanConfigurationRule(FeatureFlag.AOM_HINDI_SUPPORT.id)
    },
    DM_AOM_ANDROID_CQE_LAUNCH {
        // Expects treatment T1 for this Weblab id.
        override fun getRule(): Rule =  WeblabRule(Weblab.DM_AOM_ANDROID_CQE_LAUNCH.id, WeblabTreatment.T1)
    };

    /**
     * Looks the provider up under its original class name. If none is registered, or the stored
     * instance is not a FeatureGateProvider, the result is false. The !! throws if
     * getOriginalClassName returns null.
     */
    val isEnabled: Boolean
        get() {
            val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
            val originalClassName = getOriginalClassName(FeatureGateProvider::class)!!
            val provider = providerInstances.get(originalClassName) as? FeatureGateProvider
            return provider?.isFeatureAvailable(this) ?: false
        }
}
