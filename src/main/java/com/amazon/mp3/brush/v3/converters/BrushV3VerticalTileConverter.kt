/*
 * Turns one page entity into the view model that draws it: a vertical tile for music content and
 * navigation items, a vertical item for podcasts, or a video story tile. `convert` checks the
 * entity's nullable fields in a fixed order and hands the first non-null one to a private builder.
 * Most builders return null when the entity lacks its key id. Each builder picks cover art, builds
 * the playback metadata, and wraps it in a tile with a content-type code. The two "ForSeeMore"
 * methods are public entry points for row layouts and are not reached through `convert`.
 */
package com.amazon.mp3.brush.v3.converters

import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.brush.AllAccessPlaylistsUtils
import com.amazon.mp3.brush.LabelsUtils
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.brush.v3.extensions.getOriginalArtOrDefault
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.page.api.model.Album
import com.amazon.music.page.api.model.Artist
import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Barker
import com.amazon.music.page.api.model.Button
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Genre
import com.amazon.music.page.api.model.Image
import com.amazon.music.page.api.model.Playlist
import com.amazon.music.page.api.model.PodcastEpisode
import com.amazon.music.page.api.model.PodcastShow
import com.amazon.music.page.api.model.Station
import com.amazon.music.page.api.model.Track
import com.amazon.music.page.api.model.VideoStory
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.VideoStoryTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel
import com.amazon.podcast.views.horizontalRowItemsListView.PodcastHorizontalRowItemModel
import com.amazon.podcast.views.verticalItemView.VerticalItemModel

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl

/**
 * Converter of page entities. Converts every entity to a fitting view model implementation.
 */
open class BrushV3VerticalTileConverter: SingleBaseModelConverter<Entity> {
    /**
     * Same as the two-argument overload with no metadata list, so track tiles get a null
     * `metadataList` and video stories get null `storiesMetadata`.
     */
    override fun convert(data: Entity): BaseViewModel? {
        return convert(data, null)
    }

    /**
     * The branch order is a priority: an entity with both an album and a track set becomes an
     * album tile, and the track is ignored. Returns null when every checked field is null or when
     * the chosen builder rejects the item. The podcast branches pass the smart-cast non-null
     * value, so their builders never see null.
     */
    open fun convert(data: Entity, metadataList: List<ContentMetadata?>?): BaseViewModel? {
        return when {
            data.album != null -> convertAlbum(data.album)
            data.playlist != null -> convertPlaylist(data.playlist)
            data.station != null -> convertStation(data.station)
            data.track != null -> convertTrack(data.track, metadataList)
            data.genre != null -> convertGenre(data.genre)
            data.artist != null -> convertArtist(data.artist)
            data.barker != null -> convertBarker(data.barker)
            data.button != null -> convertButton(data.button)
            data.podcastEpisode != null -> convertPodcastEpisode(data.podcastEpisode)
            data.podcastShow != null -> convertPodcastShow(data.podcastShow)
            data.videoStory != null -> convertVideoStory(data.videoStory, metadataList)
            else -> null
        }
    }

    /**
     * Returns null when the item or its asin is null; the elvis return also smart-casts `item` to
     * non-null for the rest of the method.
     */
    private fun convertAlbum(item: Album?): VerticalTileModel? {
        item?.asin ?: return null

        // When artists is null or empty, the artist name and asin both stay null.
        val primaryArtist: Artist? = item.artists?.firstOrNull()
        // `coverArt` feeds both the metadata image and the artwork frame, so the two always show
        // the same picture.
        val coverArt: Image? = item.images.getOriginalArtOrDefault()
        // This call edits `item.contentEncoding` in place, so the album entity itself loses the
        // dropped flags.
        val immersive = removeImmersiveEncoding(item.contentEncoding)
        // `isOwned` is always false for album tiles whatever the entity says; the play URI is
        // built from the first artist's name, the title and the asin.
        val metadata = AlbumMetadata(
            viewId = item.blockRef,
            uri = ContentPlaybackUtils.getAlbumUri(primaryArtist?.name, item.title, item.asin),
            asin = item.asin,
            title = item.title,
            imageUrl = coverArt?.src,
            artistAsin = primaryArtist?.asin,
            artistTitle = primaryArtist?.name,
            isInLibrary = item.isInLibrary,
            isOwned = false,
            supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            playmodeEligibility = if (item?.playmodeEligibility != null) BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility) else null,
        )

