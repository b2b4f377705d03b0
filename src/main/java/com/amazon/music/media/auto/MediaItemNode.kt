package com.amazon.music.media.auto

import android.support.v4.media.MediaBrowserCompat.MediaItem

import com.amazon.music.media.auto.provider.AutoMediaItem

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Represents a MediaItem as a node in a hierarchical structure of MediaItem elements,
 * where the item is represented by its child items.
 *
 * A node registers itself with its parent on creation.
 */
class MediaItemNode @JvmOverloads constructor(
    val parent: MediaItemNode?,
    mediaItem: MediaItem,
    val autoMediaItem: AutoMediaItem? = null
) {
    @Volatile
    var children: CopyOnWriteArrayList<MediaItemNode> = CopyOnWriteArrayList()
        private set
    var mediaItem: MediaItem
    /**
     * @return Returns the media id of the {@code mediaItem}
     */
    fun getMediaId() =
        mediaItem.mediaId

    /**
     * Holds the same lock as addChild, so the duplicate check and add cannot interleave.
     */
    @Synchronized
    fun findChild(id: String?): MediaItemNode? =
        children.firstOrNull {
            it.mediaItem.mediaId == id
        }

    /**
     * Adds the {@see MediaItemNode child node} to the {@see MediaItemNode#getChildren()}
     * unless a child with the same media id already exists.
     *
     * @param node childNode to be added
     * @return Returns {@code true} if the {@see MediaItemNode childNode} has been added,
     * otherwise {@code false}.
     */
    @Synchronized
    private fun addChild(node: MediaItemNode): Boolean =
        if (findChild(node.getMediaId()) == null)
            children.add(node)
        else
            false

    /**
     * Removes all children {@see MediaItemNode}s from the {@see MediaItemNode#getChildren()} list.
     */
    @Synchronized
    fun removeAllChildren() {
        // Swaps in a new list instead of clearing, so a caller holding the old list still sees the
        // old children.
        children = CopyOnWriteArrayList<MediaItemNode>()
    }

    init {
        // Set before registering, because the parent's addChild reads this node's media id.
        this.mediaItem = mediaItem
        // If the parent already has a child with this id, this node is not added but keeps its
        // parent reference.
        parent?.addChild(this)
    }
}
