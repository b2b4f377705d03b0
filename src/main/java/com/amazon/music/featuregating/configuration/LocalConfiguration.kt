/*
 * Serves configuration items from a fixed data string by handing every ConfigurationSource call to
 * a single ConfigurationReader built in the constructor.
 */
package com.amazon.music.featuregating.configuration

import com.amazon.music.featuregating.configuration.dataclasses.ConfigurationItem
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

class LocalConfiguration(
    data: String,
    configurationMetrics: ConfigurationMetrics = ConfigurationMetrics(),
) : ConfigurationSource {
    private val TAG = this::class.java.simpleName
    /**
     * Always null, so the reader is given no debug logger.
     */
    private val loggerInDebugBuild: ((String) -> Unit)? = null

    private val configurationReader: ConfigurationReader = ConfigurationReader(data, configurationMetrics, loggerInDebugBuild)

    override fun getMetaConfiguration() = configurationReader.metaConfiguration

    /**
     * Nothing new is read, because the reader keeps the same constructor data string.
     */
    override fun reload() {
        configurationReader.discardCache()
    }

    override fun <T : Any> getConfigurationItemSync(
        key: String,
        type: KClass<T>,
        serializer: KSerializer<T>?
    ): ConfigurationItem<T>? {
        return configurationReader.getConfigurationItem(key, type, serializer)
    }
}
