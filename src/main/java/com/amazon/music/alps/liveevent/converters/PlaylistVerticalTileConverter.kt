/*
 * Builds a vertical tile for one live-event playlist that links to a share URI formed from the
 * configured base URL and the playlist id. convert gets the base URL through getBaseUrl and builds
 * the URI through getUri; both are public so tests can call or replace them. The tile carries the
 * playlist title, its first image as artwork and playlist metadata holding the same URI and id.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

class PlaylistVerticalTileConverter(
    private val context: Context,
) : SingleBaseModelConverter<LiveEvent.Playlist> {
    override fun convert(data: LiveEvent.Playlist): BaseViewModel {
        val playlistBaseUrl = getBaseUrl()
        // The playlist id is required, and a null id throws here before any model is built.
        val asin = data.playlistEmbedded.id!!
        val uri = getUri(playlistBaseUrl, asin)

        // The artwork URL becomes null when the image list is null or empty, or when its first
        // entry or that entry's image is null.
        return VerticalTileModel(
            title = data.playlistEmbedded.title,
            artworkFrameModel = ArtworkFrameModel(
                imageUrl =  data.playlistEmbedded.images?.getOrNull(0)?.image?.url,
                contentType = 1
            ),
            contentType = 1,
            metadata = PlaylistMetadata(
                uri = uri,
                asin = asin,
                contentTypes = listOf("AUDIO"),
                supportedTiers = emptySet()
            )
        )
    }

    @VisibleForTesting
    fun getBaseUrl(): String = URLConfig.SHARE_BASE_URL.value

    @VisibleForTesting
    fun getUri(
        baseUrl: String,
        asin: String,
    ): Uri {
        // The base is joined as-is, so it needs a trailing slash: base "B/" and id "X1" give
        // "B/playlists/X1", while "B" would give "Bplaylists/X1".
        return Uri.parse("${baseUrl}playlists/${asin}")
    }

}
