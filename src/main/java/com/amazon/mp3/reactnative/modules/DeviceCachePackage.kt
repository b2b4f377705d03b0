/*
 * Backs the JavaScript "DeviceCache" module with a private SharedPreferences file. getItem
 * resolves the stored string, while setItem and removeItem write without reporting back, and
 * values stay until removed.
 */
package com.amazon.mp3.reactnative.modules

import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Registers [DeviceCacheModule]: a key-value store on the device that outlives the page.
 */
object DeviceCachePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<ReactContextBaseJavaModule> =
        listOf(DeviceCacheModule(reactContext))
}

class DeviceCacheModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "DeviceCache"

    /**
     * The file is opened on first use, not when the module is created.
     */
    private val preferences by lazy {
        reactApplicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    @ReactMethod
    fun getItem(key: String, promise: Promise) {
        // A missing key resolves null rather than rejecting.
        promise.resolve(preferences.getString(key, null))
    }

    @ReactMethod
    fun setItem(key: String, value: String) {
        // apply updates memory at once and disk in the background, so a following getItem already
        // sees the value.
        preferences.edit().putString(key, value).apply()
    }

    @ReactMethod
    fun removeItem(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        /**
         * Renaming this file would leave earlier values unreachable.
         */
        private const val PREFERENCES_NAME = "react_native_device_cache"
    }
}
