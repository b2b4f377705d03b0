/*
 * Answers JavaScript's "Weblab" call with the customer's treatment, taken from the WeblabProvider.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.WeblabProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [WeblabModule]: the customer's weblab treatments.
 */
object WeblabPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(WeblabModule(reactContext))
}

class WeblabModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "Weblab"

    /** Resolves with the customer's treatment ("C", "T1", ...) of the weblab. */
    @ReactMethod
    fun getTreatment(weblabName: String, shouldTrigger: Boolean, promise: Promise) {
        // A missing provider rejects the promise with the provider's name.
        val provider = Providers.get(WeblabProvider::class)
            ?: return promise.rejectWithProviderNotFound("WeblabProvider")
        // shouldTrigger is passed through as given, and only the treatment string of the result
        // goes to the page.
        promise.resolve(provider.getTreatment(weblabName, shouldTrigger).treatment)
    }
}
