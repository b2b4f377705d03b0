/*
 * Converts a search result section by section into an ordered map from each localized section
 * title to its items. Each item is matched by its runtime type, and its subtitle strings come from
 * the Android context.
 */
package com.amazon.music.media.auto.tab.search

import android.content.Context
import com.amazon.music.media.auto.R
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.tab.home.mesk.converters.EntityConverterFactory
import com.amazon.music.media.auto.util.BrushConverterUtil
import com.amazon.music.search.Album
import com.amazon.music.search.Artist
import com.amazon.music.search.Playlist
import com.amazon.music.search.ResultItem
import com.amazon.music.search.SearchResult
import com.amazon.music.search.Station
import com.amazon.music.search.Track
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.voice.util.ContentPlaybackUtil

/**
 * Turns a text search result into the media browser's search sections: the top hits (albums,
 * artists, playlists and songs), then the stations. Empty sections and unknown items are left out.
 */
class SearchContentConverter(
    private val context: Context,
    private val contentPlaybackUtil: ContentPlaybackUtil,
    private val brushConverterUtil: BrushConverterUtil
) {
    /**
     * The linked map keeps insertion order, so top hits always come before stations. A null
     * section or page adds no entry.
     */
    fun convert(result: SearchResult): MutableMap<String, List<AutoMediaItem>> {
        val sections = linkedMapOf<String, List<AutoMediaItem>>()
        addSection(sections, context.getString(R.string.dmusic_media_browser_service_search_top_hits), result.topHits?.page)
        addSection(sections, context.getString(R.string.dmusic_media_browser_service_search_stations), result.stations?.page)
        return sections
    }

    /**
     * The index is the item's place in the page, counting nulls and unknown types. For example,
     * the page [Album, null, Track] yields trackIndex 0 and 2. Because an empty result adds no
     * key, the map never holds an empty list.
     */
    private fun addSection(sections: MutableMap<String, List<AutoMediaItem>>, title: String, page: List<ResultItem?>?) {
        val items = page.orEmpty().mapIndexedNotNull { index, item -> convertItem(item, title, index) }
        if (items.isNotEmpty()) {
            sections[title] = items
        }
    }

    /**
     * Missing text becomes an empty string in titles and URIs, while the metadata keeps the raw
     * nullable values. Every item records its section title as blockTitle. Playlists and stations
     * get no subtitle, and a track without a duration gets 0. A station's explicitMap gives each
     * content access tier the same isExplicit value, so two tiers with isExplicit true map both to
     * true.
     */
    private fun convertItem(item: ResultItem?, sectionTitle: String, index: Int): AutoMediaItem? = when (item) {
        is Album -> AutoMediaItem(
            title = item.title.orEmpty(),
            subTitle = context.getString(R.string.dmusic_media_browser_service_search_album_by, item.artistName.orEmpty()),
            metadata = AlbumMetadata(
                uri = contentPlaybackUtil.getAlbumUri(item.artistName.orEmpty(), item.title.orEmpty(), item.asin.orEmpty()),
                asin = item.asin,
                title = item.title,
                imageUrl = item.image,
                artistAsin = item.artistAsin,
                artistTitle = item.artistName,
                supportedTiers = item.contentAccess.orEmpty()
            ),
            blockRef = item.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_ALBUM,
            trackIndex = index,
            blockTitle = sectionTitle,
            isBrowsable = false
        )
        is Artist -> AutoMediaItem(
            title = item.name.orEmpty(),
            subTitle = context.getString(R.string.dmusic_media_browser_service_search_artist),
            metadata = ArtistMetadata(
                uri = contentPlaybackUtil.getArtistUri(item.asin.orEmpty()),
                asin = item.asin,
                title = item.name,
                name = item.name,
                imageUrl = item.image,
                supportedTiers = item.contentAccess
            ),
            blockRef = item.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_ARTIST,
            trackIndex = index,
            blockTitle = sectionTitle,
            isBrowsable = false
        )
        is Playlist -> AutoMediaItem(
            title = item.title.orEmpty(),
            metadata = PlaylistMetadata(
                uri = contentPlaybackUtil.getPlaylistUri(item.asin.orEmpty()),
                asin = item.asin,
                title = item.title,
                imageUrl = item.image,
                supportedTiers = item.contentAccess.orEmpty(),
                contentTypes = emptyList(),
                trackCount = item.trackCount
            ),
            blockRef = item.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_PLAYLIST,
            trackIndex = index,
            blockTitle = sectionTitle,
            isBrowsable = false
        )
        is Track -> AutoMediaItem(
            title = item.title.orEmpty(),
            subTitle = context.getString(R.string.dmusic_media_browser_service_search_song_by, item.artistName.orEmpty()),
            metadata = TrackMetadata(
                uri = contentPlaybackUtil.getTrackUri(item.asin.orEmpty()),
                asin = item.asin,
                title = item.title,
                imageUrl = item.image,
                albumAsin = item.albumAsin,
                albumTitle = item.albumName,
                artistAsin = item.artistAsin,
                artistTitle = item.artistName,
                supportedTiers = item.contentAccess,
                assetType = "AUDIO",
                duration = item.durationInSeconds ?: 0
            ),
            blockRef = item.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_TRACK,
            trackIndex = index,
            blockTitle = sectionTitle,
            isBrowsable = false
        )
        is Station -> AutoMediaItem(
            title = item.title.orEmpty(),
            metadata = StationMetadata(
                uri = contentPlaybackUtil.getStationUri(item.stationKey),
                key = item.stationKey,
                title = item.title,
                imageUrl = item.image,
                explicitMap = item.contentAccess.orEmpty().associateWith { item.isExplicit },
                supportedTiers = item.contentAccess.orEmpty()
            ),
            blockRef = item.blockRef,
            contentType = EntityConverterFactory.CONTENT_TYPE_STATION,
            trackIndex = index,
            blockTitle = sectionTitle,
            isBrowsable = false
        )
        else -> null
    }
}
