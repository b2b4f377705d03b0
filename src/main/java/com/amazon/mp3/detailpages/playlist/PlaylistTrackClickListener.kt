/*
 * Handles a tap on a track in a playlist detail page by choosing one of three paths. For a catalog
 * playlist, when UserSubscriptionUtil.isNightwingOnly is true and the migration feature is off, it
 * loads the track off the main thread. It then blocks explicit content, starts a golden playlist
 * on demand or as a cloud station, or raises an upsell. For a suggested track, it logs a click
 * metric, adds the track to the playlist, publishes the ASIN through LiveData and resyncs the
 * playlist; any other tap goes to the parent listener. The catalog playlist that the click path
 * reads is fetched asynchronously when the listener is constructed.
 */
package com.amazon.mp3.detailpages.playlist

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.cloudqueue.FreeTierPlaybackUtil
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifierType
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListener
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.library.activity.AllAccessPlaylistLimitReachedActivity
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper
import com.amazon.mp3.library.util.AddToPlaylistByAsinTask
import com.amazon.mp3.library.util.AddToPlaylistManager
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageEntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.platform.Log
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A track click listener which gets collection track information and invokes UI metrics when user clicks a track in a collection.
 *
 * @param activity Activity that is active at time of click.
 * @param collectionInfoFetcher [CollectionTrackClickListener.CollectionInformationFetcher] that will get the track info.
 * @param playbackPageType The enum value of [PlaybackPageType] that indicates the current page which user is looking at.
 * @param trackUri The content uri of the the clicked track.
 * @param onClickCallback Callback executed on clicking. The parameters are the track content uri, the group luid of the media collection and the list set id.
 * @param playlistUri The content uri of the playlist.
 * @param isCatalog Is the [playlistUri] referring to a catalog playlist.
 * @param isTrackSuggestion If the clicked track is a suggestion.
 */
