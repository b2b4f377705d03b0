/*
 * Receives download status callbacks and writes the new state into app storage through helpers.
 * Prime and shared playlists, UDO playlists, and single tracks each have their own helper. Group
 * updates also refresh playlist data, cache an artist hero image when an artist download is
 * queued, and drain a queue of deferred tasks once the group reaches a terminal state. Updates in
 * the DOWNLOADING state are funnelled through a subject that wakes the download notification
 * service at most about once per second. Progress callbacks are ignored.
 */
package com.amazon.mp3.download

import android.content.Context
import android.net.Uri

import com.amazon.mp3.download.helper.PrimePlaylistDownloadHelper
import com.amazon.mp3.download.helper.PrimePlaylistTrackDownloadHelper
import com.amazon.mp3.download.helper.TrackDownloadHelper
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper
import com.amazon.mp3.library.cache.image.CacheManager
import com.amazon.mp3.library.cache.image.loader.ArtistHeroImageLoader
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.service.ServiceUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.extensions.invokeAll
import com.amazon.mp3.util.extensions.toAppDownloadState
import com.amazon.music.curate.data.PlaylistIntentReceiverService
import com.amazon.music.downloads.DownloadState
import com.amazon.music.downloads.Group
import com.amazon.music.downloads.Item
import com.amazon.music.downloads.notification.DownloadListener

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

class MusicDownloadListener(context: Context) : DownloadListener(true) {
    private val TAG = MusicDownloadListener::class.java.simpleName

    private val mAppContext: Context = context.applicationContext
    /**
     * Takes only DOWNLOADING states. sample emits the latest value per one-second window, so a
     * burst of updates causes one wake-up, and a window with no value causes none.
     */
    private val updateNotificationSubject: PublishSubject<DownloadState> = PublishSubject.create<DownloadState>()

