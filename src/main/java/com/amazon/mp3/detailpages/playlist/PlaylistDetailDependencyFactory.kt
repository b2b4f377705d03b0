/*
 * Chooses which playlist-detail dependency object a page gets, from whether it is catalog content,
 * its content URI and its asin.
 */
package com.amazon.mp3.detailpages.playlist

import android.net.Uri

import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.EntityValidatorUtil

object PlaylistDetailDependencyFactory {
    @JvmStatic
    fun buildDependencies(
        isCatalog: Boolean,
        contentUri: Uri?,
        asin: String? = null,
    ): PlaylistDetailDependencies {
        // Catalog pages split on the asin: a personalized id gives Personalized, anything else
        // gives Catalog. Library pages ignore the asin and split on the URI: a smart-playlist URI
        // gives Auto, otherwise User.
        return if (isCatalog) {
            if (EntityValidatorUtil.isPersonalizedPlaylistId(asin)) {
                PersonalizedPlaylistDetailDependencies()
            } else {
                CatalogPlaylistDetailDependencies()
            }
        } else {
            if (MediaProvider.SmartPlaylists.isSmartPlaylist(contentUri)) {
                AutoPlaylistDetailDependencies()
            } else {
                UserPlaylistDetailDependencies()
            }
        }
    }
}
