/*
 * Turns one RecentsPlaylistData into a horizontal tile model. The title comes from the playlist
 * id, the subtitle is a pluralized song count and the artwork frame shares the same playlist
 * metadata. The metadata holds the playlist URI and title with empty tier and content type sets.
 */
package com.amazon.mp3.recents.converters

import android.content.Context

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.recents.RecentsUtil
import com.amazon.mp3.recents.data.RecentsPlaylistData
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.HorizontalTileModel

class RecentsHorizontalTileConverter(private val context: Context) :
    SingleBaseModelConverter<RecentsPlaylistData> {
    override fun convert(data: RecentsPlaylistData): HorizontalTileModel {
        // supportedTiers and contentTypes are left empty. The title here can be null for ids
        // outside 1 to 3.
        val playlistMetadata = PlaylistMetadata(
            uri = data.playlistUri,
            title = RecentsUtil.getSmartPlaylistTitleFromId(data.playlistId),
            supportedTiers = HashSet(),
            contentTypes = ArrayList()
        )

        val title = RecentsUtil.getSmartPlaylistTitleFromId(data.playlistId)
        val subtitle = getSubtitle(data.mPlaylistInfo)
        // The artwork frame uses the same contentType value, 1, as the tile itself.
        val artwork = createArtworkFrameModel(1, playlistMetadata)

        val model = HorizontalTileModel(
            title = title,
            subTitle = subtitle,
            artworkFrameModel = artwork,
            shouldShowOverflowMenu = true,
            contentType = 1,
            metadata = playlistMetadata
        )

        return model
    }

    private fun createArtworkFrameModel(
        contentType: Int,
        contentMetadata: ContentMetadata
    ): ArtworkFrameModel {
        return ArtworkFrameModel(
            contentType = contentType,
            metadata = contentMetadata,
        )
    }

    /**
     * The plural form is chosen by track count, then filled in with that count. For example, 5
     * tracks picks the resource's form for 5, with 5 substituted. String.format uses the default
     * locale.
     */
    private fun getSubtitle(playlistTrackInfo: PlaylistUtil.PlaylistTrackInfo): String {
        val format =
            context.resources.getQuantityText(
                R.plurals.dmusic_library_songs_count,
                playlistTrackInfo.mTrackCount
            ).toString()
        val subtitle = String.format(format, playlistTrackInfo.mTrackCount)
        return subtitle
    }
}
