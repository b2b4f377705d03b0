/*
 * convert walks the page's blocks in order. For each titled block it passes every entity, with its
 * position, to convertEntity, which picks a branch by the entity's runtime type. Each branch
 * copies the Brush fields into an AutoMediaItem and the matching metadata class. Playback URIs
 * come from contentPlaybackUtil, while tiers, explicit flags, asset quality and podcast targets
 * come from brushConverterUtil. Every item records its block title and position. Of the eight
 * handled types, only podcast shows are marked browsable; all others have isBrowsable false.
 */
package com.amazon.music.media.auto.tab.home.brush

import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory
import com.amazon.music.media.auto.util.BrushConverterUtil
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.voice.util.ContentPlaybackUtil
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Page
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Station
import com.amazon.musicensembleservice.brush.Track
import com.amazon.musicensembleservice.brush.UserPlaylist

/**
 * Turns a Brush page (the home page or a see-more page) into the media browser's widgets: each
 * titled block becomes a widget of the items the browser can play or open.
 */
class BrushPageConverter(
    private val contentPlaybackUtil: ContentPlaybackUtil,
    private val brushConverterUtil: BrushConverterUtil
) {
    /**
     * Block title to its items, in page order. Blocks without a title or without a known item are
     * left out.
     */
    fun convert(page: Page?): Map<String, List<AutoMediaItem>> {
        // The linked map keeps block order. A later block with an already used title replaces the
        // earlier block's items but keeps the earlier block's position. For example, blocks
        // "Recent" (2 items), "Picks" (3 items), "Recent" (1 item) give Recent with 1 item first,
        // then Picks with 3.
        val widgets = linkedMapOf<String, List<AutoMediaItem>>()
        // A null page, content or block list gives an empty map. A null block is skipped through
        // the null-safe title read.
        page?.content?.blocks.orEmpty().forEach { block: Block? ->
            val title = block?.title
            // isNullOrEmpty lets the compiler treat block as non-null inside this branch, so
            // block.content needs no safe call on block.
            if (!title.isNullOrEmpty()) {
                // The index counts every entity, including nulls and unhandled types that are
                // dropped afterwards. trackIndex is therefore the position in the block, not in
                // the widget. For example, [Album, unknown, Track] gives trackIndex 0 and 2.
                val items = block.content?.entities.orEmpty().mapIndexedNotNull { index, entity ->
                    convertEntity(entity, title, index)
                }
                // A block whose entities all convert to null is left out, so every widget in the
                // map has at least one item.
                if (items.isNotEmpty()) {
                    widgets[title] = items
                }
            }
        }
        // The map can be empty, for example when no block has a title.
        return widgets
    }

    /**
     * A null entity or an unhandled Entity subclass gives null. Nullable Brush fields get defaults
     * in different places. Item titles become "" while metadata titles stay nullable. A null
     * isInLibrary becomes false. A track's missing asset type becomes "AUDIO" and a missing
     * duration becomes 0. A user playlist uses its first image, and an episode without an image
     * uses its show's image. The album URI is built from the artist name and title (each "" when
     * null) and the asin.
     */
    private fun convertEntity(entity: Entity?, blockTitle: String, index: Int): AutoMediaItem? = when (entity) {
        is Album -> AutoMediaItem(
            title = entity.title.orEmpty(),
            subTitle = entity.concatenatedArtistName,
            metadata = AlbumMetadata(
                uri = contentPlaybackUtil.getAlbumUri(entity.concatenatedArtistName.orEmpty(), entity.title.orEmpty(), entity.asin),
                asin = entity.asin,
                title = entity.title,
                imageUrl = entity.image?.url,
                artistAsin = entity.artists?.firstOrNull()?.asin,
                artistTitle = entity.concatenatedArtistName,
                isInLibrary = entity.isIsInLibrary ?: false,
                supportedTiers = brushConverterUtil.convertTiers(entity.contentTiers.orEmpty()),
                contentEncodings = entity.contentEncoding
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_ALBUM,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        is Playlist -> AutoMediaItem(
            title = entity.title.orEmpty(),
            metadata = PlaylistMetadata(
                uri = contentPlaybackUtil.getPlaylistUri(entity.asin),
                asin = entity.asin,
                title = entity.title,
                imageUrl = entity.image?.url,
                isInLibrary = entity.isIsInLibrary ?: false,
                supportedTiers = brushConverterUtil.convertTiers(entity.contentTiers.orEmpty()),
                contentTypes = entity.contentTypes.orEmpty(),
                trackCount = entity.tracksCount?.toInt()
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_PLAYLIST,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        is UserPlaylist -> AutoMediaItem(
            title = entity.title.orEmpty(),
            metadata = UserPlaylistMetadata(
                uri = contentPlaybackUtil.getUserPlaylistUri(),
                title = entity.title,
                imageUrl = entity.images?.firstOrNull()?.url,
                playlistId = entity.playlistId
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_PLAYLIST,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        is Station -> AutoMediaItem(
            title = entity.title.orEmpty(),
            metadata = StationMetadata(
                uri = contentPlaybackUtil.getStationUri(entity.stationKey),
                key = entity.stationKey,
                title = entity.title,
                callToActionTitle = entity.callToActionTitle,
                playingStateTitle = entity.playingStateTitle,
                pausedStateTitle = entity.pausedStateTitle,
                imageUrl = entity.image?.url,
                explicitMap = brushConverterUtil.convertExplicitMap(entity.parentalControlsPerContentTier.orEmpty()),
                supportedTiers = brushConverterUtil.convertTiers(entity.contentTiers.orEmpty())
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_STATION,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        is Artist -> AutoMediaItem(
            title = entity.name.orEmpty(),
            metadata = ArtistMetadata(
                uri = contentPlaybackUtil.getArtistUri(entity.asin),
                asin = entity.asin,
                title = entity.name,
                name = entity.name,
                imageUrl = entity.image?.url
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_ARTIST,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        is Track -> AutoMediaItem(
            title = entity.title.orEmpty(),
            subTitle = entity.concatenatedArtistName,
            metadata = TrackMetadata(
                uri = contentPlaybackUtil.getTrackUri(entity.asin),
                asin = entity.asin,
                title = entity.title,
                imageUrl = entity.album?.image?.url,
                albumAsin = entity.album?.asin,
                albumTitle = entity.album?.title,
                artistTitle = entity.concatenatedArtistName,
                supportedTiers = brushConverterUtil.convertTiers(entity.contentTiers.orEmpty()),
                assetType = entity.assetType ?: "AUDIO",
                assetQuality = brushConverterUtil.convertAssetQuality(entity.assetQualities.orEmpty()),
                duration = entity.duration?.toInt() ?: 0,
                contentEncodings = entity.contentEncoding
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_TRACK,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        is PodcastShow -> AutoMediaItem(
            title = entity.title.orEmpty(),
            subTitle = entity.subtitle,
            metadata = PodcastMetadata(
                viewId = null,
                uri = contentPlaybackUtil.getPodcastShowUri(),
                catalogId = entity.catalogId,
                target = brushConverterUtil.getPodcastShowTarget(entity.catalogId, entity.title),
                backgroundTarget = brushConverterUtil.getPodcastShowBackgroundTarget(entity.catalogId, entity.title),
                title = entity.title,
                subTitle = entity.subtitle,
                imageUrl = entity.image?.url,
                variantId = entity.podcastShowVariantId
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_PODCAST_SHOW,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = true
        )
        is PodcastEpisode -> AutoMediaItem(
            title = entity.title.orEmpty(),
            subTitle = entity.podcastShowTitle,
            metadata = PodcastMetadata(
                viewId = null,
                uri = contentPlaybackUtil.getPodcastEpisodeUri(),
                catalogId = entity.catalogId,
                target = brushConverterUtil.getPodcastEpisodeTarget(entity.podcastShowCatalogId, entity.catalogId, entity.podcastShowTitle, entity.title),
                backgroundTarget = brushConverterUtil.getPodcastEpisodeBackgroundTarget(entity.podcastShowCatalogId, entity.catalogId, entity.podcastShowTitle, entity.title),
                title = entity.title,
                subTitle = entity.podcastShowTitle,
                imageUrl = entity.image?.url ?: entity.podcastShowImage?.url,
                podcastShowCatalogId = entity.podcastShowCatalogId,
                variantId = entity.podcastShowVariantId
            ),
            blockRef = entity.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_PODCAST_EPISODE,
            trackIndex = index,
            blockTitle = blockTitle,
            isBrowsable = false
        )
        else -> null
    }
}
