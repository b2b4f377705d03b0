/*
 * Enum of configurable URLs whose value is read from the URL configuration by key on every access,
 * with the built-in default used when the read fails.
 */
package com.amazon.music.alps.config

import android.util.Log

import com.amazon.music.alps.liveevent.ktx.orDefault
import com.amazon.music.featuregating.rules.URLConfigurationValue

enum class URLConfig(
    private val key: String,
    private val defaultValue: String
) {
    SHARE_BASE_URL("share_base_url", "https://music.amazon.com/");

    val value: String
        get() = try {
            URLConfigurationValue(key).value?.toString().orDefault(defaultValue)
        } catch (e: Exception) {
            Log.e(URLConfig::class.java.simpleName, "Unable to get URL value by key")
            defaultValue
        }
}
