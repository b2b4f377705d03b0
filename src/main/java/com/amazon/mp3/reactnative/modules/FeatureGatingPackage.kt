/*
 * Lets JavaScript ask "FeatureGating" whether a feature is available. The name is looked up in a
 * map built once from GoogleAssistantFeature's constants, and the matching constant goes to the
 * FeatureGateProvider.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.featuregate.features.GoogleAssistantFeature
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [FeatureGatingModule]: the customer's feature gates.
 */
object FeatureGatingPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(FeatureGatingModule(reactContext))
}

class FeatureGatingModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "FeatureGating"

    /** Resolves with whether the feature (named as its key) is available to the customer. */
    @ReactMethod
    fun isFeatureAvailable(featureName: String, promise: Promise) {
        // A missing provider rejects the promise with the provider's name.
        val provider = Providers.get(FeatureGateProvider::class)
            ?: return promise.rejectWithProviderNotFound("FeatureGateProvider")
        // Names must match an enum constant exactly, case included; an unknown name rejects with
        // code "notFound" and the name as message.
        val feature = FEATURES[featureName] ?: return promise.reject("notFound", featureName)
        promise.resolve(provider.isFeatureAvailable(feature))
    }

    companion object {
        /**
         * associateBy keys each constant by its name, so only that one enum's features can be
         * asked about.
         */
        private val FEATURES = GoogleAssistantFeature.values().associateBy { it.name }
    }
}