    private val mPrimePlaylistDownloadHelper = PrimePlaylistDownloadHelper(mAppContext)
    private val mUdoPlaylistDownloadHelper = UdoPlaylistDownloadHelper(mAppContext)
    private val mTrackDownloadHelper = TrackDownloadHelper(mAppContext)
    private val mPrimePlaylistTrackDownloadHelper = PrimePlaylistTrackDownloadHelper(mAppContext)
    /**
     * LinkedList is not thread-safe, so all enqueueing and draining synchronize on this queue
     * object.
     */
    private val mEndOfCollectionTasks: Queue<Runnable> = LinkedList()
    /**
     * A single worker thread, so deferred tasks never run in parallel with each other.
     */
    private val mExecutorService: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        updateNotificationSubject
            .sample(1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newState: DownloadState? ->
                Log.debug(TAG, "Calling wakeUpDownloadNotificationService")
                // The sampled state itself is unused and only acts as a trigger. The wake-up runs
                // on the main thread.
                ServiceUtil.wakeUpDownloadNotificationService(mAppContext)
            })
    }

    /**
     * The end of collection tasks contain operations that should be deferred until the end of the
     * collection.
     */
    fun enqueueEndOfCollectionTask(runnable: Runnable) {
        synchronized(mEndOfCollectionTasks) {
            mEndOfCollectionTasks.add(runnable)
        }
    }

    override fun onStatusUpdate(state: DownloadState?, id: String?, group: Group?) {
        // The update is dropped if any argument is null. The id is parsed as a content URI, and
        // its form picks the branch below.
        if (state != null && id != null && group != null) {
            val groupUri = Uri.parse(id)

            // Shared user playlists go through the same path as Prime playlists, including reading
            // the ASIN with the PrimePlaylists helper.
            if (MediaProvider.PrimePlaylists.isPrimePlaylist(groupUri) || MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(groupUri)) {
                onPrimePlaylistUpdate(groupUri, state)
                PlaylistIntentReceiverService.processUpdatePlaylist(mAppContext, MediaProvider.PrimePlaylists.getPlaylistAsin(groupUri).toString())
            } else if (MediaProvider.UdoPlaylists.isUdoPlaylist(groupUri)) {
                val playlistId = MediaProvider.Playlists.getPlaylistId(groupUri)
                // For a playlist already downloaded, the state is not written again, but the
                // playlist service below is still notified.
                if (PlaylistUtil.isUserPlaylistDownloaded(playlistId)) {
                    Log.debug(TAG, "Playlist [%d] has been unified, new state = [%s] keep unified as is", playlistId, state.name)
                } else {
                    onUdoPlaylistUpdate(groupUri, state)
                }
                PlaylistIntentReceiverService.processUpdatePlaylist(mAppContext, playlistId.toString())
            }

            // Cache the artist hero image when an artist download is queued.
            if (state === DownloadState.QUEUED && MediaProvider.Artists.isArtist(groupUri)) {
                val artistId: String = MediaProvider.Artists.getArtistId(groupUri).toString()
                val hasHeroImage = (ImageLoaderFactory.getInstance().getImageLoader(ImageLoaderFactory.ItemType.ARTIST_HERO)
                    as ArtistHeroImageLoader).has16x9HeroImage(artistId)

                if (hasHeroImage) {
                    CacheManager.getInstance()[ImageLoaderFactory.ItemType.ARTIST_HERO,
                        "cirrus-local",
                        ScreenUtil.getDeviceWidth(),
                        artistId]
                }
            }
            // Only DOWNLOADING wakes the notification service. Other states, including terminal
            // ones, do not feed the subject.
            if (state === DownloadState.DOWNLOADING) {
                updateNotificationSubject.onNext(state)
            }
            // Run the deferred end of collection tasks once the download reaches a terminal state.
            if (state.isTerminal()) {
                executeEndOfCollectionTasks()
            }
        }
    }

    private fun executeEndOfCollectionTasks() {
        // The unlocked check skips the lock when nothing is queued. A queue drained meanwhile
        // gives an empty batch.
        if (mEndOfCollectionTasks.isEmpty()) return
        val tasks = synchronized(mEndOfCollectionTasks) {
            // The queue is copied and then cleared under the lock, so concurrent drains never
            // run the same task twice. The tasks run outside the lock, so they can enqueue again.
            mEndOfCollectionTasks.toList().also { mEndOfCollectionTasks.clear() }
        }
        mExecutorService.invokeAll(tasks)
    }

    override fun onStatusUpdate(state: DownloadState?, id: String?, item: Item?) {
        // Item updates with any null argument are ignored.
        if (state == null || id == null || item == null) return
        if (state === DownloadState.DOWNLOADING) {
            updateNotificationSubject.onNext(state)
        }
        // Ids with the "primeplaylist:" prefix belong to tracks inside Prime playlists. All other
        // ids go to the plain track helper.
        if (id.startsWith("primeplaylist:")) {
            mPrimePlaylistTrackDownloadHelper.updateDownloadState(id, item, state)
        } else {
            mTrackDownloadHelper.updateDownloadState(id, item, state)
        }

        // isEndOfCollection returns false for every input, so deferred tasks are drained only by
        // group updates that reach a terminal state.
        if (isEndOfCollection(state, item)) {
            executeEndOfCollectionTasks()
        }
    }

    /**
     * The state is written first in every case. Both DOWNLOADED and ERROR then create the local
     * playlist. ERROR also marks still-pending tracks as failed, so they do not stay pending after
     * the group has stopped.
     */
    private fun onPrimePlaylistUpdate(playlistUri: Uri, state: DownloadState) {
        mPrimePlaylistDownloadHelper.updateDownloadState(playlistUri, state.toAppDownloadState())
        when (state) {
            DownloadState.DOWNLOADED -> {
                // create a local playlist
                mPrimePlaylistDownloadHelper.createLocalPlaylist(playlistUri)
            }
            DownloadState.ERROR -> {
                // create a local playlist
                mPrimePlaylistDownloadHelper.createLocalPlaylist(playlistUri)
                mPrimePlaylistDownloadHelper.setPendingTracksToFailed(playlistUri)
            }
            else -> {}
        }
    }

    /**
     * UDO playlists only record the converted state. No local playlist is created.
     */
    private fun onUdoPlaylistUpdate(playlistUri: Uri, state: DownloadState) {
        mUdoPlaylistDownloadHelper.updateDownloadState(playlistUri, state.toAppDownloadState())
    }

    /**
     * Progress is not stored. Only status changes reach the helpers and the notification service.
     */
    override fun onProgressUpdate(id: String?, group: Group?, percentageDownloaded: Float) {}

    override fun onProgressUpdate(id: String?, item: Item?, percentageDownloaded: Float) {}

    private fun isEndOfCollection(state: DownloadState?, item: Item?): Boolean {
        //TODO - No isIn Group, need a way to check if the item belongs to album here.
        return false
    }
}
