/*
 * Answers JavaScript's "Setting" call about explicit language from the
 * CustomerPreferencesProvider, looked up on each call.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.CustomerPreferencesProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [SettingModule]: the customer's settings.
 */
object SettingPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(SettingModule(reactContext))
}

class SettingModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Setting"

    /** Resolves with whether the customer allows explicit language. */
    @ReactMethod
    fun isExplicitLanguageAllowed(promise: Promise) {
        // A missing provider rejects the promise with the provider's name, and no setting is read.
        val provider = Providers.get(CustomerPreferencesProvider::class)
            ?: return promise.rejectWithProviderNotFound("CustomerPreferencesProvider")
        // The provider's answer is resolved as is, a boolean for the page.
        promise.resolve(provider.isExplicitLanguageAllowed())
    }
}
