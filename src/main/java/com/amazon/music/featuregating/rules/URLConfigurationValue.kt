/*
 * Exposes a configuration string as a URL, reading and parsing it again each time value is
 * accessed.
 */
package com.amazon.music.featuregating.rules

import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider
import java.net.URL

open class URLConfigurationValue(
    private val configuration: Configuration,
    private val key: String,
) {
    constructor(key: String) : this(Providers.get(ConfigurationProvider::class) as Configuration, key)
    open val value: URL?
        get() {
            val str: String? = configuration.value(key, String::class, null)
            // A null string gives null, while a malformed string makes the URL constructor throw
            // MalformedURLException.
            return str?.let { URL(str) }
        }
}
