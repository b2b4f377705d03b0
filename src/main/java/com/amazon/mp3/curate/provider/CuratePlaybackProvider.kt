/*
 * Implements the curate module's PlaybackProvider, which turns taps on playlists, albums, artists,
 * stations and SFA entries into playback starts and then opens the Now Playing screen. The
 * user-playlist, catalog-playlist, album and artist methods share one shape: guard the activity
 * and the network, resolve a content URI on a background thread, emit a UI click metric, and pass
 * the URI to startPlayback. startPlayback either reopens Now Playing when that collection is
 * already current, or stops and clears the queue and then starts through the cloud-queue path or
 * through PlayQueueSequencer. A listener on the playback controller keeps two LiveData streams
 * current: the playing item with its status, and a flag posted on play-state changes.
 */
package com.amazon.mp3.curate.provider

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playback.handler.StationPlaybackHandler
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.playback.service.exception.PlaybackErrorHandler
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation
import com.amazon.mp3.playback.start.StartPlaybackUtil
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.prime.cta.CtaAlbumRequester
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.voice.deeplink.StationItemProvider
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Station
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.MusicItem
import com.amazon.music.curate.provider.PlaybackItem
import com.amazon.music.curate.provider.PlaybackProvider
import com.amazon.music.curate.provider.PlaybackStatus
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.station.StationItem

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Most public play methods return early without playing when the activity is null. The ones that
 * call isNetworkAvailable also stop when the device is offline, and in that case a network error
 * dialog has already been launched.
 */
