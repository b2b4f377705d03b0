/*
 * Adapts the platform providers to the BuildInfo interface: the debug flag and app version come
 * from BuildInfoProvider, and the OS version comes from DeviceInfoProvider.
 */
package com.amazon.music.skyfire.ui.providers.impl

import com.amazon.music.platform.providers.BuildInfoProvider
import com.amazon.music.platform.providers.DeviceInfoProvider
import com.amazon.music.skyfire.core.network.BuildInfo

/**
 * Default implementation of BuildInfo
 * that leverages BuildInfoProvider from Platform Layer and DeviceInfoProvider.
 */
class DefaultBuildInfoProvider(private val deviceInfoProvider: DeviceInfoProvider,
                               private val buildInfoProvider: BuildInfoProvider
) : BuildInfo {

    override fun isDebug(): Boolean = buildInfoProvider.isDebug

    override fun versionName(): String = buildInfoProvider.appVersion

    /**
     * The result is nullable, so callers must handle a missing OS version.
     */
    override fun osVersion(): String? = deviceInfoProvider.osVersion
}
