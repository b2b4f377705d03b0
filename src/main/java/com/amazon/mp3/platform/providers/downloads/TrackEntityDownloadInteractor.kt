/*
 * Links track entity identifiers to the app's MusicDownloader. download imports the track through
 * the EntityContentImporter to get its content Uri, then starts a download keyed by that Uri's
 * string. cancel and getDownloadStatus only look up the Uri and do not import. Status comes from
 * the library track's downloaded flag first, and otherwise from the downloader's submitted
 * requests, which are read through a callback turned into a suspension. A missing Uri throws
 * DownloadItemNotFound in download and cancel, but the batch status call skips it, so the returned
 * map can hold fewer entries than identifiers passed in.
 */
package com.amazon.mp3.platform.providers.downloads

import android.content.Context
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.platform.mediaitem.EntityContentImporter
import com.amazon.mp3.service.job.JobQueue
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.RequestItem
import com.amazon.music.downloads.RequestProvider
import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.download.DownloadState
import com.amazon.music.platform.download.DownloadStatus
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TrackEntityDownloadInteractor(
    private val context: Context,
    private val entityContentImporter: EntityContentImporter<MusicTrack>
) : EntityDownloadInteractor {
    override suspend fun download(entityItem: EntityItemIdentifier, jobQueue: JobQueue) {
        // Any Throwable from import is logged and rethrown as DownloadImportFailed, keeping the
        // original message or a fixed fallback when that message is null.
        val track = try {
            entityContentImporter.import(entityItem.id, true, jobQueue)
        } catch (throwable: Throwable) {
            Log.error(
                TAG,
                "Received an Error while importing and add to lib track item $entityItem"
            )
            throw DownloadImportFailed(
                throwable.message ?: "Import of track failed for track"
            )
        }
        val trackContentUri = track?.contentUri
        // This branch handles both a null track from the importer and a track that has no content
        // Uri.
        if (null == trackContentUri) {
            Log.error(
                TAG,
                "Track not found for $entityItem"
            )
            throw DownloadItemNotFound("Track not found")
        }

        // The Uri string is passed as the request key; cancel and the status lookup use the same
        // string form to find the request again.
        MusicDownloader.getInstance(context)
            .download(
                trackContentUri.toString(),
                trackContentUri,
                null,
                true,
                true
            )
    }

    override suspend fun cancel(entityItemIdentifier: EntityItemIdentifier) {
        val contentUri = entityContentImporter.getContentUri(entityItemIdentifier.id)
        if (contentUri == null) {
            Log.error(
                TAG,
                "ContentUri found null for $entityItemIdentifier"
            )
            throw DownloadItemNotFound("ContentUri found null")
        }
        MusicDownloader.getInstance(context).cancel(contentUri.toString())
    }

    override suspend fun getDownloadStatus(
        entityItemIdentifiers: List<EntityItemIdentifier>
    ): Map<EntityItemIdentifier, DownloadStatus> {
        val entityItemIdentifierDownloadStateMap = mutableMapOf<EntityItemIdentifier, DownloadStatus>()
        val musicDownloader = MusicDownloader.getInstance(context)

        // An identifier whose Uri cannot be resolved is logged and left out of the result rather
        // than failing the whole batch.
        for (entityItem in entityItemIdentifiers) {
            val contentUri = entityContentImporter.getContentUri(entityItem.id)
            if (contentUri == null) {
                Log.error(TAG, "ContentUri found null for $entityItem")
                continue
            }

            val track = AmazonApplication.getLibraryItemFactory().getTrack(contentUri)
            // A track the library already marks as downloaded reports DOWNLOADED with progress 1f,
            // and the downloader is not queried.
            if (track.isDownloaded) {
                entityItemIdentifierDownloadStateMap[entityItem] =
                    DownloadStatus(DownloadState.DOWNLOADED, 1f)
                continue
            }

            // If no matching request exists, or its item is missing, the track is reported as
            // AVAILABLE_FOR_DOWNLOAD with progress 0f.
            val downloadStatus = getDownloadStatusFromDownloader(
                contentUri.toString(),
                musicDownloader
            ) ?: DownloadStatus(DownloadState.AVAILABLE_FOR_DOWNLOAD, 0f)

            entityItemIdentifierDownloadStateMap[entityItem] = downloadStatus
        }

        return entityItemIdentifierDownloadStateMap
    }

    override fun getContentUri(entityItemIdentifier: EntityItemIdentifier): Uri? {
        return entityContentImporter.getContentUri(entityItemIdentifier.id)
    }

    private suspend fun getDownloadStatusFromDownloader(
        contentUri: String,
        musicDownloader: MusicDownloader
    ): DownloadStatus? {
        val requestProvider = musicDownloader.requestProvider
        // The coroutine resumes only when the provider invokes requestsSubmitted, and the result
        // is whatever status that callback built.
        return suspendCoroutine { continuation ->
            var status: DownloadStatus? = null
            requestProvider.getRequests(object : RequestProvider.RequestProviderCallback {
                override fun requestsSubmitted(requestItems: MutableSet<RequestItem>) {
                    // A request id may be the track uri itself or the uri without the "/tracks" suffix
                    for (requestItem in requestItems) {
                        // Only the first matching request counts, because the loop breaks on it.
                        // If getItem then returns null, status stays null and the caller falls
                        // back to the available state.
                        if (requestItem.requestId == contentUri ||
                            requestItem.requestId + "/tracks" == contentUri) {
                            val downloadItem = musicDownloader.getItem(requestItem.requestId)
                            downloadItem?.let {
                                val state = DownloadUtils.convertToDownloadState(it.downloadState)
                                status =
                                    DownloadStatus(state, it.percentageDownloaded)
                            }
                            break
                        }
                    }
                    continuation.resume(status)
                }
            })
        }
    }

    companion object {
        private val TAG = TrackEntityDownloadInteractor::class.java.simpleName
    }
}