class CuratePlaybackProvider : PlaybackProvider {

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(CuratePlaybackProvider::class.java.simpleName)
    }

    /**
     * This controller, obtained for ControlSource.NONE, is only read for status and the current
     * item and used to register the listener. Stopping playback goes through a separate APP_UI
     * controller in stopAndClearQueue.
     */
    private val playbackController = PlaybackControllerProvider.getController(ControlSource.NONE)
    /**
     * Holds the current PlaybackItem, or null when no item id is known. It is written with
     * postValue, so updates may come from any thread, and getPlaybackItem exposes it read-only.
     */
    private val liveData: MutableLiveData<PlaybackItem?> = MutableLiveData()
    /**
     * Only ever posted true, and only by updatePlaybackState; nothing here resets it to false.
     */
    private val isPlayStateChangedLiveData: MutableLiveData<Boolean>
    init {
        // Seeds liveData from the controller's state at construction, so observers get a value
        // before the first play-state change arrives.
        updatePlaybackItem()
        // On every play-state change, the item stream is refreshed first and the state-changed
        // flag second.
        playbackController.addOnPlayStateChangedListener {
            updatePlaybackItem()
            updatePlaybackState()
        }
        isPlayStateChangedLiveData = MutableLiveData()
    }

    /**
     * Shuffle always starts from index 0 with shuffling on; the tracks list is passed through
     * unchanged.
     */
    override fun shuffle(activity: FragmentActivity?, playlist: Playlist, tracks: List<Track>) {
        play(activity, playlist, tracks, 0, true)
    }

    override fun playStation(mySoundtrack: Station, activity: FragmentActivity?) {
        // The latency start-leg metric is emitted before the station object is built, so it is
        // recorded even if the conversion below throws.
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(ActionType.PLAY_STATION,
                                                                   PageType.LIBRARY_LANDING_PAGE)
        // The four tier flags must be non-null. Each `!!` throws a NullPointerException when a
        // flag on the curate Station is missing.
        val station = com.amazon.mp3.search.model.Station(
            CatalogStatusTiers(mySoundtrack.isPrime!!, mySoundtrack.isMusicUnlimited!!,
                               mySoundtrack.isFree!!, mySoundtrack.isFreeOnDemandPlayable!!),
            mySoundtrack.title,
            mySoundtrack.imageUrl,
            mySoundtrack.stationKey,
            mySoundtrack.explicitMap)
        StationPlaybackHandler(activity, PlaybackPageType.MY_SOUNDTRACK)
            .checkCanStartPlayback(station, PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN)
    }

    /**
     * Derives the item from the controller: the id comes from currentMediaItem.mediaItemId.id, and
     * the status is PLAYING only for RENDERING. Any other non-null status maps to PAUSED. For
     * example, USER_PAUSED with id "abc" posts PlaybackItem("abc", PAUSED).
     */
    private fun updatePlaybackItem() {
        val playStatus = playbackController.playStatus
        val currentMediaItem = playbackController.currentMediaItem
        var id =
            if (currentMediaItem != null && currentMediaItem.mediaItemId != null) {
                currentMediaItem.mediaItemId.id
            } else {
                null
            }
        // A missing play status or a missing id yields null, which clears the item for observers.
        val item = if (playStatus != null && id != null) {
            var playbackStatus =
                if (playStatus == PlayStatus.RENDERING) {
                    PlaybackStatus.PLAYING
                } else {
                    PlaybackStatus.PAUSED
                }
            PlaybackItem(id, playbackStatus)
        } else null
        liveData.postValue(item)
    }

    /**
     * Regular play: not shuffled, starting at the given index.
     */
    override fun play(activity: FragmentActivity?, playlist: Playlist, tracks: List<Track>, index: Int) {
        play(activity, playlist, tracks, index, false)
    }

    @SuppressLint("CheckResult")
    private fun play(activity: FragmentActivity?, playlist: Playlist, tracks: List<Track>, index: Int, isShuffled: Boolean) {
        // A finishing or destroyed activity ends the request silently, with no dialog and no
        // metric.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        // The capability flag chooses between the cloud-queue start and a direct
        // PlayQueueSequencer start.
        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
            val context = activity.applicationContext

            // The playlist id is treated as a cirrus UDO playlist LUID, and the tracks segment is
            // appended.
            val uri = getPlaylistTracksUri(playlist, context)
            StartPlaybackUtil.startCollectionPlayback(context,
                                                      null,
                                                      uri,
                                                      null,
                                                      0,
                                                      isShuffled,
                                                      false,
                                                      null,
                                                      PlaybackPageType.PLAYLIST_DETAIL,
                                                      false,
                                                      ControlSource.APP_UI,
                                                      null,
                                                      false,
                                                      null,
                                                      null,
                                                      false,
                                                      true,
                                                      object : NoOpCloudQueueClientHandler {
                                                          // This handler override routes to the local
                                                          // sequencer start, keeping the caller's original
                                                          // index and shuffle flag. Those two values are not
                                                          // otherwise passed through StartPlaybackUtil in this
                                                          // call.
                                                          override fun handlePlayback() =
                                                              startPlayQueueSequencerAndNowPlaying(activity,
                                                                                                   playlist,
                                                                                                   index,
                                                                                                   isShuffled)
                                                      })
        } else {
            startPlayQueueSequencerAndNowPlaying(activity, playlist, index, isShuffled)
        }
    }

    /**
     * The activity state is checked again because this method is also reached through the
     * cloud-queue handler callback, not only directly from play.
     */
    private fun startPlayQueueSequencerAndNowPlaying(activity: FragmentActivity?, playlist: Playlist, trackPosition: Int, isShuffled: Boolean) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val uri = getPlaylistTracksUri(playlist, activity)
        // Starts the sequencer at trackPosition as a NOT_DIRECTED play from PLAYLIST_DETAIL,
        // stamped with Clock.now().
        PlayQueueSequencer.getInstance().start(ControlSource.APP_UI,
                                               uri,
                                               null,
                                               null,
                                               null,
                                               trackPosition,
                                               isShuffled,
                                               PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED,
                                                                         PlaybackPageType.PLAYLIST_DETAIL),
                                               null,
                                               Clock.now())

        activity.startActivity(LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.NowPlaying.CONTENT_URI))
        // overridePendingTransition must follow startActivity so the slide-up animation applies to
        // that launch.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
    }

    /**
     * Builds the UDO playlist URI from the playlist id under the "cirrus" source, then appends the
     * tracks path. The result is the same for any context passed in.
     */
    private fun getPlaylistTracksUri(playlist: Playlist, context: Context): Uri {
        val playlistUri: Uri = MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(
            MediaProvider.UdoPlaylists.getContentUriFromLuid(context,
                                                             "cirrus",
                                                             playlist.id))
        return playlistUri
    }

    override fun getPlaybackItem(): LiveData<PlaybackItem?> {
        return liveData
    }

    /**
     * Posts true only for RENDERING, USER_PAUSED and SYSTEM_PAUSED. Any other status posts
     * nothing, so observers are only notified on moves into a playing or paused state.
     */
    private fun updatePlaybackState() {
        when (playbackController.playStatus) {
            PlayStatus.RENDERING,
            PlayStatus.USER_PAUSED,
            PlayStatus.SYSTEM_PAUSED -> isPlayStateChangedLiveData.postValue(true)
            else -> { /* do nothing*/ }
        }
    }

    override fun isPlayStateChanged(): LiveData<Boolean> {
        return isPlayStateChangedLiveData
    }

    /**
     * Returns a tri-state result. It is null when musicItem is null or the item's collection is
     * not the current one. It is true when the collection is current and the status should be
     * playing, and false when it is current but should not be playing.
     */
    override fun isPlaying(context: Context, musicItem: MusicItem?): Boolean? {
        if (musicItem == null) {
            return null
        }
        val uri = MusicItemContentUri(context).getUri(musicItem, false)
        return if (MediaItemHelper.isCurrentlyPlayingCollection(uri)) {
            if (playbackController.playStatus.shouldBePlaying()) {
                LOG.debug("{} is playing", uri.toString())
                true
            } else {
                LOG.debug("{} is paused", uri.toString())
                false
            }
        } else
            null
    }

    override fun playUserPlaylist(activity: FragmentActivity?,
                                  id: String,
                                  isShuffleOn: Boolean,
                                  playbackPageType: PlaybackPageType,
                                  contentInfo: List<Map<String, String>>) {
        // Haptic feedback is requested before the guards, so it happens even when the tap then
        // stops because there is no activity or no network.
        HapticsUtil.hapticFeedbackOnPlayback()
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        // The playlist lookup and the prime-playlist fetch run on a background thread instead of
        // the caller's thread.
        ThreadUtils.postInBackground {
            activity?.run {
                // Shared user playlists are first fetched into the prime playlist database and
                // then resolved as a PrimePlaylists URI. All other ids are resolved as a UDO
                // playlist LUID URI.
                val isSharedUserPlaylist = PlaylistUtil.isSharedUserPlaylist(id)
                val uri = if (!isSharedUserPlaylist) {
                        MediaProvider.UdoPlaylists.getContentUriFromLuid(this.applicationContext,
                                                                         "cirrus",
                                                                         id)
                    } else {
                        PrimePlaylistUtil.fetchPrimePlaylist(PrimePlaylistDatabaseManager(activity),
                                                             0,
                                                             id)
                        MediaProvider.PrimePlaylists.getContentUri("cirrus", id)
                    }
                // A null URI logs a warning, shows the streaming error dialog, and leaves the run
                // block before any metric is sent.
                if (uri == null) {
                    val message = if (isSharedUserPlaylist) "null uri for shared user playlist " else "null uri for user playlist id "
                    LOG.warn("$message$id")
                    showPlaybackErrorDialog(activity)
                    return@run
                }
                sendUiClickMetrics(ActionType.PLAY_PLAYLIST, EntityIdType.PLAYLIST_ID, id, contentInfo)
                // The tracks segment is appended for both kinds of URI, and playback is recorded
                // as DIRECTED with the caller's page type.
                startPlayback(activity,
                              MediaProvider.UdoPlaylists.Tracks.appendTracksToUri(uri),
                              isShuffleOn,
                              PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, playbackPageType))
            }
        }
    }

    /**
     * Same flow as playUserPlaylist, but keyed by ASIN. The playlist is always fetched into the
     * prime playlist database first, and the PrimePlaylists URI is passed on without a tracks
     * segment.
     */
    override fun playCatalogPlaylist(activity: FragmentActivity?,
                                     asin: String,
                                     isShuffleOn: Boolean,
                                     playbackPageType: PlaybackPageType,
                                     contentInfo: List<Map<String, String>>) {
        HapticsUtil.hapticFeedbackOnPlayback()
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        ThreadUtils.postInBackground {
            activity?.run {
                PrimePlaylistUtil.fetchPrimePlaylist(PrimePlaylistDatabaseManager(this),
                                                     0,
                                                     asin)
                val uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", asin)
                if (uri == null) {
                    LOG.warn("null uri for catalog playlist asin {}", asin)
                    showPlaybackErrorDialog(activity)
                    return@run
                }
                sendUiClickMetrics(ActionType.PLAY_PLAYLIST, EntityIdType.ASIN, asin, contentInfo)
                startPlayback(activity,
                              uri,
                              isShuffleOn,
                              PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, playbackPageType))
            }
        }
    }

    override fun playPlaylistOnDemand(activity: FragmentActivity?,
                                      playlistId: String,
                                      playbackPageType: PlaybackPageType,
                                      contentInfo: List<Map<String, String>>) {
        // When free playback is migrated to cloud queue, this routes through playCatalogPlaylist instead.
        if (Feature.should_migrate_free_to_cq_for_non_station.isEnabled()) {
            // The delegation returns before the haptic request below, so feedback comes only once,
            // from playCatalogPlaylist, with shuffle off.
            playCatalogPlaylist(activity, playlistId, false, playbackPageType, contentInfo)
            return
        }

        HapticsUtil.hapticFeedbackOnPlayback()
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        // The metric is sent before the free-tier start, so it is recorded whatever the outcome of
        // startPlaylistOnDemand.
        sendUiClickMetrics(ActionType.PLAY_PLAYLIST, EntityIdType.ASIN, playlistId, contentInfo)
        // Free-tier on-demand start for the playlist ASIN, marked as a GOLDEN_PLAYLIST collection.
        FreeTierPlaybackUtil.startPlaylistOnDemand(activity,
                                                   PlayableEntityIdentifier(playlistId, PlayableEntityIdentifierType.ASIN),
                                                   true,
                                                   true,
                                                   true,
                                                   playbackPageType,
                                                   MediaCollectionType.GOLDEN_PLAYLIST,
                                                   null)
    }

    /**
     * Unlike the other play methods, this one requests no haptic feedback. The metric always
     * labels entityId as an ASIN, even on the playlist-detail branch.
     */
    override fun playSFA(activity: FragmentActivity?, entityId: String, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>) {
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        sendUiClickMetrics(ActionType.PLAY_STATION, EntityIdType.ASIN, entityId, contentInfo)
        // On PLAYLIST_DETAIL, entityId is read as a user playlist LUID, and its tracks' ASINs seed
        // the station. On every other page, it is passed to startSFA as an ASIN.
        if (playbackPageType == PlaybackPageType.PLAYLIST_DETAIL) {
            UpsellUtil.startStationFromAnything(activity,
                                                StationUtils.getAsinListSeedFromUserPlaylistLuid(activity, entityId),
                                                UpsellSourceEntity.PLAYLIST,
                                                MediaCollectionType.USER_PLAYLIST,
                                                false)
        } else {
            StationUtils.startSFA(activity, entityId, PlayableEntityIdentifierType.ASIN.toString(), playbackPageType, ControlSource.APP_UI)
        }
    }

    override fun playStation(activity: FragmentActivity?, idType: String, id: String, playbackPageType: PlaybackPageType, contentInfo: List<Map<String, String>>) {
        HapticsUtil.hapticFeedbackOnPlayback()
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        val station: StationItem?
        val uri: Uri
        val stationPageEntityId: EntityIdType
        // idType must match the enum name exactly. For example, "STATION_KEY" takes the key lookup
        // and getContentUri(id). Any other string, including "STATION_SEED_ID" or an unknown
        // value, takes the seed lookup.
        if (EntityIdType.STATION_KEY.name == idType) {
            // The station lookup runs on the caller's thread, unlike the background lookups in the
            // playlist, album and artist methods.
            station = StationItemProvider().getStationItemWithKey(id, "", "")
            stationPageEntityId = EntityIdType.STATION_KEY
            uri = MediaProvider.Station.getContentUri(id)
        } else {
            station = StationItemProvider().getStationItemWithSeedId(id, "", "")
            stationPageEntityId = EntityIdType.STATION_SEED_ID
            uri = MediaProvider.Station.getContentUriWithSeeds(id)
        }
        // A failed lookup shows the streaming error dialog and returns before any metric or queue
        // change.
        if (station == null) {
            LOG.warn("failed to get stationItem idtype = {}, id = {}", idType, id)
            showPlaybackErrorDialog(activity)
            return
        }
        sendUiClickMetrics(ActionType.PLAY_STATION, stationPageEntityId, id, contentInfo)
        // If the station is already current, only Now Playing is opened, and playback continues as
        // it is.
        if (isCurrentlyPlaying(uri)) {
            activity.startActivity(LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.NowPlaying.CONTENT_URI))
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
        } else {
            // The queue is stopped and cleared before the station is converted and handed to
            // StationPlaybackHandler.
            stopAndClearQueue()
            val primeMediaStation = PrimeItemsTransformationUtil.toPrimeStation(station)
            StationPlaybackHandler(activity, playbackPageType)
                .checkCanStartPlayback(primeMediaStation, PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN)
        }
    }

    override fun playAlbum(activity: FragmentActivity?,
                           asin: String,
                           isShuffleOn: Boolean,
                           playbackPageType: PlaybackPageType,
                           contentInfo: List<Map<String, String>>) {
        HapticsUtil.hapticFeedbackOnPlayback()
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        ThreadUtils.postInBackground {
            activity?.run {
                // Track data for the ASIN is requested before the album id is looked up by ASIN in
                // the cirrus albums URI.
                CtaAlbumRequester(this.applicationContext, true).requestTracksForAsin(asin)
                val uri = MediaProvider.Albums.getContentUri("cirrus")
                if (uri == null) {
                    LOG.warn("null uri for album sin {}", asin)
                    showPlaybackErrorDialog(activity)
                    return@run
                }

                val albumId = CirrusMediaSource.getAlbumOrArtistIdByAsin(this.applicationContext, uri, asin)
                // A null album id ends the request silently, with no dialog and no metric.
                if (albumId == null) {
                    return@run
                }
                sendUiClickMetrics(ActionType.PLAY_ALBUM, EntityIdType.ASIN, asin, contentInfo)
                startPlayback(activity,
                              MediaProvider.Albums.Tracks.getContentUri("cirrus", albumId),
                              isShuffleOn,
                              PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, playbackPageType))
            }
        }
    }

    override fun playArtist(activity: FragmentActivity?,
                            asin: String,
                            isShuffleOn: Boolean,
                            playbackPageType: PlaybackPageType,
                            contentInfo: List<Map<String, String>>) {
        HapticsUtil.hapticFeedbackOnPlayback()
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        ThreadUtils.postInBackground {
            activity?.run {
                val uri = MediaProvider.Artists.getContentUri("cirrus")
                // An ASIN of "0" is rejected the same way as a null artists URI: a warning, the
                // error dialog, and no playback.
                if (asin == "0" || uri == null) {
                    LOG.warn("invalid uri for artist asin {}", asin)
                    showPlaybackErrorDialog(activity)
                    return@run
                }
                val artistId = CirrusMediaSource.getAlbumOrArtistIdByAsin(this.applicationContext, uri, asin)
                // A null artist id ends the request silently, as in playAlbum. Unlike playAlbum,
                // no track request is made before the lookup.
                if (artistId == null) {
                    return@run
                }
                sendUiClickMetrics(ActionType.PLAY_ARTIST, EntityIdType.ASIN, asin, contentInfo)
                startPlayback(activity,
                              MediaProvider.Artists.Tracks.getContentUri("cirrus", artistId),
                              isShuffleOn,
                              PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, playbackPageType))
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun startPlayback(activity: FragmentActivity?, uri: Uri?, isShuffleOn: Boolean, metricInformation: PlaybackMetricInformation) {
        // Connectivity is checked again here, after the callers' background lookups, so going
        // offline in between still stops the start and shows the network dialog.
        if (activity == null || !isNetworkAvailable(activity)) {
            return
        }
        if (uri == null) {
            LOG.warn("can't start playback when uri is null")
            showPlaybackErrorDialog(activity)
            return
        }
        // If the collection is already current, Now Playing is reopened and nothing is restarted.
        if (isCurrentlyPlaying(uri)) {
            activity.startActivity(LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.NowPlaying.CONTENT_URI))
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
        } else {
            // Otherwise the existing playback is stopped and the queue cleared before the new
            // source starts on either path.
            stopAndClearQueue()
            if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled) {
                HapticsUtil.hapticFeedbackOnPlayback()
                val context = activity.applicationContext

                // The cloud-queue start receives the non-track collection URI when
                // getNonTrackCollectionUri returns one, and the URI as given otherwise. The
                // sequencer fallback below still receives the original uri.
                val nonTrackCollectionUri = MediaProvider.Tracks.getNonTrackCollectionUri(uri) ?: uri
                StartPlaybackUtil.startCollectionPlayback(context,
                                                          null,
                                                          nonTrackCollectionUri,
                                                          null,
                                                          0,
                                                          isShuffleOn,
                                                          true,
                                                          null,
                                                          metricInformation.pageType,
                                                          false,
                                                          ControlSource.APP_UI,
                                                          null,
                                                          false,
                                                          null,
                                                          null,
                                                          false,
                                                          true,
                                                          object : NoOpCloudQueueClientHandler {
                                                              // The fallback callback reuses the original track
                                                              // URI, shuffle flag and metric information.
                                                              override fun handlePlayback() =
                                                                  startPlaybackHelper(activity,
                                                                                      uri,
                                                                                      isShuffleOn,
                                                                                      metricInformation)
                                                          })
            } else {
                startPlaybackHelper(activity, uri, isShuffleOn, metricInformation)
            }
        }
    }

    /**
     * Always starts at position 0. The collection URI and position 0 are also passed to Now
     * Playing as intent extras. Unlike the other Now Playing launches here, no transition
     * animation is set.
     */
    private fun startPlaybackHelper(activity: FragmentActivity?,
                                    uri: Uri,
                                    isShuffleOn: Boolean,
                                    metricInformation: PlaybackMetricInformation) {
        PlayQueueSequencer.getInstance().start(ControlSource.APP_UI,
                                               uri,
                                               null,
                                               null,
                                               null,
                                               0,
                                               isShuffleOn,
                                               metricInformation,
                                               null,
                                               Clock.now())
        val intent = LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.NowPlaying.CONTENT_URI)
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", uri)
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", 0)
        activity?.startActivity(intent)
    }

    private fun isCurrentlyPlaying(contentUri: Uri?): Boolean {
        if (contentUri == null) {
            return false
        }
        // No current URI means nothing is playing, so any request counts as new.
        val currentUri = MediaItemHelper.getCurrentUri() ?: return false
        // The contentUri will typically be the UDO Uri of an album, artist etc. The current uri will
        // be the Uri of the Tracks collection, so we should also compare the track collection Uri.
        val trackCollectionUri = contentUri.buildUpon().appendPath("tracks").build()
        // Prime browse track collections never count as current, so requests for them always stop
        // and restart playback.
        return (contentUri == currentUri || trackCollectionUri == currentUri) &&
                !MediaProvider.PrimeBrowseTracksCollection.isCollection(trackCollectionUri)
    }

    private fun stopAndClearQueue() {
        // This stops through the APP_UI controller with reason NEW_SOURCE, not through the NONE
        // controller held in the field.
        val defaultPlaybackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
        defaultPlaybackController.stop(ChangeReason.NEW_SOURCE)
        // The clear is queued on the sequencer's background executor, so it may not have finished
        // when this method returns.
        PlayQueueSequencer.getInstance().getBackgroundExecutor().execute { PlayQueueSequencer.getInstance().clear() }
    }

    private fun sendUiClickMetrics(actionType: ActionType?, entityIdType: EntityIdType?, entityId: String?, contentInfo: List<Map<String, String>>) {
        // A null actionType sends nothing. Otherwise the page type is always LIBRARY_LANDING_PAGE,
        // whatever playbackPageType the caller used.
        actionType?.run {
            val pageType: PageType? = PageType.LIBRARY_LANDING_PAGE
            MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType)
            val uiClick =
                UiClickEvent.builder(actionType)
                    .withPageType(pageType)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
            // The entity id type, the id and the content info are set only when they are non-null
            // or non-empty, so the event omits absent fields.
            if (entityIdType != null) {
                uiClick.withEntityIdType(entityIdType)
            }
            if (entityId != null) {
                uiClick.withEntityId(entityId)
            }
            if (contentInfo.isNotEmpty()) {
                uiClick.withContentInfo(contentInfo)
            }
            // The `!!` throws a NullPointerException if no metrics manager has been set.
            MetricsHolder.getManager()!!.handleEvent(uiClick.build())
        }
    }

    /**
     * A null activity returns true, so callers must check for null themselves. When offline, this
     * launches NetworkErrorDialogActivity and returns false.
     */
    private fun isNetworkAvailable(activity: FragmentActivity?): Boolean {
        if (activity != null
            && !ConnectivityUtil.hasAnyInternetConnection(
                activity.applicationContext)
        ) {
            activity.startActivity(NetworkErrorDialogActivity.getStartIntent(activity))
            return false
        }
        return true
    }

    private fun showPlaybackErrorDialog(activity: FragmentActivity?) {
        if (activity == null) {
            return
        }
        // Every failure in this class is reported as the StreamingPlayback error, whatever the
        // actual cause.
        activity.startActivity(PlaybackErrorHandler.getNotificationIntent(activity,
                                                                          PlaybackException.PlaybackError.StreamingPlayback))
    }
}
