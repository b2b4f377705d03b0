/*
 * Supplies the share library with the FileProvider authority string and a "share" directory under
 * the app cache, creating that directory when the provider is constructed.
 */
package com.amazon.mp3.sharing.providers

import android.content.Context
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.share.menu.providers.EnvironmentProvider
import java.io.File

/**
 * Implementation of share environment dependencies
 */
class ShareEnvironmentProvider(context: Context) : EnvironmentProvider {
    // FileProvider authority
    override val fileProviderAuthority = context.getString(R.string.dmusic_manifest_file_provider)

    // App's storage path for shared file
    override val fileStoragePath = File(context.cacheDir, SHARE_DIR)

    /**
     * Runs after the property initializers above, so fileStoragePath is already set here.
     */
    init {
        if (!fileStoragePath.exists()) {
            fileStoragePath.mkdir()
        }
    }

    companion object {
        private const val SHARE_DIR = "share"
    }
}
