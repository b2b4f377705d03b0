package com.amazon.mp3.cache

import android.net.Uri
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack

/**
 * Two-step lookup: an id (asin or luid) maps to a Uri, and that Uri maps to a track. An id can
 * have a Uri with no track behind it.
 */
class AlbumCache(
    private var albumUri: Uri? = null
) : CollectionCache<Album, MusicTrack> {
    private var album: Album? = null
    private var trackUriMapping: MutableMap<String, Uri> = mutableMapOf()
    private var trackMapping: MutableMap<Uri, MusicTrack> = mutableMapOf()

    /**
     * Cache a Collection
     *
     * @param collection The album library item
     */
    fun cacheCollectionObject(collection: Album) {
        album = collection
        albumUri = collection.contentUri
    }

    /**
     * Cache multiple childrens item
     *
     * @param childrenItems A list of track library items
     */
    fun cacheChildrenItems(childrenItems: Collection<MusicTrack>) {
        childrenItems.forEach { item -> cacheChildItem(item) }
    }

    /**
     * Cache a child item
     *
     * @param item The track library item
     */
    fun cacheChildItem(item: MusicTrack) {
        // The asin takes priority over the luid. A track with neither is not cached. A track with
        // the same Uri replaces the earlier one.
        when {
            item.asin != null -> {
                val asin = item.asin
                trackUriMapping[asin] = item.contentUri
                trackMapping[item.contentUri] = item
            }
            item.luid != null -> {
                val luid = item.luid
                trackUriMapping[luid] = item.contentUri
                trackMapping[item.contentUri] = item
            }
        }
    }

    /**
     * Cache the child uri
     *
     * @param id The child id
     * @param uri The child uri
     */
    fun cacheChildUri(id: String, uri: Uri) {
        // Stores only the id-to-Uri link, so getChildItem stays null for this id until a track
        // with that Uri is cached.
        trackUriMapping[id] = uri
    }


    /**
     *  Get the collection Uri
     *
     *  @return The collection Uri
     */
    fun getCollectionUri(): Uri? {
        return albumUri
    }

    /**
     *  Get the collection library item
     *
     *  @return The collection item
     */
    fun getCollectionObject(): Album? {
        return album
    }

    /**
     *  Get the number children currently in the cache
     *
     *  @return The number of cached children
     */
    override fun getChildrenItemCount(): Int {
        // Counts cached tracks, not Uris, so ids added through cacheChildUri are not included.
        return trackMapping.count()
    }

    /**
     * Gets the childItem id and checks the mapping
     *
     * @param id The track id
     *
     * @return The child uri, or null if it is not cached
     */
    override fun getChildUri(id: String): Uri? {
        return trackUriMapping[id]
    }

    /**
     * Get the child Item
     *
     * @param id The child item id
     *
     * @return The child item, or null if it is not cached
     */
    override fun getChildItem(id: String): MusicTrack? {
        return getChildUri(id)?.let { trackMapping[it] }
    }


    /**
     * Clears the current album cache
     *
     */
    fun clearCache() {
        albumUri = null
        album = null
        trackMapping.clear()
        trackUriMapping.clear()
    }


    override fun childClass(): Class<MusicTrack> {
        return MusicTrack::class.java
    }
}