        // The on-demand badge is derived from the metadata built above, so that metadata has to
        // exist before the tile; frame and tile content type are both 0.
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = ArtworkFrameModel(item.blockRef, coverArt?.src, 0),
            contentEncoding = immersive,
            contentType = 0,
            metadata = metadata,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            allAccessLabel = AllAccessPlaylistsUtils.getOnDemandBadging(metadata),
        )
    }

    /**
     * Returns null when the item or its asin is null; the non-null asin is passed on so the
     * metadata builder need not check it again.
     */
    private fun convertPlaylist(item: Playlist?): VerticalTileModel? {
        val asin = item?.asin ?: return null

        // 1 is the content type for ordinary playlists.
        var artworkSlotSize = 1
        val coverArt: Image? = item.images.getOriginalArtOrDefault()
        // Only the first asset type is checked. [VIDEO, AUDIO] gives 8, [AUDIO, VIDEO] stays 1,
        // and an empty list stays 1 because the size test fails. A null list also stays 1: `null
        // != 0` passes, but `get(0)` yields null, which is not VIDEO.
        if (item.assetTypes?.size != 0 && item.assetTypes?.get(0) == AssetType.VIDEO) {
            artworkSlotSize = 8
        }

        // The choice between user and catalog metadata happens here, and the badge and play icon
        // below both read from it.
        val metadata = getPlaylistMetaData(item, asin, coverArt)
        // The play icon type is 0 only when the helper returns exactly true; false or null leaves
        // it null. The overlay style key is set in every case.
        val artworkModel = ArtworkFrameModel(
            item.blockRef,
            imageUrl = coverArt?.src,
            contentType = artworkSlotSize,
            playIconType = if (AllAccessPlaylistsUtils.getAllAccessCTAPlayIcon(metadata) == true ) 0 else null,
            playIconStyleKey = IconStyleKey.SONIC_RUSH_OVERLAY,
        )

        // The artwork frame and the tile share the slot size, so a video playlist is coded 8 in
        // both places.
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            metadata = metadata,
            artworkFrameModel = artworkModel,
            contentType = artworkSlotSize,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
            allAccessLabel = AllAccessPlaylistsUtils.getOnDemandBadging(metadata)
        )
    }

    /**
     * Asks the on-demand playlist service whether the asin names a user playlist. If it does, the
     * metadata points at a local URI built with the application context and carries the track
     * count and owner flag. If not, it is catalog metadata with the playlist URI, library flag and
     * tiers. A null owner flag becomes false in both branches.
     */
    private fun getPlaylistMetaData(item: Playlist, asin: String, coverArt: Image?): ContentMetadata {

        return if(GetOnDemandPlaylistsService.get().isOnDemandUserPlaylist(item.asin)) {
            UserPlaylistMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getUserPlaylistLocalUriWithoutTrack(
                    AmazonApplication.getApplication().applicationContext,
                    asin
                ),
                title = item.title,
                imageUrl = coverArt?.src,
                trackCount = item.tracksCount.toLong(),
                playlistId = asin,
                isOwned = item.isOwned ?: false,
                playmodeEligibility = if (item?.playmodeEligibility != null) BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility) else null,
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers)
            )
        } else {
            // `contentTypes` holds each asset type's string form, in the order the entity lists
            // them; a null list becomes an empty one.
            PlaylistMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getPlaylistUri(asin),
                asin = asin,
                title = item?.title,
                imageUrl = coverArt?.src,
                isInLibrary = item.isInLibrary,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                contentTypes = item.assetTypes?.mapNotNull { asset -> asset.toString() } ?: emptyList(),
                isAllOwned = item.isOwned ?: false,
                playmodeEligibility = if (item?.playmodeEligibility != null) BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility) else null,
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers),
            )
        }
    }

    /**
     * Returns null without a station key; the key doubles as the station URI source and the
     * metadata key.
     */
    private fun convertStation(item: Station?): VerticalTileModel? {
        item?.stationKey ?: return null

        // `contentTier` is converted once and only used in the station metadata.
        val image: Image? = item.images.getOriginalArtOrDefault()
        val contentTier = BrushConverterUtils.convertTiers(item.contentTiers)

        // Station tiles use content type 3 for both frame and tile and play icon type 1; no other
        // builder here sets that icon type. The explicit map is always empty.
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.title,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                item.blockRef,
                imageUrl = image?.src,
                playIconType = 1,
                contentType = 3
            ),
            contentType = 3,
            metadata = StationMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getStationUri(item.stationKey),
                key = item.stationKey,
                title = item.title,
                imageUrl = image?.src,
                explicitMap = mapOf(),
                supportedTiers = contentTier
            ),
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
        )
    }

    /**
     * Returns null without an asin. `metadataList` is handed to the tile unchanged, so a caller
     * can attach related metadata to a track tile.
     */
    private fun convertTrack(item: Track?, metadataList: List<ContentMetadata?>?): VerticalTileModel? {
        item?.asin ?: return null

        val coverArt: Image? = item.images.getOriginalArtOrDefault()
        val playmodeEligibility = if (item?.playmodeEligibility != null) BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility) else null
        // Putting the constant first means a null asset type compares as not video instead of
        // failing.
        val isVideo = AssetType.VIDEO.equals(item.assetType)
        // Like albums, this edits the track's own encoding list, and the same list is reused for
        // the tile and for `contentEncodings` in the metadata.
        val immersive = removeImmersiveEncoding(item.contentEncoding)

        // Video tracks use content type 7 and audio tracks 2, set the same on frame and tile.
        return VerticalTileModel(
            viewId = item.blockRef,
            contentEncoding = immersive,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                item.blockRef,
                imageUrl = coverArt?.src,
                contentType = if (isVideo) 7 else 2,
            ),
            contentType = if (isVideo) 7 else 2,
            metadata = TrackMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getTrackUri(item.asin),
                asin = item.asin,
                title = item.title,
                imageUrl = coverArt?.src,
                albumAsin = item.album?.asin,
                albumTitle = item.album?.title,
                artistAsin = item.artists?.firstOrNull()?.asin,
                artistTitle = item.artists?.firstOrNull()?.name,
                isOwned = item.isOwned,
                isInLibrary = item.isInLibrary,
                isExplicit = if (isVideo) true else item.parentalControls?.hasExplicitLanguage ?: false,
                supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
                assetType = item.assetType?.toString() ?: AssetType.AUDIO.toString(),
                assetQuality = BrushConverterUtils.convertAssetQualityPage(item.assetQualities),
                duration = if (item?.duration != null) TimeUnit.SECONDS.toMillis(item.duration.longValueExact()).toInt() else 0,
                contentEncodings = immersive,
                playmodeEligibility = playmodeEligibility,
                onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers)
            ),
            metadataList = metadataList as List<ContentMetadata>?,
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
        )
    }

    /**
     * Returns null without a browse id; frame and tile use content type 5, and the play URI takes
     * no argument from the genre.
     */
    private fun convertGenre(item: Genre?): VerticalTileModel? {
        item?.id ?: return null

        val image: Image? = item.images.getOriginalArtOrDefault()

        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                item.blockRef,
                imageUrl = image?.src,
                contentType = 5
            ),
            contentType = 5,
            metadata = GenreMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getGenreUri(),
                stationKey = item.stationKey,
                browseId = item.id,
                title = item.title,
                imageUrl = image?.src,
            ),
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
        )
    }

    /**
     * Returns null without an asin. The metadata title is the artist's name, while the tile shows
     * the primary title; frame and tile use content type 4.
     */
    private fun convertArtist(item: Artist?): VerticalTileModel? {
        item?.asin ?: return null

        val artist: Image? = item.images.getOriginalArtOrDefault()

        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            tertiaryText = item.tertiaryTitle,
            artworkFrameModel = ArtworkFrameModel(
                item.blockRef,
                imageUrl = artist?.src,
                contentType = 4
            ),
            contentType = 4,
            metadata = ArtistMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getArtistUri(),
                asin = item.asin,
                title = item.name,
                imageUrl = artist?.src,
                contributorAsin = item.contributorAsin,
            ),
            label = LabelsUtils.getLabelTitleFromLabels(item.labels),
        )
    }

    /**
     * A barker needs a target, since its metadata only navigates. The frame gets a null content
     * type while the tile uses 2, and no label or tertiary text is set.
     */
    private fun convertBarker(item: Barker?): VerticalTileModel? {
        item?.target ?: return null

        val image: Image? = item.images.getOriginalArtOrDefault()
        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.title,
            subTitle = item.subTitle,
            artworkFrameModel = ArtworkFrameModel(item.blockRef, image?.src, null),
            contentType = 2,
            metadata = NavigationMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getBarkerUri(),
                target = item.target,
            )
        )
    }

    /**
     * Same shape as the barker tile, but without a subtitle.
     */
    private fun convertButton(item: Button?): VerticalTileModel? {
        item?.target ?: return null
        val image: Image? = item.images.getOriginalArtOrDefault()

        return VerticalTileModel(
            viewId = item.blockRef,
            title = item.title,
            artworkFrameModel = ArtworkFrameModel(item.blockRef, image?.src, null),
            contentType = 2,
            metadata = NavigationMetadata(
                viewId = item.blockRef,
                uri = ContentPlaybackUtils.getButtonUri(),
                target = item.target,
            )
        )
    }

    /**
     * Takes a non-null show, because `convert` only calls it after a null check. The show deeplink
     * goes into `backgroundTarget` while `target` stays empty, and the URI is the empty Uri. The
     * positional 12 is the show code passed to the item model; the episode builders pass 11.
     */
    private fun convertPodcastShow(item: PodcastShow): VerticalItemModel {
        val seeAllActionUrl = Deeplinks.podcast(item.catalogId, item.title)
        val metadata = PodcastMetadata(
            item.blockRef,
            Uri.EMPTY,
            emptyList(),
            catalogId = item.catalogId,
            target = "",
            title = item.title,
            subTitle = item?.subtitle,
            imageUrl = item?.image?.src,
            backgroundTarget = seeAllActionUrl,
            podcastShowCatalogId = item?.catalogId
        )
        return VerticalItemModel(
            item.blockRef,
            metadata,
            12,
            item.catalogId,
            "",
            item.title,
            item?.subtitle,
            0L,
            item?.image?.src,
            false,
            "",
            item?.podcastShowVariantId,
            item?.availableUpsells,
            item?.playbackMode?.toString(),
            item.contentTraits,
            "",
            false
        )
    }

    /**
     * Builds the episode deeplink from the show and episode ids and titles, and stores it as
     * `backgroundTarget`, as the show builder does.
     */
    private fun convertPodcastEpisode(item: PodcastEpisode): VerticalItemModel {
        val seeAllActionUrl = Deeplinks.episode(
            item.podcastShowCatalogId,
            item.catalogId,
            item.podcastShowTitle,
            item.title
        )
        val metadata = PodcastMetadata(
            item.blockRef,
            Uri.EMPTY,
            emptyList(),
            catalogId = item.catalogId,
            target = "",
            title = item.title,
            subTitle = item?.subtitle,
            imageUrl = item?.image?.src,
            backgroundTarget = seeAllActionUrl,
            podcastShowCatalogId = item?.podcastShowCatalogId
        )
        // Duration is passed in seconds as a long, not converted to milliseconds like tracks and
        // video stories.
        return VerticalItemModel(
            item.blockRef,
            metadata,
            11,
            item.catalogId,
            item.podcastShowCatalogId,
            item.title,
            item?.subtitle,
            item.durationSeconds.toLong(),
            item?.image?.src,
            false,
            item?.podcastEpisodeVariantId,
            item?.podcastShowVariantId,
            item?.availableUpsells,
            item?.playbackMode?.toString(),
            item.contentTraits,
            item?.availabilityDate,
            false
        )
    }

    /**
     * A row layout calls this directly. Unlike `convertPodcastShow`, it leaves both
     * `backgroundTarget` and `podcastShowCatalogId` null, so no deeplink is attached.
     */
    fun convertPodcastShowForSeeMore(item: PodcastShow): BaseViewModel? {
        return PodcastHorizontalRowItemModel(
            item.blockRef,
            PodcastMetadata(
                item.blockRef,
                Uri.EMPTY,
                emptyList(),
                catalogId = item.catalogId,
                target = "",
                title = item.title,
                subTitle = item?.subtitle,
                imageUrl = item?.image?.src,
                backgroundTarget = null,
                podcastShowCatalogId = null
            ),
            12,
            item.catalogId,
            item.title,
            item?.subtitle,
            item?.image?.src,
            item?.contentTraits,
            item?.availableUpsells,
            item?.playbackMode?.toString(),
            item?.podcastShowVariantId,
            null,
            null,
            false,
            false,
            false
        )
    }

    /**
     * Here the episode deeplink goes into `target` rather than `backgroundTarget`, and the
     * duration is passed as an int of seconds along with the publish date.
     */
    fun convertPodcastEpisodeForSeeMore(item: PodcastEpisode): BaseViewModel? {
        val seeAllActionUrl = Deeplinks.episode(
            item.podcastShowCatalogId,
            item.catalogId,
            item.podcastShowTitle,
            item.title
        )
        return EpisodeRowItemModel(
            item.blockRef,
            PodcastMetadata(
                item.blockRef,
                Uri.EMPTY,
                emptyList(),
                catalogId = item.catalogId,
                target = seeAllActionUrl,
                title = item.title,
                subTitle = item?.subtitle,
                imageUrl = item?.image?.src,
                backgroundTarget = null,
                podcastShowCatalogId = item?.podcastShowCatalogId
            ),
            11,
            item.catalogId,
            item.podcastShowCatalogId,
            item.title,
            item?.subtitle,
            item?.publishDate,
            item.durationSeconds.toInt(),
            item?.image?.src,
            item?.contentTraits,
            item?.availableUpsells,
            item?.playbackMode?.toString(),
            item?.podcastEpisodeVariantId,
            item?.podcastShowVariantId,
            item?.availabilityDate
        )
    }

    // Without spatial audio the Atmos and 360 flags are dropped, with it the immersive flag.
    private fun removeImmersiveEncoding(contentEncodings: MutableList<String>?) : MutableList<String>? {
        // The caller's list object is returned and edited in place, not copied; a null list passes
        // through as null.
        var contentEncoding= contentEncodings
        // The spatial audio capability is read on every call, so results follow the current
        // setting.
        if (!AmazonApplication.getCapabilities().isSpatialAudioEnabled(AmazonApplication.getContext())) {
            // `remove` drops only the first match, so if a flag appears twice one copy stays. The
            // `contains` checks only guard the removals.
            if (contentEncoding?.contains("atmosAvailable") == true) {
                contentEncoding?.remove("atmosAvailable")
            }
            if(contentEncoding?.contains("ra360Available") == true) {
                contentEncoding?.remove("ra360Available")
            }
        } else if (contentEncoding?.contains("immersive") == true) {
            contentEncoding?.remove("immersive")
        }
        return contentEncoding
    }

    /**
     * Returns null without an asin. `storiesMetadata` keeps only the `VideoStoryMetadata` entries
     * of `metadataList`, and a null list stays null.
     */
    private fun convertVideoStory(item: VideoStory?, metadataList: List<ContentMetadata?>?): VideoStoryTileModel? {
        item?.asin ?: return null

        // `images` is a single image here, not a list, so no original-art selection happens.
        val videoStoryArt: Image? = item.images
        val contentTier = BrushConverterUtils.convertTiers(item.contentTiers)
        // Same seconds-to-milliseconds rule as tracks: 90 becomes 90000, and a missing duration
        // gives 0.
        val runTimeInMillis = if (item?.duration != null) TimeUnit.SECONDS.toMillis(item.duration.longValueExact()).toInt() else 0

        // Video stories use content type 14 on frame and tile, and the asin is also set on the
        // tile model itself.
        return VideoStoryTileModel(
            viewId = item.blockRef,
            title = item.primaryTitle,
            subTitle = item.secondaryTitle,
            artworkFrameModel = ArtworkFrameModel(item.blockRef, item.images?.src, contentType = 14),
            contentType = 14,
            metadata = VideoStoryMetadata(
                viewId = item.blockRef,
                uri = getVideoStoryURI(item.asin),
                asin = item.asin,
                title = item.title,
                blockRef = item.blockRef,
                imageUrl = videoStoryArt?.src,
                supportedTiers = contentTier,
                isExplicit = item.parentalControls?.hasExplicitLanguage ?: false,
                assetQuality = BrushConverterUtils.convertAssetQualityPage(item.assetQualities),
                duration = runTimeInMillis,
                storiesMetadata = metadataList?.filterIsInstance<VideoStoryMetadata>(),
            ),
            asin = item.asin
        )
    }

    // Web link of the video story: https://music.amazon.com/videos/story/<asin>
    private fun getVideoStoryURI(asin: String) : Uri {
        // `addPathSegment` percent-encodes the asin, so characters like '/' or spaces cannot add
        // segments. "videos" is added pre-encoded as written. The URL goes through `java.net.URI`
        // and its string form into an Android `Uri`.
        return Uri.parse(
            HttpUrl.Builder()
                .scheme("https")
                .host("music.amazon.com")
                .addEncodedPathSegment("videos")
                .addPathSegment("story")
                .addPathSegment(asin)
                .build().toUri().toString()
        )
    }

    companion object
}
