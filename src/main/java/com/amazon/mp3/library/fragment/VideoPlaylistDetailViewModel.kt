/*
 * Backs a video playlist detail screen by loading one playlist and exposing its parts as LiveData.
 * loadData turns the loading flag on, and fetchPlaylist then runs on the computation scheduler: it
 * runs the playlist job, then either reuses the cached playlistItem or asks VideoUtil for it.
 * onPlaylistFetched posts artwork, description, videos, title, length and a content URI, then
 * caches the videos' PIDs. Playback methods depend on that URI having been posted and dispatched
 * first. An account listener is registered at construction and removed in onCleared.
 */
package com.amazon.mp3.library.fragment

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.playlist.job.GetPrimePlaylistJob
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.util.coroutines.LookupError
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.account.AccountStateField
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.storeservice.model.PlaylistItem

import kotlinx.coroutines.SupervisorJob

import rx.Completable
import rx.CompletableSubscriber
import rx.schedulers.Schedulers

class VideoPlaylistDetailViewModel(application: Application, private val asin: String) :
    AndroidViewModel(application) {

    private var playlistItem: PlaylistItem? = null

    val onPlaylistFetched: MutableLiveData<Unit> = MutableLiveData()
    val artworkUrl: MutableLiveData<String?> = MutableLiveData()
    val playlistDescription: MutableLiveData<String?> = MutableLiveData()
    val videos: MutableLiveData<List<PrimeTrack>> = MutableLiveData()
    val title: MutableLiveData<String> = MutableLiveData()
    val length: MutableLiveData<String> = MutableLiveData()
    val upsell: MutableLiveData<DialogFragment?> = MutableLiveData()
    private val uri: MutableLiveData<Uri?> = MutableLiveData()
    val onExplicitFilterChanged: MutableLiveData<Unit> = MutableLiveData()
    val showLoadingState: MutableLiveData<Boolean?> = MutableLiveData()

    private val job = SupervisorJob()

    /**
     * Only a change to the device explicit-filter field is forwarded; postValue is used because
     * the callback thread is not fixed.
     */
    private val accountStateChangeListener = AccountStateChangeListener { fields ->
        if (fields.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {
            onExplicitFilterChanged.postValue(Unit)
        }
    }

    init {
        AccountManagerSingleton.get().registerListener(accountStateChangeListener)
    }

    fun loadData() {
        // setValue must be called on the main thread, whereas the matching false is posted from
        // the background chain.
        showLoadingState.setValue(true)

        fetchPlaylist(asin)
    }

    private fun fetchPlaylist(videoPlaylistAsin: String) {
        // The job receives the parameter, while the cache check and the lookup use the constructor
        // asin; loadData passes the same value to both.
        Completable.create { subscriber: CompletableSubscriber ->
            val db = PrimePlaylistDatabaseManager(AmazonApplication.getApplication())
            val getPrimePlaylistJob = GetPrimePlaylistJob(
                db,
                videoPlaylistAsin,
                0,
                false,
                false
            )
            // The job runs synchronously on the computation thread before any cache check or
            // lookup.
            getPrimePlaylistJob.run()

            // Reuse the already loaded playlist when it belongs to this asin
            if (playlistItem != null && playlistItem!!.asin == asin) {
                // A cached item is republished, so a repeat loadData posts the same values again
                // without a new lookup.
                onPlaylistFetched(playlistItem!!)
                subscriber.onCompleted()
                return@create
            }

            VideoUtil.fetchVideoPlaylistItem(
                asin, { item: PlaylistItem ->
                    playlistItem = item
                    onPlaylistFetched(item)
                },
                { error: LookupError ->
                    error.handleError()
                })

            // Completion is signalled once fetchVideoPlaylistItem returns; this code does not wait
            // for its callbacks.
            subscriber.onCompleted()
        }
            .onErrorComplete()
            .doOnCompleted { showLoadingState.postValue(false) }
            .subscribeOn(Schedulers.computation())
            .subscribe()
    }

    fun cancel() {
        job.cancel()
    }

    /**
     * Deregistering here pairs with the registration in init, so the singleton keeps no listener
     * for a cleared ViewModel.
     */
    override fun onCleared() {
        AccountManagerSingleton.get().deregisterListener(accountStateChangeListener)
        super.onCleared()
    }

    /**
     * This is called from a background thread, so every field uses postValue.
     */
    fun onPlaylistFetched(playlist: PlaylistItem) {
        artworkUrl.postValue(playlist.bannerImage)
        playlistDescription.postValue(playlist.description)
        val primeTracks = playlist.tracks.map { track -> PrimeItemsTransformationUtil.toPrimeTrack(track) }
        videos.postValue(primeTracks)
        title.postValue(playlist.title)
        length.postValue(getLength(playlist))
        uri.postValue(
            MediaProvider.PrimePlaylists.getContentUri(
                "cirrus",
                playlist.asin
            )
        )
        // It is posted after the data fields so that observers reacting to it follow their
        // updates.
        onPlaylistFetched.postValue(Unit)

        VideoUtil.cacheVideos(getPidList(primeTracks))
    }

    /**
     * Tracks with null or empty assetQualities are dropped, which lets the !! below hold. For
     * example, three tracks with one lacking qualities yield two PIDs.
     */
    private fun getPidList(videos: List<PrimeTrack>): List<String> = videos
        .filter { !it.assetQualities.isNullOrEmpty() }
        .map {
            VideoUtil.getDefaultOrFirstAvailablePID(it.assetQualities!!)
        }

    /**
     * The track count and duration are converted to Int and formatted by the utility with the
     * application context.
     */
    fun getLength(playlist: PlaylistItem): String {
        return PlaylistUtil.calculateVideosDuration(
            getApplication(),
            playlist.trackCount.toInt(),
            playlist.duration.toInt()
        )
    }

    /**
     * Indexing throws when position is outside playlistTracks, and the metric is sent even if
     * playback is then skipped.
     */
    fun onVideoClicked(context: Context, playlistTracks: List<PrimeTrack>, position: Int) {
        VideoUtil.sendUiClickMetric(
            playlistTracks[position],
            ActionType.PLAY_VIDEO,
            PageType.DETAIL_PLAYLIST,
            InteractionType.TAP
        )
        // uri.value stays null until the posted URI reaches the main thread, so a click before
        // that does nothing.
        uri.value?.let { nonNullUri ->
            VideoUtil.playVideoPlaylist(context, nonNullUri, playlistTracks, position, false)
        }
    }

    /**
     * This reports the playlist's own ASIN as a video-playlist entity rather than any single
     * track.
     */
    fun sendVideoClickMetrics(actionType: ActionType) {
        MetricsUtil.sendUiClickMetric(
            actionType,
            asin,
            EntityIdType.ASIN,
            EntityType.VIDEO_PLAYLIST,
            -1,
            PageType.DETAIL_PLAYLIST,
            InteractionType.TAP
        )
    }

    /**
     * Playback always starts at index 0, and it is a no-op while the URI has not yet been
     * delivered.
     */
    fun play(context: Context, data: List<PrimeTrack>, shuffle: Boolean, isUserInitiated: Boolean) {
        uri.value?.let { nonNullUri ->
            VideoUtil.playVideoPlaylist(context, nonNullUri, data, 0, shuffle, isUserInitiated)
        }
    }

    companion object {
        private val TAG = VideoPlaylistDetailViewModel::class.java.simpleName
    }
}
