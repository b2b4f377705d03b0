/*
 * Maps synced widget items to AutoMediaItems, and each item's metadata carries a playback URI from
 * ContentPlaybackUtil. convert picks the kind from the item's own context. Only when that context
 * is null does it hand off to convertByWidget, which picks the kind from the enclosing widget's
 * context. The object keeps no state. trackIndex is passed through unchanged, so its meaning is
 * set by the caller. For example, WidgetConverterFactory passes the item's position in its widget,
 * so items 0, 1 and 2, where item 1 has no id, come out as indexes 0 and 2, while
 * SkyfireContentMetadataConverter passes its running count and yields 0 and 1.
 */
package com.amazon.music.media.auto.tab.home.mesk.converters

import Touch.SyncInterface.v1_0.EntityIdType
import Touch.SyncInterface.v1_0.WidgetContext
import Touch.SyncInterface.v1_0.WidgetItemContext
import Touch.SyncInterface.v1_0.WidgetItemSyncElement
import android.net.Uri
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Turns the items of a skill's widgets into media browser items. An item's kind comes from its
 * widget item context, or, for podcasts (which have none), from its widget's context. Content
 * types follow the converters' codes: 0 album, 1 playlist, 2 track, 3 station, 4 artist,
 * 11 podcast episode, 12 podcast show.
 */
object EntityConverterFactory {

    /**
     * SearchContentConverter reuses these codes for its own items, so search results and widget
     * items of the same kind carry the same number.
     */
    const val CONTENT_TYPE_ALBUM = 0
    const val CONTENT_TYPE_PLAYLIST = 1
    const val CONTENT_TYPE_TRACK = 2
    const val CONTENT_TYPE_STATION = 3
    const val CONTENT_TYPE_ARTIST = 4
    const val CONTENT_TYPE_PODCAST_EPISODE = 11
    const val CONTENT_TYPE_PODCAST_SHOW = 12

    /**
     * Returns null for an item with no entity id or of a kind the media browser can't show (the
     * library's navigation actions).
     */
    fun convert(
        widgetContext: WidgetContext?,
        item: WidgetItemSyncElement,
        contentPlaybackUtil: ContentPlaybackUtil,
        trackIndex: Int = 0
    ): AutoMediaItem? {
        // The id check runs before any URI is built, so no returned item has a null or empty asin,
        // key or playlist id.
        val id = item.entityId()
        if (id.isNullOrEmpty()) {
            return null
        }
        // A missing primary text becomes an empty title, so both AutoMediaItem and the metadata
        // get a non-null title; the image stays nullable.
        val title = item.primaryText().orEmpty()
        val image = item.image()
        // Only a null item context falls through to the widget's context; a non-null context
        // missing from this list returns null even when the widget's context alone would match.
        return when (item.widgetItemContext()) {
            // The secondary text serves as subtitle, as artistTitle and, with an empty fallback,
            // as the artist part of the album URI, along with the title and id.
            WidgetItemContext.ENTITY_ALBUM -> AutoMediaItem(
                title = title,
                subTitle = item.secondaryText(),
                metadata = AlbumMetadata(
                    uri = contentPlaybackUtil.getAlbumUri(item.secondaryText().orEmpty(), title, id),
                    asin = id,
                    title = title,
                    imageUrl = image,
                    artistTitle = item.secondaryText(),
                    supportedTiers = emptySet(),
                    contentEncodings = item.contentEncoding()
                ),
                contentType = CONTENT_TYPE_ALBUM,
                trackIndex = trackIndex,
                isBrowsable = false
            )
            // The URI depends on the id alone; the primary text fills both title and name.
            WidgetItemContext.ENTITY_ARTIST -> AutoMediaItem(
                title = title,
                subTitle = item.secondaryText(),
                metadata = ArtistMetadata(
                    uri = contentPlaybackUtil.getArtistUri(id),
                    asin = id,
                    title = title,
                    name = title,
                    imageUrl = image
                ),
                contentType = CONTENT_TYPE_ARTIST,
                trackIndex = trackIndex,
                isBrowsable = false
            )
            // The item's content encoding becomes the playlist's contentTypes, with an empty list
            // when it is null.
            WidgetItemContext.ENTITY_CATALOG_PLAYLIST -> AutoMediaItem(
                title = title,
                subTitle = item.secondaryText(),
                metadata = PlaylistMetadata(
                    uri = contentPlaybackUtil.getPlaylistUri(id),
                    asin = id,
                    title = title,
                    imageUrl = image,
                    supportedTiers = emptySet(),
                    contentTypes = item.contentEncoding().orEmpty()
                ),
                contentType = CONTENT_TYPE_PLAYLIST,
                trackIndex = trackIndex,
                isBrowsable = false
            )
            // getUserPlaylistUri takes no argument, so the id reaches this item only through
            // playlistId; no asin is set.
            WidgetItemContext.ENTITY_LIBRARY_PLAYLIST -> AutoMediaItem(
                title = title,
                subTitle = item.secondaryText(),
                metadata = UserPlaylistMetadata(
                    uri = contentPlaybackUtil.getUserPlaylistUri(),
                    title = title,
                    imageUrl = image,
                    playlistId = id
                ),
                contentType = CONTENT_TYPE_PLAYLIST,
                trackIndex = trackIndex,
                isBrowsable = false
            )
            // The key is the id whatever its type; only the URI builder depends on entityIdType.
            WidgetItemContext.ENTITY_STATION -> AutoMediaItem(
                title = title,
                subTitle = item.secondaryText(),
                metadata = StationMetadata(
                    uri = if (item.entityIdType() == EntityIdType.STATION_SEED_ID) {
                        // For example, an item typed STATION_SEED_ID with id X gets
                        // getStationUriWithSeed(X); any other type, or none, gets getStationUri(X)
                        // below.
                        contentPlaybackUtil.getStationUriWithSeed(id)
                    } else {
                        contentPlaybackUtil.getStationUri(id)
                    },
                    key = id,
                    title = title,
                    imageUrl = image,
                    explicitMap = emptyMap(),
                    supportedTiers = emptySet()
                ),
                contentType = CONTENT_TYPE_STATION,
                trackIndex = trackIndex,
                isBrowsable = false
            )
            // The id and title passed here have already been checked and defaulted above, so
            // convertByWidget does not check them again.
            null -> convertByWidget(widgetContext, item, id, title, image, contentPlaybackUtil, trackIndex)
            else -> null
        }
    }

