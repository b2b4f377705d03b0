/*
 * Classifies catalog content by the numeric download state carried on a MusicTrack, PrimeTrack or
 * PrimeAlbum. Each public check reads that state through getDownloadState and compares it with
 * fixed codes.
 */
package com.amazon.mp3.util

import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeTrack

import kotlin.jvm.JvmStatic

object OfflineAvailabilityUtil {
    // Helper function to check pre widevine status of the asset in the prime browse cache
    @JvmStatic
    fun isPreWidevineAsset(content: CatalogContent): Boolean {
        val downloadState = getDownloadState(content)
        // Content of any other type has a null state, which compares as false here and in the
        // other checks.
        return downloadState?.equals(6) == true
    }

    // Helper function to check asset download state in the prime browse cache
    @JvmStatic
    fun isCorruptedAsset(content: CatalogContent): Boolean {
        val downloadState = getDownloadState(content)
        return downloadState?.equals(7) == true
    }

    @JvmStatic
    fun isAssetDownloadInProgess(content: CatalogContent): Boolean {
        val downloadState = getDownloadState(content)
        // True when the state is any one of the five codes 1, -2, 4, 3 or 2. A null state fails
        // every comparison and gives false.
        return downloadState?.equals(1) == true ||
                downloadState?.equals(-2) == true ||
                downloadState?.equals(4) == true ||
                downloadState?.equals(3) == true ||
                downloadState?.equals(2) == true
    }

    /**
     * The first matching type wins. Any other content type leaves the result null, so every caller
     * treats it as not matching.
     */
    private fun getDownloadState(catalogContent: CatalogContent): Int? {
        var state: Int? = null
        if (catalogContent is MusicTrack) {
            state = catalogContent.downloadState
        } else if (catalogContent is PrimeTrack) {
            state = catalogContent.downloadState
        } else if (catalogContent is PrimeAlbum) {
            state = catalogContent.downloadState
        }
        return state
    }
}
