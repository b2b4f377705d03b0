/*
 * Reads typed settings from the registered app configuration, falling back to the caller's
 * default. The public getters all go through getValue, which fetches the configuration on every
 * call and picks a typed read from the runtime class of the default.
 */
package com.amazon.mp3.config

import android.util.Log
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider

object ConfigUtil {
    private val TAG = ConfigUtil::class.simpleName

    @JvmStatic
    fun getString(key: String, default: String): String {
        return getValue(key, default)
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        val value = getValue(key, defaultValue)
        return (value as Number).toInt()
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getValue(key, defaultValue)
    }

    /**
     * The registered app configuration, or null before one is registered.
     */
    @JvmStatic
    fun getConfiguration(): Configuration? {
        val providerInstances = Providers.getProviderInstances()
        // The provider stored under the ConfigurationProvider class name is used only if it is
        // also a Configuration; otherwise the result is null.
        return (providerInstances.get(getOriginalClassName(
                ConfigurationProvider::class)!!) as? ConfigurationProvider) as? Configuration
    }

    private fun <T : Any> getValue(key: String, defaultValue: T): T {
        val config = getConfiguration()

        // With no configuration, an error is logged and the caller's default is returned.
        if (config == null) {
            Log.e(TAG, "Error fetching configuration provider got null")

            return defaultValue
        }

        // Only Int, Boolean and String defaults are read from configuration; a default of any other type is
        // returned unchanged, with no lookup.
        if (defaultValue::class == Int::class) {
            @Suppress("UNCHECKED_CAST")
            return config.int(key, defaultValue as Int) as T
        }

        // Booleans are read through the generic value call with Boolean::class, while Int and
        // String use dedicated readers.
        if (defaultValue::class == Boolean::class) {
            @Suppress("UNCHECKED_CAST")
            return config.value(key, Boolean::class, defaultValue as Boolean) as T
        }

        if (defaultValue::class == String::class) {
            @Suppress("UNCHECKED_CAST")
            return config.string(key, defaultValue as String) as T
        }

        return defaultValue
    }
}
