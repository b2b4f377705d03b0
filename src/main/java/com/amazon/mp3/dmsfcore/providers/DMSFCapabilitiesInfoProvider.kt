/*
 * Builds the list of feature-flag strings reported through CapabilitiesInfo. It adds one string
 * for each app capability or child-user check that is true, always in the same order.
 */
package com.amazon.mp3.dmsfcore.providers

import android.content.Context

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.music.skyfire.core.network.CapabilitiesInfo

class DMSFCapabilitiesInfoProvider(
    private val applicationContext: Context
) : CapabilitiesInfo {
    /**
     * Capabilities and child-user state are re-read on every call, so the list follows current
     * settings; when no check passes, the result is an empty list, and toList() hands back a
     * read-only copy.
     */
    override fun featureFlags(): List<String> {
        return mutableListOf<String>().apply {
            if (AmazonApplication.getCapabilities().isBauhausLibraryArtistDPEnabled) {
                add(DMSFFeatureFlag.ARTIST_REFINEMENTS.value)
            }
            if (AmazonApplication.getCapabilities().isEntityPlaylistSupported) {
                add(DMSFFeatureFlag.ENTITY_PLAYLISTS.value)
            }
            if (ChildUserUtil.isChildUser(applicationContext)) {
                add(DMSFFeatureFlag.CHILD_USER.value)
            }
        }.toList()
    }

    /**
     * Callers receive the value strings, not the enum names, so renaming a constant is harmless
     * but changing its string changes what is reported.
     */
    private enum class DMSFFeatureFlag(val value: String) {
        ARTIST_REFINEMENTS("includeArtistRefinements"),
        ENTITY_PLAYLISTS("entityPlaylistSupported"),
        CHILD_USER("isChildUser")
    }
}
