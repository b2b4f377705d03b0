/*
 * Answers JavaScript's "NetworkInfo" call with a map built from the NetworkInfoProvider's current
 * network info. Each call is a fresh snapshot; changes aren't pushed to the page.
 */
package com.amazon.mp3.reactnative.modules

import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.NetworkInfoProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap

/**
 * Registers [NetworkInfoModule]: the device's network state.
 */
object NetworkInfoPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(NetworkInfoModule(reactContext))
}

class NetworkInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "NetworkInfo"

    /** Resolves with whether the device is online, its connection type and roaming state. */
    @ReactMethod
    fun getNetworkInfo(promise: Promise) {
        // A missing provider rejects the promise with the provider's name.
        val provider = Providers.get(NetworkInfoProvider::class)
            ?: return promise.rejectWithProviderNotFound("NetworkInfoProvider")
        val networkInfo = provider.getNetworkInfo()
        // The page reads these four keys by name.
        val info = WritableNativeMap()
        info.putBoolean("isConnected", networkInfo.isConnected)
        // connectionType is sent as its toString form, so the page compares against those strings.
        info.putString("connectionType", networkInfo.connectionType.toString())
        // isWiFiOnlyDevice describes the device, not the current connection.
        info.putBoolean("isWiFiOnlyDevice", networkInfo.isWiFiOnlyDevice)
        info.putBoolean("isRoaming", networkInfo.isRoaming)
        promise.resolve(info)
    }
}
