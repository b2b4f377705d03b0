/*
 * Relays downloader callbacks for single items and for groups to platform DownloadStatusListeners,
 * but only to listeners subscribed to the matching entity URL. listenersMap holds listeners by
 * unique id, and subscribedToListenerMap holds, for each URL string, the ids subscribed to it. The
 * observer registers with MusicDownloader when the first listener arrives. When the last listener
 * leaves, it unregisters and drops every subscription. An item event goes to the item's own
 * subscribers or, if it has none, to subscribers of each subscribed group that contains the item.
 * A terminal state removes that URL's subscriptions.
 */
package com.amazon.mp3.platform.providers.downloads

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.platform.mediaitem.EntityItemUtils
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.DownloadState as DownloaderState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.data.entity.SingleType
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.ObjectId
import com.amazon.music.platform.download.DownloadState
import com.amazon.music.platform.download.DownloadStatusEvent
import com.amazon.music.platform.download.DownloadStatusListener
import com.amazon.music.platform.download.StatusType

/**
 * The context is used only to reach the MusicDownloader singleton for registration and group
 * lookups.
 */
class MediaDownloadEventsObserver(private val context: Context) : DownloadListener(true) {

    companion object {
        private val TAG = MediaDownloadEventsObserver::class.java.simpleName
    }

    /**
     * A Map with listener unique id as key and DownloadStatusListener as value.
     * The observer registers itself with MusicDownloader when the first listener is added
     * and unregisters when all listeners are removed.
     */
    private var listenersMap: MutableMap<String, DownloadStatusListener> = mutableMapOf()

    /**
     * A Map with entity item URL as key and set of DownloadStatusListener unique ID as value.
     */
    private var subscribedToListenerMap: MutableMap<String, MutableSet<String>> = mutableMapOf()


    /**
     * Item status callback. Both item and objectId are required, and a null state is sent as
     * DOWNLOADING. For example, PAUSED_USER is sent as PAUSED and keeps subscriptions, while
     * DOWNLOADED is sent and then clears the subscribers of objectId.
     */
    override fun onStatusUpdate(downloadState: DownloaderState?, objectId: String?, item: Item?) {
        if (item == null) return
        if (objectId == null) return
        val newState = if (downloadState != null) DownloadUtils.convertToDownloadState(downloadState) else null
        sendStateForItem(newState ?: DownloadState.DOWNLOADING, StatusType.STATE_CHANGE, item, objectId)

        // Only the item's own subscription is dropped here. Container subscriptions stay until
        // their group reports a terminal state.
        if (isTerminalDownloadState(newState ?: DownloadState.DOWNLOADING)) {
            subscribedToListenerMap.remove(objectId)
        }
    }

    /**
     * Item progress is always sent as DOWNLOADING with the given progress value, routed the same
     * way as status changes. It never removes subscriptions.
     */
    override fun onProgressUpdate(objectId: String?, item: Item?, progress: Float) {
        if (item == null) return
        if (objectId == null) return
        sendStateForItem(DownloadState.DOWNLOADING, StatusType.PROGRESS, item, objectId, progress)
    }