    /**
     * A null widget context, or any context not listed, gives null through the else branch.
     */
    private fun convertByWidget(
        widgetContext: WidgetContext?,
        item: WidgetItemSyncElement,
        id: String,
        title: String,
        image: String?,
        contentPlaybackUtil: ContentPlaybackUtil,
        trackIndex: Int
    ): AutoMediaItem? = when (widgetContext) {
        // The id serves both as catalogId and as podcastShowCatalogId, and target falls back to it
        // when contentSrc is null. Only this branch sets isBrowsable to true, which is what makes
        // WidgetConverterFactory mark a widget as browsable.
        WidgetContext.SHOVELER_PODCASTS -> AutoMediaItem(
            title = title,
            subTitle = item.secondaryText(),
            metadata = PodcastMetadata(
                viewId = null,
                uri = contentPlaybackUtil.getPodcastShowUri(),
                catalogId = id,
                target = item.contentSrc() ?: id,
                backgroundTarget = null,
                title = title,
                subTitle = item.secondaryText(),
                imageUrl = image,
                podcastShowCatalogId = id
            ),
            contentType = CONTENT_TYPE_PODCAST_SHOW,
            trackIndex = trackIndex,
            isBrowsable = true
        )
        // The show's id comes from contentInfoInstId, while the item's own id is the episode's
        // catalogId; episodes play directly rather than opening.
        WidgetContext.SHOVELER_PODCAST_EPISODES -> AutoMediaItem(
            title = title,
            subTitle = item.secondaryText(),
            metadata = PodcastMetadata(
                viewId = null,
                uri = contentPlaybackUtil.getPodcastEpisodeUri(),
                catalogId = id,
                target = item.contentSrc() ?: id,
                backgroundTarget = null,
                title = title,
                subTitle = item.secondaryText(),
                imageUrl = image,
                podcastShowCatalogId = item.contentInfoInstId()
            ),
            contentType = CONTENT_TYPE_PODCAST_EPISODE,
            trackIndex = trackIndex,
            isBrowsable = false
        )
        // Both widget contexts convert to the same track item: the secondary text is the artist,
        // the tertiary text is the album and the asset type is fixed to AUDIO.
        WidgetContext.SHOVELER_LIBRARY_TRACKS, WidgetContext.SHOVELER_RECENTLY_PLAYED -> AutoMediaItem(
            title = title,
            subTitle = item.secondaryText(),
            metadata = TrackMetadata(
                uri = contentPlaybackUtil.getTrackUri(id),
                asin = id,
                title = title,
                imageUrl = image,
                artistTitle = item.secondaryText(),
                albumTitle = item.tertiaryText(),
                assetType = "AUDIO",
                contentEncodings = item.contentEncoding()
            ),
            contentType = CONTENT_TYPE_TRACK,
            trackIndex = trackIndex,
            isBrowsable = false
        )
        else -> null
    }
}
