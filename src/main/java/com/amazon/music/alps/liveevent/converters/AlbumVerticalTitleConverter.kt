/*
 * Builds a vertical tile for one live-event album. The album id is used both as the asin and as
 * the last segment of a share URI, the title is taken directly from the album, and the artwork
 * uses the first image's URL when there is one.
 */
package com.amazon.music.alps.liveevent.converters

import android.content.Context
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Converts [LiveEvent.Album] model to [VerticalTileModel] model.
 */
class AlbumVerticalTitleConverter internal constructor(private val context: Context) : SingleBaseModelConverter<LiveEvent.Album> {
    override fun convert(data: LiveEvent.Album): BaseViewModel {
        val baseUrl = getBaseUrl()
        // Throws if the album id is null; the id is read twice, here and again for the asin.
        val uri = getUri(baseUrl, data.albumEmbedded.id!!)

        val metadata = AlbumMetadata(
                uri = uri,
                asin = data.albumEmbedded.id!!,
                supportedTiers = emptySet()
        )

        // An empty or missing image list leaves imageUrl null instead of failing.
        return VerticalTileModel(
                title = data.albumEmbedded.title,
                artworkFrameModel = ArtworkFrameModel(
                        imageUrl = data.albumEmbedded.images?.getOrNull(0)?.image?.url,
                        contentType = 0
                ),
                contentType = 0,
                metadata = metadata
        )
    }

    @VisibleForTesting
    fun getBaseUrl(): String {
        return URLConfig.SHARE_BASE_URL.value
    }

    @VisibleForTesting
    fun getUri(baseUrl: String, asin: String): Uri {
        // The path is appended directly after baseUrl with no separator added, so album id B1
        // gives the base followed by albums/B1.
        return Uri.parse("${baseUrl}albums/$asin")
    }
}
