/*
 * Turns a LiveStream entity into a LivestreamBarkerModel and returns null for any other Entity.
 * The artist metadata comes from the first listed artist. The stream identity and playback URI go
 * into LivestreamMetadata. A stream without a primary title produces no model.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.LivestreamMetadata
import com.amazon.music.views.library.models.LivestreamBarkerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.LiveStream

class BrushLivestreamBarkerConverter : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        return if (data is LiveStream) {
            convertLivestream(data)
        } else null
    }

    private fun convertLivestream(livestream: LiveStream): LivestreamBarkerModel? {
        val artists = livestream.artists
        var artistMetadata: ArtistMetadata? = null
        // Only the first artist is used. A null or empty artist list leaves artistMetadata null,
        // and the barker is still built without it.
        if (!artists.isNullOrEmpty()) {
            artistMetadata = ArtistMetadata(
                    livestream.blockRef,
                    ContentPlaybackUtils.getArtistUri(),
                    asin = artists.first().asin,
                    title = artists.first().primaryTitle,
                    imageUrl = artists.first().image?.url
            )
        }

        // The artist metadata above is built before this check and is dropped when the title is
        // missing.
        if (livestream.primaryTitle == null) {
            return null
        }

        // The image falls back to an empty string when there are no images. The viewer count
        // becomes a string, or null when absent. The logo is the first wordmark image of the
        // stream provider, if there is one.
        return LivestreamBarkerModel(
                viewId = livestream.blockRef,
                imageUrl = livestream.images?.firstOrNull()?.url ?: "",
                primaryTitle = livestream.primaryTitle,
                secondaryTitle = livestream.secondaryTitle,
                tertiaryTitle = livestream.tertiaryTitle,
                contentType = 9,
                metadata = LivestreamMetadata(
                        livestream.blockRef,
                        streamId = livestream.id,
                        uri = ContentPlaybackUtils.getLivestreamUri()
                ),
                viewerCount = livestream.viewers?.toString(),
                artistMetadata = artistMetadata,
                sourceLogoUrl = livestream.streamProvider?.wordmarkImages?.firstOrNull()?.url,
        )
    }
}
