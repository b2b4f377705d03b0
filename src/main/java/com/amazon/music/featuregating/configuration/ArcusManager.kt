/*
 * Wraps one AWS RemoteConfigurationManager for a given config id. Its open calls are turned into
 * Outcome values instead of throwing, and sync requests are passed straight through.
 */
package com.amazon.music.featuregating.configuration

import android.content.Context
import com.amazon.music.platform.Outcome
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager
import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes as AWSAttributes
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration as AWSConfiguration

/**
 * This class is a thin wrapper to expose only the AWS APIs that we need.
 */
internal class ArcusManager(
    context : Context,
    configId : String
) : AWSConfigProvider {

    /**
     * createOrGet is called once, at construction, from the context and config id.
     */
    private val remoteConfigurationManager: RemoteConfigurationManager = RemoteConfigurationManager.forAppId(
        context,
        configId
    )
        .createOrGet()

    /**
     * A null saved configuration is thrown as NoSavedConfigurationFound so the catch reports it as
     * Failure, like any other exception.
     */
    override fun openConfiguration(): Outcome<AWSConfiguration> {
        return try {
            Outcome.Success(
                remoteConfigurationManager.openConfiguration() ?: throw NoSavedConfigurationFound()
            )
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    /**
     * Same pattern as openConfiguration, with a RuntimeException standing in for missing
     * attributes.
     */
    override fun openAttributes(): Outcome<AWSAttributes> {
        return try {
            Outcome.Success(
                remoteConfigurationManager.openAttributes() ?: throw RuntimeException("No Saved Attributes Found")
            )
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    /**
     * Results arrive only through the callback; nothing is wrapped in Outcome here.
     */
    override fun sync(callback: ConfigurationSyncCallback) {
        remoteConfigurationManager.sync(callback)
    }
}
