package com.amazon.music.media.auto

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import com.amazon.music.media.auto.feature.AutomotiveFeature
import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.provider.DefaultImageUriProvider
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.getImageUrl
import com.amazon.music.platform.providers.FeatureGateProvider

/**
 * Class that holds the navigation hierarchy data. The menu tree is made of MediaItemNode
 * instances linked to their parent and children.
 */
class MediaItemNodeManager(
    private val context: Context,
    private val featureGateProvider: FeatureGateProvider?
) {
    /**
     * Each constant's name is also the mediaId of its first-layer node, so renaming a constant
     * changes the id the browser sees.
     */
    enum class FirstLayerDrawerId {
        HOME,
        LIBRARY,
        PODCAST
    }

    /**
     * Returns the root node which corresponds to the media browser root (first layer of navigation).
     */
    val rootNode: MediaItemNode = MediaItemNode(
        null,
        MediaBrowserCompat.MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("BROWSER_ROOT").build(),
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
        ),
        null
    )

    /**
     * Return the node corresponding to the first layer drawer.
     *
     * @param drawerId FirstLayerDrawerId corresponding to the drawer item.
     */
    @Synchronized
    fun getNode(drawerId: FirstLayerDrawerId): MediaItemNode? {
        // Matches on the enum name because getHomeNode, getLibraryNode and getPodcastNode create
        // these nodes with FirstLayerDrawerId.X.name as their mediaId.
        return rootNode.findChild(drawerId.name)
    }

    /**
     * Method to find a MediaItemNode that corresponds to the given mediaId by searching the entire
     * media item hierarchy.
     *
     * @param mediaId mediaId value to match with one of the media nodes.
     * @return Matching MediaItemNode; null otherwise.
     */
    @Synchronized
    fun getNode(mediaId: String?): MediaItemNode? {
        // Check if it corresponds to parent id
        val currentParent = currentNode?.parent
        // Checked first so that navigating back up returns at once instead of scanning children or
        // the whole tree.
        if (currentParent != null && currentParent.mediaItem.mediaId == mediaId) {
            AutoLog.debug(TAG, "Returning currentParent ${currentParent.mediaItem.mediaId}")
            return currentParent
        }
        // First check if we have a node which is a child of the current node
        val result: MediaItemNode? = currentNode?.findChild(mediaId)
        if (result != null) {
            return result
        }
        // If not found go look for it in the search results or the entire hierarchy
        AutoLog.debug(TAG, "Searching hierarchy for node with mediaId $mediaId")
        // The index is checked before the tree walk because searchResultsParent has no parent link
        // to rootNode, so searchHierarchyForNode(rootNode, ...) cannot reach search results.
        return searchResultsIndex[mediaId] ?: searchHierarchyForNode(rootNode, mediaId)
    }

    /**
     * Method to return a list of MediaItemNodes that correspond to mediaIds that are children of the
     * given id.
     *
     * @param rootId Id that corresponds to node which children will be retrieved.
     * @return List of MediaItemNodes that are children for the given rootId.
     */
    @Synchronized
    fun getChildNodes(rootId: String?): List<MediaItemNode>? {
        val children: List<MediaItemNode>?
        if (navigateTo(rootId)) {
            children = currentNode?.children
        } else {
            // A failed navigation yields an empty list rather than null.
            children = ArrayList()
        }
        return children
    }

    /**
     * Method to return a list of MediaItems that correspond to mediaIds that are children of the
     * given id.
     *
     * @param rootId Id that corresponds to node which children will be retrieved.
     * @return List of MediaItems that are children for the given rootId.
     */
    @Synchronized
    fun getChildren(rootId: String?): List<MediaItem?> {
        AutoLog.debug(TAG, "getChildren called from id $rootId")
        val transform: (MediaItemNode) -> MediaItem = { it.mediaItem }
        val children = getChildNodes(rootId)
        // A null child list from getChildNodes becomes an empty list, so callers never receive
        // null.
        return children?.map(transform) ?: ArrayList<MediaItem?>()
    }

    /**
     * Method to move from its current node to either the parent or a child node.
     *
     * @param destId String that corresponds to the destination node's mediaId.
     */
    private fun navigateTo(destId: String?): Boolean {
        // Check if our current node is not null any more.
        if (currentNode == null || currentNode!!.mediaItem == null) {
            AutoLog.error(
                TAG,
                "Unable to navigate to destination due to null current media item node"
            )
            return false
        }
        AutoLog.debug(TAG, "navigating to $destId from ${currentNode?.mediaItem?.mediaId}")
        // Get the current node's parent id
        val currentParentId = currentNode?.parent?.mediaItem?.mediaId
        if (currentParentId == destId) {
            // Move up the tree to the parent node.
            currentNode = currentNode!!.parent
            return true
        }
        // Look for the destination among the current node's children
        val itr: List<MediaItemNode> = currentNode!!.children
        var newCurrentNode: MediaItemNode? = null
        for (node in itr) {
            if (node.mediaItem.mediaId == destId) {
                newCurrentNode = node
                break
            }
        }
        if (newCurrentNode != null) {
            // Set the new media item node
            currentNode = newCurrentNode
            return true
        } else {
            AutoLog.debug(TAG, "node wasn't found immediately. searching hierarchy")
        }
        // Slow if the given node is not among the current parent or children.
        val foundNode = searchHierarchyForNode(rootNode, destId) ?: return false
        currentNode = foundNode
        return true
    }

    /**
     * Breadth-first search of the entire hierarchy to find a MediaItemNode with a mediaItem that matches.
     *
     * @param root Node that is at the root of the hierarchy that will be searched on.
     * @param id MediaId to look for.
     */
    private fun searchHierarchyForNode(root: MediaItemNode, id: String?): MediaItemNode? {
        // The root needs its own check because the loop below compares only children.
        if (root.mediaItem.mediaId == id) {
            return root
        }

        val queue: MutableList<MediaItemNode> = ArrayList()
        queue.add(root)
        while (!queue.isEmpty()) {
            val current = queue.removeFirst()
            val itr: List<MediaItemNode> = current.children
            for (child in itr) {
                AutoLog.debug(TAG, "Searching through child ${child.mediaItem.mediaId}")

                if (child.mediaItem.mediaId == id) {
                    AutoLog.debug(TAG, "Searched and found mediaItem with mediaId $id")
                    return child
                }
                queue.add(child)
            }
        }
        // Not found
        AutoLog.debug(TAG, "Could not find mediaItem with mediaId $id")
        return null
    }

    /**
     * Builds a flat list of at most 12 media items: the playable items of the first layer come
     * first, followed by up to two playable children of each browsable first layer item.
     */
    @Synchronized
    fun getFlatMapOfContent(): List<MediaItem> {
        val list: MutableList<MediaItem> = ArrayList()
        val playableItems = rootNode.children
            .filter { it.mediaItem.isPlayable }
        list.addAll(playableItems.map { it.mediaItem })
        // Returns early so that browsable children are never read when playable root items already
        // fill the 12 slots.
        if (list.size >= 12) {
            return list.take(12)
        }
        val browsableItems: List<MediaItemNode> = rootNode.children.filter { it.mediaItem.isBrowsable }
        val browsableItemsList : MutableList<MediaItemNode> = ArrayList()
        for (playlistParent in browsableItems) {
            // Browsable parents with no playable children add nothing. Each parent adds at most 2
            // items.
            val playlists = playlistParent.children.filter { it.mediaItem.isPlayable }
				.take(2)
            browsableItemsList.addAll(playlists)
        }
        list.addAll(browsableItemsList.map { it.mediaItem })
        // Worked example: 3 playable root items and 6 browsable ones with at least 2 playable
        // children each give 3 + 12 = 15 items, cut to the first 12.
        return list.take(12)
    }

    /**
     * Create an browsable/playable media item node.
     */
    fun createMediaItemNode(
        parent: MediaItemNode,
        mediaId: String?,
        title: String?,
        subtitle: String? = null,
        browsable: Boolean,
        autoMediaItem: AutoMediaItem? = null,
        artUri: Uri? = null,
        extras: Bundle? = null
    ): MediaItemNode {
        // A node gets exactly one flag. Browsable and playable are never set together here.
        val flagBrowsable =
            if (browsable) MediaItem.FLAG_BROWSABLE else MediaItem.FLAG_PLAYABLE

        // Icon fallback order is explicit artUri, then the metadata image URL, then Uri.EMPTY, so
        // the icon URI set here is never null.
        val uri = artUri
            ?: autoMediaItem?.metadata?.getImageUrl()
            ?: Uri.EMPTY

        val mediaItemNode = MediaItemNode(
            parent,
            MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(mediaId)
                    .setTitle(title)
                    .setIconUri(uri)
                    .setSubtitle(subtitle)
                    .setExtras(extras)
                    .build(),
                flagBrowsable
            ),
            autoMediaItem
        )

        return mediaItemNode
    }

    /**
     * Creates a seeMoreNode, with an uri.
     */
    fun createSeeMoreNode(
        parent: MediaItemNode,
        mediaId: String,
        artUri: Uri,
        extras: Bundle?,
    ): MediaItemNode{
        val title = context.getString(R.string.dmusic_automotive_see_more)
        val seeMoreItem = MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setIconUri(artUri)
                .setExtras(extras)
                .build(),
            MediaItem.FLAG_BROWSABLE
        )

        // A see-more node is always browsable and carries no AutoMediaItem.
        return MediaItemNode(parent, seeMoreItem)
    }

    /**
     * Updates a MediaItemNode with a different uri.
     */
    fun updateNodeWithImageUri(node: MediaItemNode, uri: Uri?) {
        // A null uri leaves the node unchanged.
        if (uri == null) {
            AutoLog.error(TAG, "Cannot update node since uri $uri is null.")
            return
        }
        AutoLog.debug(TAG, "Updating node '${node.mediaItem.mediaId}' with image URL '$uri'")
        // MediaDescriptionCompat is rebuilt because it is immutable. Only mediaId, title,
        // subtitle, extras and flags are carried over, so other description fields such as
        // mediaUri or the description text are not copied.
        node.mediaItem =
            MediaItem(
                MediaDescriptionCompat.Builder()
                    .setMediaId(node.mediaItem.mediaId)
                    .setTitle(node.mediaItem.description.title)
                    .setSubtitle(node.mediaItem.description.subtitle)
                    .setExtras(node.mediaItem.description.extras)
                    .setIconUri(uri)
                    .build(),
                node.mediaItem.flags
            )
    }

    fun getHomeNode(): MediaItemNode? {
        // Not synchronized, unlike getNode. Builds a new node under rootNode when no HOME child is
        // found. The title depends on the library-tab feature gate, and a null provider always
        // gives the root title.
        return getNode(FirstLayerDrawerId.HOME) ?: createMediaItemNode(
            rootNode,
            FirstLayerDrawerId.HOME.name,
            context.getString(if (featureGateProvider != null
                    && AutomotiveFeature.MEDIA_BROWSER_LIBRARY_TAB.isEnabled(featureGateProvider)
            ) {
                R.string.dmusic_automotive_home_tab
            } else {
                R.string.dmusic_media_browser_service_root
            }
            ),
            browsable = true,
            artUri = defaultUriProvider.getHomeTabIconUri()
        )
    }

    fun getLibraryNode(): MediaItemNode? {
        return getNode(FirstLayerDrawerId.LIBRARY) ?: createMediaItemNode(
            rootNode,
            FirstLayerDrawerId.LIBRARY.name,
            context.getString(R.string.dmusic_media_browser_service_library_tab),
            browsable = true,
            artUri = defaultUriProvider.getLibraryTabIconUri(),
            // On the Automotive OS build, browsable children are shown as list items (hint value 1)
            extras = Bundle().apply {
                if (context.packageName == "com.amazon.mp3.automotiveOS") {
                    putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
                }
            }
        )
    }

    fun getPodcastNode(): MediaItemNode {
        return getNode(FirstLayerDrawerId.PODCAST) ?: createMediaItemNode(
            rootNode,
            FirstLayerDrawerId.PODCAST.name,
            context.getString(R.string.dmusic_media_browser_service_podcasts_tab),
            browsable = true,
            artUri = defaultUriProvider.getPodcastTabIconUri()
        )
    }

    /**
     * Temporary root that stores the search results. This node gets reset when
     * a new search result is returned.
     */
    private val searchResultsParent: MediaItemNode = MediaItemNode(
        null,
        MediaItem(
            MediaDescriptionCompat.Builder().setMediaId("SEARCH_RESULTS").build(),
            MediaItem.FLAG_BROWSABLE
        ),
        null
    )

    /**
     * Temporary index of search results to their corresponding MediaItemNode.
     */
    private val searchResultsIndex = HashMap<String, MediaItemNode>()

    /**
     * The node currently being browsed, if any.
     */
    private var currentNode: MediaItemNode? = rootNode

    /**
     * Reset the search results in the hierarchy.
     */
    fun resetSearchResults() {
        // The children and the index are cleared together so that getNode cannot return a node
        // that is no longer under searchResultsParent.
        searchResultsParent.removeAllChildren()
        searchResultsIndex.clear()
    }

    /**
     * Reset the root node's children.
     */
    fun resetRootNode() {
        // Removes the first-layer nodes too, so getNode(FirstLayerDrawerId) returns null until
        // they are added again.
        rootNode.removeAllChildren()
    }

    /**
     * Returns the parent node of the search results.
     */
    fun getSearchResultParent(): MediaItemNode {
        return searchResultsParent
    }

    /**
     * Add SearchResult node to the index.
     */
    fun addSearchResultNodeToIndex(mediaId: String, node: MediaItemNode) {
        // A repeated mediaId replaces the earlier node.
        searchResultsIndex[mediaId] = node
    }

    /**
     * Properties are initialized in declaration order, so this provider is set last. Nothing
     * initialized above it may use it. It is only read by the getters after construction.
     */
    private val defaultUriProvider = DefaultImageUriProvider(context)

    companion object {
        private val TAG = MediaItemNodeManager::class.java.simpleName
    }
}
