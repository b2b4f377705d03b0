/*
 * Supplies fixed build metadata: a non-debug flag and a hard-coded app version.
 */
package com.amazon.mp3.platform.providers

import com.amazon.music.platform.providers.BuildInfoProvider

class BuildInfoProviderImpl : BuildInfoProvider {
    override val isDebug: Boolean = false
    override val appVersion: String = "23.16.0"
}
