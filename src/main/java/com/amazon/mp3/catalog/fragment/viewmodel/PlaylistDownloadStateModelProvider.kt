/*
 * Works out the initial download state of a playlist group and whether its tracks count as
 * downloaded, handling catalog playlists and library playlists differently. For a library playlist
 * with a URI, getInitialGroupDownloadState first checks whether the playlist is a downloaded,
 * non-smart user playlist. If it is, the method emits DOWNLOADED or REDOWNLOAD directly and also
 * stores that value in the inherited groupDownloadState. Otherwise it falls back to the parent's
 * computation. queryIsTrackGroupDownloaded scans catalog tracks through a MediaProvider cursor,
 * and for library playlists it delegates only smart playlists to the parent.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.LibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.DownloadStateModel

import io.reactivex.Single
import io.reactivex.SingleEmitter

class PlaylistDownloadStateModelProvider(
    context: Context,
    private val isCatalog: Boolean
) : GroupDownloadStateModelProvider(context) {

    companion object {
        private val TAG = PlaylistDownloadStateModelProvider::class.simpleName
    }

    override fun getInitialGroupDownloadState(
        originalUri: Uri?,
        computeGroupDownloadStateWithNonLibTracks: Boolean
    ): Single<DownloadStateModel> {
        // Catalog playlists and a null URI skip the unified check entirely and use the parent's
        // result unchanged.
        return if (isCatalog || originalUri == null) {
            super.getInitialGroupDownloadState(
                originalUri,
                computeGroupDownloadStateWithNonLibTracks
            )
        } else {
            // Wraps the isPlaylistUnified result so that flatMap can choose between a fixed state
            // and the parent's computation.
            Single
                .create { e: SingleEmitter<Boolean> ->
                    isPlaylistUnified(originalUri).subscribe { r ->
                        e.onSuccess(r)
                    }
                }
                .flatMap { isPlaylistUnified ->
                    if (isPlaylistUnified) {
                        val downloadState = DownloadStateModel.DownloadState.DOWNLOADED
                        // A unified playlist starts as DOWNLOADED, and isRedownloadRequired can
                        // turn it into REDOWNLOAD. Both branches write the chosen value to
                        // groupDownloadState before emitting it.
                        if (isRedownloadRequired(originalUri, downloadState)) {
                            val newDownloadState = DownloadStateModel.DownloadState.REDOWNLOAD
                            groupDownloadState = newDownloadState
                            Single.just(DownloadStateModel(newDownloadState, 0))
                        } else {
                            groupDownloadState = downloadState
                            Single.just(DownloadStateModel(downloadState, 0))
                        }
                    } else {
                        super.getInitialGroupDownloadState(
                            originalUri,
                            computeGroupDownloadStateWithNonLibTracks
                        )
                    }
                }
        }
    }

    /**
     * True only when the URI is not a smart playlist and PlaylistUtil reports the user playlist,
     * whose ID is parsed from the same URI, as downloaded. Both checks run eagerly when this
     * method is called, not when the Single is subscribed.
     */
    private fun isPlaylistUnified(originalUri: Uri): Single<Boolean> {
        return Single.just(
            !MediaProvider.isSmartPlaylist(originalUri)
                    && PlaylistUtil.isUserPlaylistDownloaded(
                PlaylistUtil.getPlaylistId(
                    originalUri
                )
            )
        )
    }

    override fun queryIsTrackGroupDownloaded(
        context: Context,
        uri: Uri?,
        computeGroupDownloadStateWithNonLibTracks: Boolean
    ): Boolean {
        // A null URI never counts as downloaded.
        if (uri == null) {
            return false
        }
        return if (isCatalog) {
            // Reads every row for the URI, with no projection, selection or sort order.
            val cursor: Cursor? = MediaProvider.getInstance()
                .query(uri, null, null, null, null)
            if (cursor == null) {
                Log.warning(TAG, "Failed to find PrimePlaylist in database (cursor null)")
                return false
            }
            try {
                return if (cursor.moveToFirst()) {
                    var downloadedCount = 0
                    while (!cursor.isAfterLast) {
                        val itemFactory: LibraryItemFactory =
                            AmazonApplication.getLibraryItemFactory()
                        // Each row becomes a MusicTrack carrying the eligibilities of the
                        // collection item for the same URI, so the stream check below sees the
                        // group's rights.
                        val track: MusicTrack = itemFactory.getTrack(cursor)
                        track.setParentEligibilities(itemFactory.getCollectionItem(uri))
                        // The code treats a downloadState of 0 as downloaded.
                        val isDownloaded = track.downloadState == 0
                        val streamable: Boolean =
                            ContentAccessUtil.getCatalogContentUnavailableReason(
                                track,
                                ContentAccessUtil.ContentAccessOperation.STREAM
                            ) == null
                        // A streamable track that is not downloaded means the group is not downloaded
                        if (!isDownloaded && streamable) {
                            // Returning here still runs the finally block, so the cursor is
                            // closed.
                            return false
                        }
                        if (isDownloaded) {
                            downloadedCount++
                        }
                        cursor.moveToNext()
                    }
                    // For example, rows that are downloaded, downloaded and
                    // unstreamable-not-downloaded give a count of 2, so the result is true. If
                    // every row is unstreamable and not downloaded, the count stays 0 and the
                    // result is false.
                    downloadedCount > 0
                } else {
                    Log.warning(TAG, "Failed to find PrimePlaylist in database (cursor empty)")
                    false
                }
            } finally {
                // Runs on every exit path, including the early false return inside the loop.
                cursor.close()
            }
        } else {
            // For library playlists, only smart playlists use the parent's check; any other
            // playlist reports false here.
            if (MediaProvider.isSmartPlaylist(uri)) {
                super.queryIsTrackGroupDownloaded(
                    context,
                    uri,
                    computeGroupDownloadStateWithNonLibTracks
                )
            } else {
                false
            }
        }
    }
}
