/*
 * Answers JavaScript's "DeviceInfo" call from the platform's DeviceInfoProvider, looked up anew on
 * each call. The result is one map of six keys copied from the provider's properties.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap

/**
 * Registers [DeviceInfoModule]: facts about the device.
 */
object DeviceInfoPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(DeviceInfoModule(reactContext))
}

class DeviceInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "DeviceInfo"

    /** Resolves with the device's OS version, maker, model, time zone and screen size. */
    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        // If no provider is registered, the promise is rejected via rejectWithProviderNotFound
        // with the provider's name, and nothing else runs.
        val provider = Providers.get(DeviceInfoProvider::class)
            ?: return promise.rejectWithProviderNotFound("DeviceInfoProvider")
        // The page reads these exact keys, so renaming one breaks it.
        val info = WritableNativeMap()
        info.putString("osVersion", provider.osVersion)
        info.putString("manufacturer", provider.manufacturer)
        info.putString("model", provider.model)
        info.putString("timeZone", provider.timeZone)
        // Screen sizes go in as ints, in whatever units the provider reports.
        info.putInt("screenWidth", provider.screenWidth)
        info.putInt("screenHeight", provider.screenHeight)
        promise.resolve(info)
    }
}