    /**
     * Group status callback. The event is dropped unless someone subscribed to this exact URL
     * string and EntityItemUtils can build a collection identifier from it.
     */
    override fun onStatusUpdate(downloadState: DownloaderState?, objectId: String?, group: Group?) {

        objectId?.let {
            Uri.parse(objectId)?.let { entityItemUrl ->
                subscribedToListenerMap[entityItemUrl.toString()]?.let { subscribedToListeners ->
                    EntityItemUtils.getCollectionEntityItemIdentifier(entityItemUrl)?.let { entityItemIdentifier ->
                        val newState =
                            if (downloadState != null) DownloadUtils.convertToDownloadState(downloadState)
                            else null

                        // A group event names the collection itself as the entity and carries no
                        // container identifier.
                        sendDownloadState(
                            newState ?: DownloadState.DOWNLOADING,
                            entityItemIdentifier,
                            subscribedToListeners,
                            StatusType.STATE_CHANGE
                        )

                        // A terminal group state removes every subscription for the URL, so
                        // listeners must subscribe again to get later events.
                        if (isTerminalDownloadState(newState ?: DownloadState.DOWNLOADING)) {
                            subscribedToListenerMap.remove(entityItemUrl.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Group progress is sent as DOWNLOADING to the URL's subscribers only, and it never changes
     * subscriptions.
     */
    override fun onProgressUpdate(objectId: String?, group: Group?, progress: Float) {
        objectId?.let {
            subscribedToListenerMap[objectId]?.let { subscribedToListeners ->
                Uri.parse(objectId)?.let { entityItemUrl ->
                    EntityItemUtils.getCollectionEntityItemIdentifier(entityItemUrl)?.let { entityItemIdentifier ->
                        sendDownloadState(
                            DownloadState.DOWNLOADING,
                            entityItemIdentifier,
                            subscribedToListeners,
                            StatusType.PROGRESS,
                            progress
                        )
                    }
                }
            }
        }
    }

    /**
     * Matches items by comparing toString values, so membership depends on Item.toString
     * identifying an item. The whole group is scanned in the worst case.
     */
    private fun isItemBelongToGroup(givenItem: Item, group: Group): Boolean {
        for (item in group) {
            if (givenItem.toString() == item.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Registers with the downloader only when the map goes from empty to non-empty, so the check
     * must run before the insert. A second listener with the same id replaces the first without
     * registering again.
     */
    fun addDownloadEventListener(listener: DownloadStatusListener) {
        if (listenersMap.isEmpty()) MusicDownloader.getInstance(context).registerDownloadListener(this)

        listenersMap[listener.getUniqueIdentity()] = listener
    }

    /**
     * Removing an unknown listener has no effect. Ids of a removed listener stay in
     * subscribedToListenerMap while other listeners remain, and sendDownloadState skips them.
     */
    fun removeDownloadEventListener(listener: DownloadStatusListener) {
        listenersMap.remove(listener.getUniqueIdentity())

        if (listenersMap.isEmpty()) {
            subscribedToListenerMap.clear()
            MusicDownloader.getInstance(context).unregisterDownloadListener(this)
        }
    }

    /**
     * Returns false without any change when the listener id is not registered. Subscribing the
     * same id twice has no further effect, because ids are held in a set.
     */
    fun addEntityItemToListener(uri: Uri, listenerId: String): Boolean {
        if (!listenersMap.containsKey(listenerId)) {
            return false
        }

        // The existing set is copied, extended and stored back. A URL with no entry gets a new
        // one-element set.
        subscribedToListenerMap[uri.toString()]?.toMutableSet()?.let { listeners ->
            listeners.add(listenerId)
            subscribedToListenerMap[uri.toString()] = listeners
        } ?: run {
            val newListener = mutableSetOf<String>()
            newListener.add(listenerId)
            subscribedToListenerMap[uri.toString()] = newListener
        }

        return true
    }

    /**
     * Returns false only when the URL has no subscriptions. Removing an id that is not in the set
     * still returns true.
     */
    fun removeEntityItemFromListener(uri: Uri, listenerId: String): Boolean {
        val listener = subscribedToListenerMap[uri.toString()] ?: return false
        listener.remove(listenerId)
        // Emptied sets are deleted so that empty entries do not linger in the map.
        if (listener.isEmpty()) {
            subscribedToListenerMap.remove(uri.toString())
        } else {
            subscribedToListenerMap[uri.toString()] = listener
        }

        return true
    }

    /**
     * Routes one item event. Container fan-out happens only when nobody subscribed to the item's
     * own objectId.
     */
    private fun sendStateForItem(downloadState: DownloadState, statusType: StatusType, item: Item, objectId: String, progress: Float? = null) {
        // Items with neither asin nor luid are dropped after getEntityId logs an error.
        val entityItemIdentifier = getEntityId(item) ?: return
        val subscribedToListeners = subscribedToListenerMap[objectId]
        if (subscribedToListeners != null) {
            sendDownloadState(downloadState, entityItemIdentifier, subscribedToListeners, statusType, progress)
        } else {
            // Notify containers
            getContainerEntityUrl(item).forEach { entityItemUrl ->
                val containerEntityItemIdentifier = EntityItemUtils.getCollectionEntityItemIdentifier(entityItemUrl)
                // Each matching container gets its own event that names the track as the entity
                // and the container as containerEntityItem. A track in two subscribed playlists
                // therefore produces two events.
                subscribedToListenerMap[entityItemUrl.toString()]?.let { subscribedToListeners ->
                    sendDownloadState(
                        downloadState,
                        entityItemIdentifier,
                        subscribedToListeners,
                        statusType,
                        progress,
                        containerEntityItemIdentifier
                    )
                }
            }
        }
    }

    /**
     * Builds one event and delivers it to each subscribed id that is still in listenersMap. Ids
     * without a registered listener are skipped silently.
     */
    private fun sendDownloadState(
        downloadState: DownloadState, entityItemIdentifier: EntityItemIdentifier,
        subscribedToListeners: Set<String>, statusType: StatusType, progress: Float? = null,
        containerEntityItem: EntityItemIdentifier? = null
    ) {
        val downloadStatusEvent = DownloadStatusEvent(downloadState, progress, statusType, entityItemIdentifier, containerEntityItem)
        subscribedToListeners.forEach { listenerUniqueId ->
            listenersMap[listenerUniqueId]?.let { listener ->
                listener.onEvent(downloadStatusEvent)
            }
        }
    }

    /**
     * asin wins over luid, so an item with both yields an Asin. The identifier is always typed as
     * a single Track.
     */
    private fun getEntityId(item: Item): EntityItemIdentifier? {
        val entityId = when {
            !TextUtils.isEmpty(item.asin) -> Asin(item.asin)
            !TextUtils.isEmpty(item.luid) -> ObjectId(item.luid)
            else -> {
                Log.error(TAG, "Item asin and luid both cannot be null")
                return null
            }
        }
        return EntityItemIdentifier(entityId, SingleType.Track)
    }

    /**
     * Queries MusicDownloader for a group under every subscribed URL, including item URLs, and
     * keeps the URLs whose group contains the item. The cost grows with the number of
     * subscriptions times the group size.
     */
    private fun getContainerEntityUrl(item: Item): List<Uri> {
        val containerEntityUrls = mutableListOf<Uri>()
        subscribedToListenerMap.keys.forEach { containerEntityUrl ->
            MusicDownloader.getInstance(context).getGroup(containerEntityUrl)?.let { group ->
                if (isItemBelongToGroup(item, group)) {
                    Uri.parse(containerEntityUrl)?.let {
                        containerEntityUrls.add(it)
                    }
                }
            }
        }

        return containerEntityUrls
    }

    /**
     * DOWNLOADED, ERROR_DOWNLOADING and ERROR_SYNC count as terminal. CANCELLED, PAUSED, QUEUED
     * and every other state keep subscriptions alive.
     */
    private fun isTerminalDownloadState(downloadState: DownloadState): Boolean =
        downloadState == DownloadState.DOWNLOADED || downloadState == DownloadState.ERROR_DOWNLOADING ||
                downloadState == DownloadState.ERROR_DOWNLOADING || downloadState == DownloadState.ERROR_SYNC

}
