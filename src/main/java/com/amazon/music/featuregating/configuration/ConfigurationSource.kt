/*
 * Declares what a configuration provider must offer: the meta configuration, a reload trigger, and
 * synchronous typed lookup of an item by key, taking the same key, type and serializer parameters
 * as ConfigurationReader.getConfigurationItem.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.featuregating.configuration.dataclasses.ConfigurationItem
import com.amazon.music.featuregating.configuration.dataclasses.MetaConfiguration
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

interface ConfigurationSource {
    public fun getMetaConfiguration(): MetaConfiguration?;
    public fun reload();
    public fun <T: Any> getConfigurationItemSync(key: String, type: KClass<T>, serializer: KSerializer<T>?): ConfigurationItem<T>?
}