class PlaylistTrackClickListener(suggestionsAddedObserver: Observer<String>, activity: FragmentActivity, lifecycleOwner: LifecycleOwner,
                                 collectionInfoFetcher: CollectionTrackClickListener.CollectionInformationFetcher, playbackPageType: PlaybackPageType,
                                 private val trackAsin: String?, private val trackUri: Uri, onClickCallback: (contentUriStr: String, groupIdStr: String, setId: Int) -> Unit,
                                 private val playlistUri: Uri?, private val isCatalog: Boolean, private val isTrackSuggestion: Boolean)
    : CollectionTrackClickListener(activity, collectionInfoFetcher, playbackPageType, trackUri, onClickCallback) {
    companion object {
        private val TAG = PlaylistTrackClickListener::class.java.simpleName
    }

    /**
     * Written only on the main thread by the success callback in getCatalogPlaylist. It stays null
     * for non-catalog listeners, after a failed lookup, or until the lookup finishes, and onClick
     * treats null as a playlist that is not golden.
     */
    private var catalogPlaylist: CatalogPlaylist? = null

    /**
     * Carries the ASIN of a suggestion once it has been added to the playlist. Because init
     * observes it, the lazy instance is created during construction.
     */
    private val suggestionAsin: MutableLiveData<String> by lazy { MutableLiveData() }

    init {
        // Only catalog playlists need the CatalogPlaylist, so only they start the background
        // lookup.
        if (isCatalog) {
            getCatalogPlaylist()
        }

        // LiveData delivers to this observer only while lifecycleOwner is active, and it removes
        // the observer when the owner is destroyed.
        suggestionAsin.observe(lifecycleOwner, suggestionsAddedObserver)
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        HapticsUtil.hapticFeedbackOnPlayback()

        // True only when a playlist has been loaded and reports itself as golden; both the null
        // check and the elvis fall back to false.
        val isGoldenPlaylist = if (catalogPlaylist != null) catalogPlaylist?.isGoldenPlaylist ?: false else false
        val asin = catalogPlaylist?.asin
        // Requires a loaded playlist with a non-null asin, the on-demand capability, golden
        // status, and the service listing that asin. The && chain queries the service last, so it
        // runs only when the earlier checks pass. For example, a golden playlist with the
        // capability off gives false, and the tap plays a cloud station.
        val verifyOdpPlaylist = if (catalogPlaylist != null && asin != null) {
            AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled
                    && isGoldenPlaylist
                    && GetOnDemandPlaylistsService.get().isOnDemandPlaylist(asin)
        } else false

        // Gated on a catalog playlist, on UserSubscriptionUtil.isNightwingOnly and on the
        // migration feature being off; every other tap takes the else branch.
        if (isCatalog && UserSubscriptionUtil.isNightwingOnly() && !Feature.should_migrate_free_to_cq_for_non_station.isEnabled) {
            // Created before subscribing so the result callback can use it to report explicit
            // tracks that are blocked.
            val contentAccessManager = LibraryContentEnabilityProvider(activity, activity)
            // The track at the inherited uri is loaded on the io scheduler, and the result is
            // delivered on the main thread, where the activity-based calls below run.
            collectionInfoFetcher.getTrack(uri).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ musicTrack: MusicTrack? ->
                        if (musicTrack != null) {
                            // Runs before the access and golden checks, so the callback fires even
                            // when playback is blocked or an upsell appears; a null track skips
                            // it.
                            invokeOnClickCallback(musicTrack)
                        }

                        // An explicit track with the language filter enabled stops here without
                        // playback. A null track falls through to the else branch.
                        if (musicTrack != null && musicTrack.isExplicit && AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled) {
                            contentAccessManager.handleContentAccessUnavailable(musicTrack)
                        } else {
                            if (isGoldenPlaylist) {
                                if (verifyOdpPlaylist) {
                                    // Passes the tapped track's asin, which is null when no track
                                    // was loaded, along with the playlist asin.
                                    FreeTierPlaybackUtil.startPlaylistOnDemand(activity, PlayableEntityIdentifier(catalogPlaylist?.asin, PlayableEntityIdentifierType.ASIN),
                                            true, true, true, PlaybackPageType.PLAYLIST_DETAIL, MediaCollectionType.GOLDEN_PLAYLIST, musicTrack?.asin)
                                } else {
                                    // A golden playlist that fails the on-demand check plays as a
                                    // cloud station, and no track asin is passed.
                                    FreeTierPlaybackUtil.playCloudStation(activity, PlayableEntityIdentifier(catalogPlaylist?.asin, PlayableEntityIdentifierType.ASIN),
                                            true, true, true, PlaybackPageType.PLAYLIST_DETAIL, MediaCollectionType.GOLDEN_PLAYLIST)
                                }
                            } else {
                                // Not a golden playlist: show a non-blocking upsell instead of starting playback.
                                val upsellInformation: UpsellInformation = UpsellUtil.getUpsellInformation(musicTrack, activity, UpsellReason.PLAY, UpsellSourceEntity.PLAYLIST_DETAIL)
                                // musicTrack may be null here and is handed to UpsellUtil as it
                                // is.
                                UpsellManager.getInstance().raiseNonBlockingUpsell(activity, upsellInformation, MediaCollectionType.AMF_STATION_SEED)
                            }
                        }
                    }) { throwable: Throwable ->
                        Log.error(TAG, "Error happened when fetching MusicTrack for the track whose content uri is $uri, message: ${throwable.message}")
                    }
        } else {
            // Suggested tracks are added to the playlist instead of played; non-catalog,
            // non-suggestion taps use the parent behaviour.
            if (isTrackSuggestion) {
                val context = activity.applicationContext
                // Lazy, so the listener object is built only when the add task is constructed. If
                // the connectivity check fails, it is never created.
                val addToPlaylistListener by lazy {
                    object : AddToPlaylistManager.AddToPlaylistListener {
                        override fun onSuccess() {
                            // LiveData requires setValue on the main thread, so this line depends
                            // on onSuccess being called there. The observer passed to the
                            // constructor receives trackAsin.
                            suggestionAsin.value = trackAsin

                            // The set holds a single playlist id, filled in on the background
                            // thread before the sync call that uses it.
                            val playlistIds = HashSet<String>()
                            ThreadUtils.postInBackground {
                                playlistIds.add(PlaylistUtil.getPlaylistLuid(context, playlistUri).toString())
                                PlaylistSyncHelper.syncUpdatedPlaylist(context, playlistIds, true)
                            }
                        }

                        override fun onError(errorCode: AddToPlaylistManager.ErrorReason) {
                            when(errorCode) {
                                // Only the two playlist-limit reasons open the limit-reached
                                // screen, with the reason's name passed to it. Every other error
                                // is ignored.
                                AddToPlaylistManager.ErrorReason.AAUP_RESTRICTION_LIMIT, AddToPlaylistManager.ErrorReason.AAUP_PLAYLIST_TRACK_LIMIT -> {
                                    activity.startActivity(AllAccessPlaylistLimitReachedActivity.getStartIntent(errorCode.toString()))
                                }
                                else -> {}
                            }
                        }
                    }
                }

                // The metric is built and sent off the main thread, together with the luid lookup.
                // It is logged before the connectivity check, so it is recorded even when the add
                // never starts.
                ThreadUtils.postInBackground {
                    val uiClickEvent = UiClickEvent.builder(ActionType.ADD_TO_PLAYLIST_DP_RECS)
                        .withInteractionType(InteractionType.TAP)
                        .withPageType(PageType.DETAIL_PLAYLIST)
                        .withPageEntityId(PlaylistUtil.getPlaylistLuid(context, playlistUri))
                        .withPageEntityIdType(PageEntityIdType.PLAYLIST_ID)
                        .withPageEntityType(PageEntityType.USER_PLAYLIST)
                        .withEntityId(trackAsin)
                        .withEntityIdType(EntityIdType.ASIN)
                        .withEntityType(EntityType.TRACK)
                        .withEventTime(System.currentTimeMillis())
                        .build()
                    MetricsHolder.getManager().handleEvent(uiClickEvent)
                }

                // The add task starts only when this check returns true.
                if (ConnectivityUtil.checkConnectivityAndShowDialog(activity)) {
                    // For suggestions, the factory has already rebuilt trackUri from the ASIN and
                    // playlistUri as the playlist's tracks URI.
                    AddToPlaylistByAsinTask(context, playlistUri, trackUri, addToPlaylistListener).execute()
                }
            } else {
                super.onClick(v)
            }
        }
    }

    /**
     * Gets the CatalogPlaylist from the [playlistUri] in a background thread and set value.
     */
    @SuppressLint("CheckResult")
    private fun getCatalogPlaylist() {
        // Emits the playlist once, or signals an error when the factory returns null.
        Observable.create(Observable.OnSubscribe<CatalogPlaylist> { subscriber ->
            val catalogPlaylist = AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(playlistUri)
            catalogPlaylist?.let {
                subscriber.onNext(it)
            } ?: subscriber.onError(IllegalStateException(""))

            subscriber.onCompleted()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Assigned on the main thread, so later taps see the loaded playlist.
                    catalogPlaylist = it
                }, {
                    // A failure is only logged, and catalogPlaylist stays null, so taps treat the
                    // playlist as not golden.
                    Log.error(TAG, "Error happened when fetching CatalogPlaylist for the playlist whose content uri is $playlistUri, message: ${it.message}")
                })
    }
}
