/*
 * Builds one RecentsPlaylistData for each entry in a fixed table that maps smart playlist ids to
 * their media source. The table is filled once in init. fetchRecentsPlaylistsData walks the table
 * and calls retrieveSmartPlaylistData for each entry. That method turns the id and source into a
 * content URI, asks PlaylistUtil for the playlist's track info and loads artwork through the
 * smart-playlist image loader, sized by artworkSize.
 */
package com.amazon.mp3.recents

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.cache.image.ImageMetadata
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.recents.data.RecentsPlaylistData
import com.amazon.mp3.task.JobContext

class RecentsSmartPlaylistsProvider(private val artworkSize: Int) {
    /**
     * A HashMap does not promise insertion order, so the order of the returned list follows the
     * map's iteration and not the order of the puts.
     */
    private val mPlaylistIdToSourceMap = HashMap<Long, String>()

    init {
        // Recently added
        mPlaylistIdToSourceMap.put(
            1L,
            "cirrus"
        )
        // Recently downloaded
        mPlaylistIdToSourceMap.put(
            2L,
            "cirrus-local"
        )
        // Listening history
        mPlaylistIdToSourceMap.put(
            3L,
            "cirrus"
        )
    }

    fun fetchRecentsPlaylistsData(): List<RecentsPlaylistData> {
        val list: MutableList<RecentsPlaylistData> = ArrayList()
        // One item is produced per map entry, so the result has exactly three items here.
        for ((playlistId, source) in mPlaylistIdToSourceMap) {
            val item = retrieveSmartPlaylistData(playlistId, source)
            list.add(item)
        }
        return list
    }

    private fun retrieveSmartPlaylistData(
        playlistId: Long,
        source: String
    ): RecentsPlaylistData {
        val playlistUri = MediaProvider.SmartPlaylists.getContentUri(
            source,
            playlistId
        )
        val playlistTrackInfo = PlaylistUtil.createPlaylistInfo(
            AmazonApplication.getContext(),
            playlistUri,
            CirrusMediaSource.match(playlistUri)
        )

        // The artwork request is keyed by item type, source, size and the id as text; for example,
        // id 2 gives source "cirrus-local" and key "2".
        val smartPlaylistArtworkMetadata = ImageMetadata(
            ImageLoaderFactory.ItemType.PLAYLIST_SMART,
            source,
            artworkSize,
            playlistId.toString()
        )
        val imageJob = JobContext(smartPlaylistArtworkMetadata)
        val imageLoader = ImageLoaderFactory.getInstance().getImageLoader(
            ImageLoaderFactory.ItemType.PLAYLIST_SMART
        )
        val image = imageLoader.getImage(imageJob)
        // Only the URI from the loaded image's metadata is kept, not the image itself.
        val artwork = image.metadata.uri
        return RecentsPlaylistData(playlistId, playlistUri, playlistTrackInfo, artwork)
    }
}
