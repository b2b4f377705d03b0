/*
 * Listens for download status updates for one playlist. When a DOWNLOADED update arrives whose
 * request id resolves to that playlist's id, it starts PlaylistUpdater.autoDownload and
 * unregisters itself from MusicDownloader, so it acts only once. getInstance shares one instance
 * and replaces it whenever a different playlist id is requested. The per-item callbacks and the
 * progress callbacks do nothing.
 */
package com.amazon.mp3.library.service.sync

import android.content.Context
import android.net.Uri

import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.util.Log
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener

import org.apache.commons.lang3.StringUtils

/**
 * Starts the auto download of the playlist once its download has completed.
 */
open class PlaylistDownloadListener(
    private val context: Context,
    private val shouldNotifyAll: Boolean,
    private val playlist: Playlist?
) : DownloadListener(shouldNotifyAll) {

    companion object {
        /**
         * Volatile, so the unlocked read in getInstance sees the latest instance stored by another
         * thread.
         */
        @Volatile private var INSTANCE: PlaylistDownloadListener? = null
        private val TAG = PlaylistDownloadListener::class.java.simpleName

        fun getInstance(context: Context, playlist: Playlist?): PlaylistDownloadListener {
            // The stored instance is returned only while it is for the same playlist; otherwise a
            // new instance for the given playlist replaces it.
            val current = INSTANCE
            // Fast path without the lock. Two null playlists count as the same id, because null ==
            // null.
            if (current != null && current.playlist?.id == playlist?.id) return current
            return synchronized(this) {
                val stored = INSTANCE
                // The check is repeated under the lock, so two threads racing for the same
                // playlist get the same instance.
                if (stored != null && stored.playlist?.id == playlist?.id) {
                    stored
                } else {
                    val instance = PlaylistDownloadListener(context, false, playlist)
                    INSTANCE = instance
                    instance
                }
            }
        }
    }

    override fun onStatusUpdate(
        downloadState: DownloadState,
        requestId: String?,
        group: Group?
    ) {
        // Only completed group downloads with a non-blank request id are handled.
        if (downloadState == DownloadState.DOWNLOADED && !StringUtils.isBlank(requestId)) {
            // The request id is parsed as a content URI, and its playlist id is turned into a
            // string to compare with playlist.id.
            val downloadedPlaylistId = MediaProvider.Playlists.getPlaylistId(Uri.parse(requestId)).toString()
            if (downloadedPlaylistId == playlist?.id) {
                PlaylistUpdater.autoDownload(playlist)
                // Unregistering here means later completions for this playlist do not run
                // autoDownload again.
                MusicDownloader.getInstance(context).unregisterDownloadListener(this@PlaylistDownloadListener)
            }
            // Logged for every completed download with a request id, whether or not it belongs to
            // this playlist.
            Log.debug(TAG, " onStatusUpdate, downloadState = %s, requestId = %s", downloadState.name, requestId)
        }
    }

    override fun onProgressUpdate(requestId: String?, group: Group?, progress: Float) {}
    override fun onProgressUpdate(requestId: String?, item: Item?, progress: Float) {}
    override fun onStatusUpdate(downloadState: DownloadState, requestId: String?, item: Item?) {}
}
