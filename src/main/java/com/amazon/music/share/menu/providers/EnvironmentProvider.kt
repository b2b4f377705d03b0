package com.amazon.music.share.menu.providers

import java.io.File

/**
 * Provider for environment level values.
 * Additional metadata should be added here, so that all implementations
 * could restrict themselves to using this provider for obtaining environment level metadata.
 */
interface EnvironmentProvider {
    /**
     * Provides a [File] path pointing to location where Provider can store files,
     * so that other apps can access it securely.
     */
    val fileStoragePath: File?

    /**
     * Authority used for creating URIs from [File]s to enable sharing.
     */
    val fileProviderAuthority: String?
}
