package com.amazon.music.featuregating.configuration

import com.amazon.music.platform.Outcome
import com.amazonaws.mobileconnectors.remoteconfiguration.Attributes as AWSAttributes
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration as AWSConfiguration
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback

/**
 * The remote configuration calls [RemoteConfiguration] needs; failures come back as
 * [Outcome.Failure] rather than being thrown.
 */
interface AWSConfigProvider {
    fun openConfiguration(): Outcome<AWSConfiguration>
    fun openAttributes(): Outcome<AWSAttributes>
    fun sync(callback: ConfigurationSyncCallback)
}
