/*
 * Connects entity-level playlist download requests to the app's playlist import and download
 * machinery. download imports the playlist through the EntityContentImporter, builds notification
 * text and art from the imported user or catalog playlist, and passes its content URI to
 * MusicDownloader. cancel and the status lookups only resolve the content URI from the importer,
 * without importing anything. Status lookups turn an RxJava state stream into a suspending result,
 * one identifier at a time, and download and cancel report failures by throwing the Download*
 * exceptions.
 */
package com.amazon.mp3.platform.providers.downloads

import android.content.Context
import android.net.Uri

import com.amazon.mp3.catalog.fragment.viewmodel.PlaylistDownloadStateModelProvider
import com.amazon.mp3.download.ImageCacheUri
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.platform.mediaitem.EntityContentImporter
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.notification.NotificationInfo
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.download.DownloadStatus

import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PlaylistEntityDownloadInteractor(
    private val context: Context,
    private val entityContentImporter: EntityContentImporter<AbstractItem>
) : EntityDownloadInteractor {

    companion object {
        private val TAG: String = PlaylistEntityDownloadInteractor::class.java.simpleName
    }

    override suspend fun download(
        entityItem: EntityItemIdentifier,
        jobQueue: JobQueue
    ) {
        // Any exception from the import is logged and rethrown as DownloadImportFailed with the
        // original message, or with a fixed message when the original has none.
        val item = runCatching { entityContentImporter.import(entityItem.id, true, jobQueue) }
            .onFailure { e -> Log.error(TAG, "Received an Error while importing playlist for $entityItem") }
            .getOrElse {
                throw DownloadImportFailed(it.message ?: "Import of media item failed")
            }
        // An import that succeeds can still return null. A null item and an item with a null
        // content URI both end in DownloadItemNotFound.
        val contentUri = item?.contentUri ?: run {
            Log.error(TAG, "Playlist not found for $entityItem")
            throw DownloadItemNotFound("Playlist not found")
        }

        // The identifier type decides which class the item is cast to. USER_PLAYLIST_ID expects a
        // Playlist, while PLAYLIST_ID and ASIN expect a CatalogPlaylist. Any other type yields
        // null, so the download fails with DownloadActionFailed before anything is queued.
        val notificationInfo =
            when (entityItem.id.identifierType) {
                "USER_PLAYLIST_ID" -> {
                    val userPlaylist = item as Playlist?
                        ?: throw DownloadActionFailed("UserPlaylist found null")
                    // generateUri may return null, and the notification then gets a null art
                    // string instead of failing.
                    val artUri = ImageCacheUri.generateUri(
                        ImageLoaderFactory.ItemType.PLAYLIST_UDO_THUMBNAIL.intValue(),
                        userPlaylist.id
                    )
                    // A user playlist's name fills both text fields of the notification, while a
                    // catalog playlist uses its title and description.
                    NotificationInfo(
                        userPlaylist.name,
                        userPlaylist.name,
                        artUri?.toString()
                    )
                }
                "PLAYLIST_ID", "ASIN" -> {
                    val catalogPlaylist = item as CatalogPlaylist?
                        ?: throw DownloadActionFailed("CatalogPlaylist found null")
                    val artUri = ImageCacheUri.generateUri(
                        ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(),
                        catalogPlaylist.id
                    )
                    NotificationInfo(
                        catalogPlaylist.title,
                        catalogPlaylist.description,
                        artUri?.toString()
                    )
                }
                else -> null
            } ?: throw DownloadActionFailed("Download notification info found null")
        // The content URI string is the download key here, and cancel passes the same string. Both
        // therefore depend on the importer giving the same URI for an identifier.
        MusicDownloader.getInstance(context).download(
            contentUri.toString(), contentUri, notificationInfo, true, true
        )
    }

    override suspend fun cancel(entityItemIdentifier: EntityItemIdentifier) {
        // Cancel does not import. A playlist the importer cannot resolve ends in
        // DownloadItemNotFound.
        val contentUri = entityContentImporter.getContentUri(entityItemIdentifier.id)
            ?: run {
                Log.error(TAG, "ContentUri found null for $entityItemIdentifier")
                throw DownloadItemNotFound("ContentUri found null")
            }
        MusicDownloader.getInstance(context).cancel(contentUri.toString())
    }

    override suspend fun getDownloadStatus(entityItemIdentifiers: List<EntityItemIdentifier>): Map<EntityItemIdentifier, DownloadStatus> {
        val result = mutableMapOf<EntityItemIdentifier, DownloadStatus>()
        // Each identifier is looked up on its own. A thrown error is logged, and a null status is
        // skipped, so the map can hold fewer entries than were requested.
        entityItemIdentifiers.forEach { identifier ->
            runCatching {
                val downloadStatus = getDownloadState(identifier)
                if (downloadStatus != null) {
                    result[identifier] = downloadStatus
                }
            }.onFailure { error ->
                Log.error(TAG, "Failed to get downloadStatus, for $identifier", error)
            }
        }
        // Only a complete failure throws. With three identifiers and one status, a one-entry map
        // is returned; with three identifiers and no status, this throws. An empty input list
        // returns an empty map.
        if (entityItemIdentifiers.isNotEmpty() && result.isEmpty()) {
            throw DownloadActionFailed("Internal issue occurred while fetching download status")
        }
        return result
    }

    override fun getContentUri(entityItemIdentifier: EntityItemIdentifier): Uri? {
        return entityContentImporter.getContentUri(entityItemIdentifier.id)
    }

    /**
     * Returns null when the importer has no content URI, which getDownloadStatus treats as a
     * skipped identifier.
     */
    private suspend fun getDownloadState(entityItemIdentifier: EntityItemIdentifier): DownloadStatus? {
        val contentUri = entityContentImporter.getContentUri(entityItemIdentifier.id) ?: run {
            Log.error(TAG, "ContentUri found null for $entityItemIdentifier")
            return null
        }
        val isAsin = entityItemIdentifier.id.identifierType == "ASIN"
        // Suspends until the first emission or error of the provider's initial-state stream, which
        // is subscribed on the IO scheduler. The progress value is converted to Float for
        // DownloadStatus.
        return suspendCoroutine { continuation ->
            PlaylistDownloadStateModelProvider(context, isAsin)
                .getInitialGroupDownloadState(contentUri)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { downloadModel ->
                        continuation.resume(
                            DownloadStatus(
                                DownloadUtils.convertToDownloadState(downloadModel.downloadState),
                                downloadModel.downloadProgress.toFloat()
                            )
                        )
                    },
                    { error ->
                        continuation.resumeWithException(error)
                    },
                )
        }
    }
}
