/*
 * Reads boolean and integer configuration values, each looked up by a string key.
 */
package com.amazon.music.platform.providers

public interface ConfigurationProvider : InterfaceProvider {
    public fun getBooleanForKey(key: String): Boolean

    public fun getIntForKey(key: String): Int
}
