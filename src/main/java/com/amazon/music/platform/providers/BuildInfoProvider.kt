package com.amazon.music.platform.providers

/**
 * Facts about the app build.
 */
interface BuildInfoProvider : InterfaceProvider {
    val isDebug: Boolean
    val appVersion: String
}
