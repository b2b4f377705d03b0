/*
 * Turns a tap on a content metadata item into playback, navigation or deeplink handling, and
 * reports most taps as UI click metrics. onContentClicked dispatches on the concrete metadata
 * subtype; single tracks and track lists go through onContentListClicked, which checks casting
 * support and a parent playlist before calling beginPlayback. beginPlayback stops current
 * playback, clears the play queue, builds mTracks as a wrapped-around list that starts at the
 * tapped item, and waits for the first track's state before asking ContentAccessUtil whether
 * streaming may go on. That answer arrives in continueCatalogAction, which starts the loader that
 * plays mTracks. mTracks and mStartTime are shared between beginPlayback and
 * continueCatalogAction, so a later beginPlayback replaces the list a pending callback will load.
 */
package com.amazon.mp3.catalog.fragment

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.customerprofile.CustomerProfileClickHandler
import com.amazon.mp3.detailpages.album.AlbumDetailFragment
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.home.HomeFragmentUtils
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.library.adapter.LibraryPagerAdapter
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.fragment.AlbumDetailFragment as LibraryAlbumDetailFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.navigation.AlbumDestinationHandler
import com.amazon.mp3.navigation.ArtistDestinationHandler
import com.amazon.mp3.navigation.PlaylistDestinationHandler
import com.amazon.mp3.navigation.SharedUserPlaylistDestinationHandler
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.playback.handler.StationPlaybackHandler
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.prime.browse.CatalogContentPlaybackHandler
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.providers.RecentsPlaybackProvider
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import com.amazon.mp3.recents.RecentsFragment
import com.amazon.mp3.search.model.Station
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.MetricsUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.util.extensions.runOnUiThread
import com.amazon.mp3.video.stories.VideoStoriesUtil
import com.amazon.mp3.view.refinements.RefinementFilterType
import com.amazon.music.ContentAccessType
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.AlbumDestination
import com.amazon.music.destination.ArtistDestination
import com.amazon.music.destination.MerchDetailDestination
import com.amazon.music.destination.PlaylistDestination
import com.amazon.music.destination.SharedUserPlaylistDestination
import com.amazon.music.destination.Target
import com.amazon.music.destination.TargetType
import com.amazon.music.explore.ExploreFactory
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.router.Router
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.CustomerProfileMetadata
import com.amazon.music.views.library.metadata.LiveEventMetadata
import com.amazon.music.views.library.metadata.LivestreamMetadata
import com.amazon.music.views.library.metadata.MerchMetadata
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.RecentsMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.podcast.PodcastDeeplinks
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class DefaultMetadataClickListener @JvmOverloads constructor(
    protected val mFragment: Fragment,
    private val pageType: PageType,
    private val taskType: PrimeCollectionTask.Task = PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN,
) : ContentMetadataOnClickListener,
    ContentAccessUtil.CatalogActionListener<PrimeTrack> {
    /**
     * Set with Clock.now() at the start of beginPlayback and passed to the loader callbacks as the
     * playback start time.
     */
    private var mStartTime: Long = 0
    /**
     * Null until the first beginPlayback; each playback replaces it with a new list that the state
     * callback and continueCatalogAction read later.
     */
    private var mTracks: ArrayList<PrimeTrack>? = null
    /**
     * Built eagerly with requireContext, so the listener can only be constructed while the
     * fragment is attached to a context.
     */
    private val mDefaultTrackStateProvider: DefaultTrackStateProvider = DefaultTrackStateProvider(mFragment.requireContext())

    /**
     * Callback from ContentAccessUtil.checkCanContinueCatalogAction in beginPlayback; item is not
     * used, because the whole mTracks list is played. When canContinue is false nothing happens.
     */
    override fun continueCatalogAction(
        item: PrimeTrack,
        canContinue: Boolean,
    ) {
        if (canContinue) {
            // Records the response leg of the now-playing latency once access has been granted.
            LatencyTracker.track(
                LatencyEventDescriptor(
                    LatencyTrackingLeg.RESPONSE,
                    PageLoadLatencyCode.NOW_PLAYING
                )
            )
            // Starts at index 0 because createCircularQueue has already rotated mTracks so that
            // the tapped track comes first.
            val callbacks = PrimeTracksLoadedCallbacks(
                mFragment.
                activity,
                mTracks,
                0,
                PlaybackPageType.SONGS_LIST,
                mStartTime,
                taskType
            )
            // Uses loader id 0 with no arguments; when the activity is gone, the null-safe chain
            // skips starting the loader.
            mFragment.activity?.supportLoaderManager?.initLoader(0, null, callbacks)
        }
    }

    /**
     * Maps a metadata subtype to a navigation Target; stations are keyed by key, the others by
     * asin, and any other type gives null. In this class it is only called from the artist branch,
     * so there it yields an ARTIST target.
     */
    private fun getTarget(metadata: ContentMetadata): Target? {
        return if (metadata is AlbumMetadata) {
            Target(TargetType.ALBUM, metadata.asin)
        } else if (metadata is PlaylistMetadata) {
            Target(TargetType.PLAYLIST, metadata.asin)
        } else if (metadata is TrackMetadata) {
            Target(TargetType.TRACK, metadata.asin)
        } else if (metadata is StationMetadata) {
            Target(TargetType.STATION, metadata.key)
        } else if (metadata is ArtistMetadata) {
            Target(TargetType.ARTIST, metadata.asin)
        } else {
            null
        }
    }

    /**
     * Feedback is given before any check, so even an empty list produces haptics.
     */
    override fun onContentListClicked(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        contentListTitle: String?,
    ) {
        HapticsUtil.hapticFeedbackOnPlayback()
        // An empty list ends here without a metric or any playback change.
        if (contentMetadataList.isEmpty()) {
            return
        }

        // Verify that, if casting, all the tracks are supported
        if (CastingUtil.isCasting() && !CastingUtil.isSupportedContent(contentMetadataList)) {
            CastingUtil.showCastingContentUnavailable(mFragment.context)
            return
        }
        // A track that belongs to a playlist opens that playlist's detail page instead of playing,
        // and only a PLAY event with the view id is sent.
        if (shouldHandlePlayBackContainer(contentMetadataList[positionToStart])) {
            sendClickEvent(ActionType.PLAY, contentMetadataList[positionToStart].viewId)
            return
        }

        beginPlayback(contentMetadataList, positionToStart)
    }

    /**
     * Returns true only when the item is a TrackMetadata whose parentEligibilities is a
     * PlaylistMetadata and whose asin is not null; navigation to the playlist detail happens
     * inside as a side effect. For example, an album track or a track with a null asin returns
     * false and is played normally.
     */
    private fun shouldHandlePlayBackContainer(contentMetadata: ContentMetadata): Boolean {
        val trackMetadata = contentMetadata as? TrackMetadata
        val eligibilitiesProvider = trackMetadata?.parentEligibilities
        val playlistMetadata = eligibilitiesProvider as? PlaylistMetadata
        if (playlistMetadata != null) {
            trackMetadata?.asin?.let {
                HomeFragmentUtils.navigateToPlaylistDetail(
                    mFragment.context,
                    playlistMetadata,
                    it
                )
                return true
            }
        }
        return false
    }

    /**
     * Public entry point for playing a list from a given index. Playback itself only starts once
     * the first track's state arrives and access is granted.
     */
    fun beginPlayback(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
    ) {
        // Recorded first so that the later latency and loader timing cover the whole tap-to-play
        // path.
        this.mStartTime = Clock.now()

        // Stop the current playback before a new collection is played
        if (!UserSubscriptionUtil.isNightwingOnly()) {
            val controllers = Playback.getInstance()
                .getPlaybackController(ControlSource.APP_UI)
            controllers.stop(ChangeReason.NEW_SOURCE)
        }
        // Caps the queue at the loader's maximum. If the maximum were 50 and the list held 120
        // items, only 50 positions would be visited; a 5-item list visits all 5.
        val numberOfTracks = min(
            PrimeTracksLoadedCallbacks.getMaxQueueSize(),
            contentMetadataList.size
        )

        //Clear the existing Playqueue
        PlayQueueSequencer.getInstance().backgroundExecutor.execute {
            PlayQueueSequencer.getInstance().clear()
        }

        // Capacity only; non-track items are skipped later, so the list can end up shorter than
        // numberOfTracks.
        mTracks = ArrayList(numberOfTracks)

        // This listener is attached only to the tapped track's state request, so playback is
        // driven by that one callback; its arguments are ignored.
        createCircularQueue(
            positionToStart,
            numberOfTracks,
            contentMetadataList
        ) { _, _, _ ->
            if (mTracks?.isNotEmpty() == true && mFragment.isAdded) {
                if (mFragment.activity != null) {
                    // The listener is only registered when the tapped item is a track, and that
                    // track is added first, so firstOrNull is the tapped track.
                    val item: PrimeTrack? = mTracks?.firstOrNull()
                    // VIDEO assets report PLAY_VIDEO; any other asset type, including null,
                    // reports PLAY_SONG. The position is the index in the caller's list, not in
                    // mTracks.
                    when (item?.assetType) {
                        PrimePlaylistTracksTable.AssetType.VIDEO -> sendClickEvent(
                            ActionType.PLAY_VIDEO,
                            contentMetadataList[positionToStart].viewId,
                            item.asin,
                            positionToStart,
                            EntityIdType.ASIN
                        )
                        else -> sendClickEvent(
                            ActionType.PLAY_SONG,
                            contentMetadataList[positionToStart].viewId,
                            item?.asin,
                            positionToStart,
                            EntityIdType.ASIN
                        )
                    }
                    // Passes this as the listener, so the answer comes back through
                    // continueCatalogAction.
                    ContentAccessUtil.checkCanContinueCatalogAction(
                        mFragment.activity,
                        item,
                        ContentAccessUtil.ContentAccessOperation.STREAM,
                        this
                    )
                }
            }
        }
    }

    /**
     * Visits queueSize positions, starting at position and wrapping to 0. With 5 items, position 3
     * and queueSize 5, it visits 3, 4, 0, 1, 2. mTracks must already be allocated, because tracks
     * are appended to it.
     */
    private fun createCircularQueue(
        position: Int,
        queueSize: Int,
        contentMetadataList: List<ContentMetadata>,
        stateChangedListener: StateProvider.Listener<PrimeTrack>,
    ) {
        var mPosition: Int = position
        // Fill the track list starting at the selected position and wrapping around
        for (i in 0 until queueSize) {
            // Since queueSize is at most the list size, at most one wrap can happen and the index
            // never goes past the last item twice.
            if (mPosition == contentMetadataList.size) // if selected track at the end of list :- reset it back to 0
            {
                mPosition = 0
            }

            val currentContentMetadata: ContentMetadata = contentMetadataList[mPosition] ?: continue
            // Non-track items still use up one of the queueSize slots, so 5 items with one album
            // yield 4 tracks.
            if (currentContentMetadata is TrackMetadata) {
                val trackMetadata: TrackMetadata = currentContentMetadata
                // don't convert album metadata, not a track
                val track: PrimeTrack =
                    PrimeItemsTransformationUtil.convertToPrimeTrack(trackMetadata)
                // Only the track at the starting index gets the real listener. If position equals
                // the list size it wraps to 0 at once, no listener is attached, and playback is
                // never triggered.
                if (mPosition == position) //Only set it for the first item visible
                {
                    mDefaultTrackStateProvider.requestState(track, stateChangedListener)
                } else {
                    // make a blind request for the metadata and do nothing with it
                    mDefaultTrackStateProvider.requestState(track, null)
                }
                // Tracks are appended in visiting order, so the order of mTracks matches the
                // wrapped order above.
                mTracks?.add(track)
            }
            mPosition++
        }
    }

    /**
     * Dispatches on the metadata subtype; any type without a branch below is ignored with no
     * metric.
     */
    override fun onContentClicked(contentMetadata: ContentMetadata) {
        if (contentMetadata is TrackMetadata) {
            // A single track is played as a one-item list starting at index 0.
            onContentListClicked(listOf(contentMetadata), 0, null)
        } else if (contentMetadata is PlaylistMetadata) {
            // A playlist whose content types include "VIDEO" is reported as a video playlist
            // selection.
            val actionType = if (contentMetadata.contentTypes.contains("VIDEO")) {
                ActionType.SELECT_VIDEO_PLAYLIST
            } else {
                ActionType.SELECT_PLAYLIST
            }

            val entityId: String?
            val entityIdType: EntityIdType?
            if (!contentMetadata.asin.isNullOrEmpty()) {
                entityId = contentMetadata.asin
                entityIdType = EntityIdType.ASIN
            } else if (!contentMetadata.luid.isNullOrEmpty()) {
                entityId = contentMetadata.luid
                entityIdType = EntityIdType.PLAYLIST_ID
            } else {
                entityId = null
                entityIdType = null
            }
            // Sent before the casting check, so a video playlist that is blocked while casting is
            // still reported as selected.
            sendClickEvent(actionType, contentMetadata.viewId, entityId, null, entityIdType)

            if (CastingUtil.isCasting() && contentMetadata.contentTypes.contains("VIDEO")) {
                CastingUtil.showCastingContentUnavailable(mFragment.context)
                return
            }
            // Playlists with no asin, or that are followed or in the library, open from their
            // content uri in the library; all others go to the catalog playlist destination.
            if (TextUtils.isEmpty(contentMetadata.asin)
                || contentMetadata.isFollowed == true
                || contentMetadata.isInLibrary == true
            ) {
                val mediaUri = contentMetadata.uri
                mFragment.activity?.let { activity ->
                    val intent = LibraryActivityFactory.getIntentForContentUri(activity, mediaUri)
                    activity.startActivity(intent)
                }
            } else {
                // When lookup fails, the error's handleError runs on the UI thread with a retry
                // that calls onContentClicked again for the same playlist, so a retry also sends
                // the click event again.
                PlaylistDestinationHandler { lookupError -> mFragment.context?.runOnUiThread {
                    lookupError.handleError {
                        onContentClicked(contentMetadata)
                    }
                } }.navigateTo(
                    (mFragment.context?.applicationContext as Application),
                    PlaylistDestination(contentMetadata.asin, null, null, null, null, null),
                )

            }
        } else if (contentMetadata is AlbumMetadata) {
            // The upsell check comes before the library check, so an eligible album shows the
            // upsell even if it is in the library.
            if (isEligibleForReduceFrictionAlbumUpsell(contentMetadata)) {
                val album = PrimeItemsTransformationUtil.convertToPrimeAlbum(
                    contentMetadata
                )
                sendClickEvent(
                    ActionType.ALBUM_UPSELL_FEATURE,
                    contentMetadata.viewId,
                    contentMetadata.asin,
                    null,
                    EntityIdType.ASIN
                )

                // Sends the album through the catalog access check with the reason
                // CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION for a BROWSE operation instead of opening
                // its detail page.
                ContentAccessUtil.canContinueCatalogAction(
                    mFragment.activity,
                    album,
                    ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION,
                    ContentAccessUtil.ContentAccessOperation.BROWSE
                )
            } else if (contentMetadata.isInLibrary == true) {
                // The intent is not started; it only collects extras, which become the detail
                // fragment's arguments.
                val intent = LibraryActivityFactory.getIntentForContentUri(
                    mFragment.activity,
                    contentMetadata.uri
                )
                val detailFragment: Fragment
                // The capability flag chooses both the detail fragment class and the extra keys it
                // reads.
                if (AmazonApplication.getCapabilities().isBauhausADPEnabled) {
                    intent.putExtra("EXTRA_ALBUM_ASIN", contentMetadata.asin)
                    if (!ConnectivityUtil.hasAnyInternetConnection(mFragment.context)) {
                        // Without any connection the new album page opens with the DOWNLOADED
                        // refinement preselected.
                        intent.putExtra("SELECTED_FILTER_KEY", RefinementFilterType.DOWNLOADED.displayName)
                    }
                    detailFragment = AlbumDetailFragment()
                } else {
                    intent.putExtra(
                        "com.amazon.mp3.library.EXTRA_SHOW_HEADER",
                        true
                    )
                    intent.putExtra(
                        "com.amazon.mp3.library.activity.EXTRA_ALBUM_ASIN",
                        contentMetadata.asin
                    )
                    detailFragment = LibraryAlbumDetailFragment()
                }
                // Copies every extra from the intent, including the extras put on by
                // getIntentForContentUri.
                detailFragment.arguments = intent.extras
                navigateToLibraryFragment(detailFragment)

            } else {
                // Albums that are neither upsold nor in the library open as catalog destinations
                // by asin.
                val destination = AlbumDestination(contentMetadata.asin, null, null, null, null)
                AlbumDestinationHandler().navigateTo(mFragment.context, destination)
            }
            // Sent on all three album paths, so the upsell path emits ALBUM_UPSELL_FEATURE
            // followed by SELECT_ALBUM.
            sendClickEvent(ActionType.SELECT_ALBUM, contentMetadata.viewId, contentMetadata.asin, null, EntityIdType.ASIN)
        } else if (contentMetadata is StationMetadata) {
            // Stations are converted and passed to StationPlaybackHandler, which checks whether
            // playback can start before it plays, using the same taskType as track playback.
            val station = PrimeItemsTransformationUtil.convertToStation(
                contentMetadata
            )
            val stationPlaybackHandler: CatalogContentPlaybackHandler<Station> =
                StationPlaybackHandler(
                    mFragment.activity,
                    PlaybackPageType.UNKNOWN
                )
            HapticsUtil.hapticFeedbackOnPlayback()
            sendClickEvent(ActionType.PLAY_STATION, contentMetadata.viewId)
            stationPlaybackHandler.checkCanStartPlayback(
                station,
                taskType
            )
        } else if (contentMetadata is ArtistMetadata) {
            // The class name is compared exactly, so only LibraryFollowedArtistFragment itself,
            // not a subclass, gets the offline dialog; its retry re-runs this click. This path
            // sends no click event.
            if (!ConnectivityUtil.hasAnyInternetConnection(mFragment.context) && LibraryFollowedArtistFragment::class.java.name == mFragment.javaClass.name) {
                val followedArtistNetworkErrorHandler: LibraryFollowedArtistFragment.FollowedArtistNetworkErrorHandler =
                    object : LibraryFollowedArtistFragment.FollowedArtistNetworkErrorHandler {
                        override fun onRetryConnection() {
                            onContentClicked(contentMetadata)
                        }
                    }
                val errorDialog =
                    NetworkErrorDialog.create(mFragment.context, followedArtistNetworkErrorHandler)
                errorDialog.show()
            } else {
                // && binds tighter than ||, so the library artist page opens whenever there is no
                // connection, or when a context exists and shouldDisplayBauhausLibraryPage returns
                // true.
                if (!ConnectivityUtil.hasAnyInternetConnection(mFragment.context)
                    || mFragment.context !=null
                    && LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(mFragment.requireContext(), contentMetadata.uri)
                ) {
                    mFragment.startActivity(LibraryActivityFactory.getLibraryArtistDetailsIntent(mFragment.context, contentMetadata.uri, contentMetadata.asin))

                } else {
                    // A null artistId becomes -1 in the destination.
                    val destination = ArtistDestination(getTarget(contentMetadata), contentMetadata.artistId?.toLong() ?: -1, contentMetadata.asin, null, null, null, null)
                    ArtistDestinationHandler().navigateTo(mFragment.context, destination)
                }
                sendClickEvent(ActionType.SELECT_ARTIST, contentMetadata.viewId, contentMetadata.asin, null, EntityIdType.ASIN)
            }
        } else if (contentMetadata is RecentsMetadata) {
            // Runs in the fragment view's lifecycle scope on the IO dispatcher, so the work is
            // cancelled when the view is destroyed. Recents taps send no click event from this
            // class.
            mFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                mFragment.context?.let { context ->
                    val recentsManager = RecentlyPlayedManager.getInstance(context)
                    val recentItem: RecentlyPlayedItem = recentsManager.toRecentItem(
                        contentMetadata
                    )
                    // The last viewed library source, falling back to the default library source,
                    // decides which page type is reported.
                    val source: String =
                        LastViewedScreenUtil.getLastViewedSource(
                            context, LibraryPagerAdapter.DEFAULT_LIBRARY_SOURCE
                        ).toCirrusMediaSource()
                    // This local pageType shadows the constructor's pageType; it is set only for
                    // RecentsFragment, where "cirrus" maps to the cloud front page and any other
                    // source to the offline front page, and is null everywhere else.
                    val pageType = when(mFragment) {
                        is RecentsFragment -> {
                            if ("cirrus" == source) {
                                PageType.MY_MUSIC_CLOUD_FRONT_PAGE
                            } else {
                                PageType.MY_MUSIC_OFFLINE_FRONT_PAGE
                            }
                        }
                        else -> {
                            null
                        }
                    }
                    HapticsUtil.hapticFeedbackOnPlayback()
                    // Playback is started on the main thread after the lookups done on the IO
                    // thread.
                    withContext(Dispatchers.Main) {
                        mFragment.activity?.let {
                            RecentsPlaybackProvider(it).startPlayback(
                                recentItem,
                                pageType,
                                contentMetadata.viewId
                            )
                        }
                    }
                }
            }
        } else if (contentMetadata is CustomerProfileMetadata) {
            // requireActivity means this branch expects the fragment to be attached to an
            // activity.
            val customerProfileClickHandler = CustomerProfileClickHandler(mFragment.requireActivity())
            customerProfileClickHandler.onProfileClick(contentMetadata.profileId)
        } else if (contentMetadata is UserPlaylistMetadata) {
            // Playlists that are not shared and are either owned or on-demand open from the
            // library under the "cirrus" source; all others, including every shared playlist, open
            // as a shared user playlist destination.
            if (!PlaylistUtil.isSharedUserPlaylist(contentMetadata.playlistId)
                && (contentMetadata.isOwned || GetOnDemandPlaylistsService.get().isOnDemandPlaylist(contentMetadata.playlistId))
            ) {
                val mediaUri: Uri = MediaProvider.UdoPlaylists.getContentUriFromLuid(
                    mFragment.context, "cirrus", contentMetadata.playlistId
                )
                val intent: Intent = LibraryActivityFactory.getIntentForContentUri(
                    mFragment.context,
                    mediaUri
                )
                mFragment.context?.startActivity(intent)
            } else {
                val intent: SharedUserPlaylistDestination = SharedUserPlaylistDestination(contentMetadata.playlistId, null, null, null)
                SharedUserPlaylistDestinationHandler().navigateTo(mFragment.requireContext(), intent)
            }
            // Sent for both playlist paths, with the view id only and no entity id.
            sendClickEvent(ActionType.SELECT_PLAYLIST, contentMetadata.viewId)
        } else if (contentMetadata is NavigationMetadata) {
            // Any exception from parsing or handling the deeplink falls back to building a
            // fragment from the target, but only when the target is not empty; the host activity
            // is cast to MusicHomeActivity for that.
            try {

                DeeplinksManager
                    .get(AmazonApplication.getContext())
                    .handle(Uri.parse(contentMetadata.target))
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(contentMetadata.target)) {
                    val fragment: Fragment = BrushFragmentNavigation.Builder(contentMetadata.target).createFragment()
                    (mFragment.activity as MusicHomeActivity).changeScreenFragment(fragment, true, true, true)
                }
            }
            // Uses the url overload, so podcast targets get the detailed podcast event and other
            // targets a generic url click.
            sendClickEvent(contentMetadata.target, contentMetadata.viewId)
        } else if (contentMetadata is LivestreamMetadata) {
            // Opens the live stream page by stream id.
            ExploreFactory.openLiveStreamPage(mFragment.context, contentMetadata.streamId)
            sendClickEvent(ActionType.SELECT_LIVE_STREAM, contentMetadata.viewId)
        } else if (contentMetadata is PodcastMetadata) {
            // The background target is handled as a deeplink; an event is sent only for episode or
            // show deeplinks, with episode checked first, and for any other target no event is
            // sent.
            val deeplink: String? = contentMetadata.backgroundTarget
            DeeplinksManager.get(AmazonApplication.getContext()).handle(Uri.parse(deeplink))
            if (PodcastDeeplinks.isPodcastEpisodeDeeplink(deeplink)) {
                sendClickEvent(ActionType.SELECT_PODCAST_EPISODE, contentMetadata.viewId)
            } else if (PodcastDeeplinks.isPodcastDeeplink(deeplink)) {
                sendClickEvent(ActionType.SELECT_PODCAST_SHOW, contentMetadata.viewId)
            }
        } else if (contentMetadata is MerchMetadata) {
            // Without a context the merch tap does nothing and sends no event.
            val context = mFragment.context ?: return
            val artistAsin = contentMetadata.artistAsin
            // With no artist asin, the item's uri is opened through an ACTION_VIEW intent;
            // otherwise the router opens the merch detail page for that artist.
            if (artistAsin == null) {
                val intent = Intent(Intent.ACTION_VIEW, contentMetadata.uri)
                context.startActivity(intent)
            } else {
                Router.get(context)
                    .navigateTo(
                        MerchDetailDestination(
                            artistAsin,
                            contentMetadata.asin,
                            contentMetadata.ref,
                            contentMetadata.tag,
                        )
                    )
            }
            sendClickEvent(ActionType.SELECT_MERCH, contentMetadata.viewId)
        } else if (contentMetadata is VideoStoryMetadata) {
            // Without an activity the tap does nothing and sends no event; the current wall-clock
            // time is passed along with the stories.
            val activity = mFragment.activity ?: return
            val currentTime = System.currentTimeMillis()
            VideoStoriesUtil.playVideoStories(
                activity,
                contentMetadata.storiesMetadata,
                contentMetadata.asin,
                currentTime
            )
            sendClickEvent(ActionType.PLAY_VIDEO, contentMetadata.viewId, contentMetadata.asin, null, EntityIdType.ASIN)
        } else if (contentMetadata is LiveEventMetadata) {
            // The live event's uri is handed to the deeplink manager, and the event id is reported
            // as LIVE_EVENT_ID.
            val liveEventDeeplinkUri = contentMetadata.uri

            DeeplinksManager.get(AmazonApplication.getContext())
                .handle(liveEventDeeplinkUri)
            sendClickEvent(ActionType.GO_LIVE_EVENT, contentMetadata.viewId, contentMetadata.liveEventId, null, EntityIdType.LIVE_EVENT_ID)
        }
    }

    /**
     * Replaces the music screen container and pushes onto the back stack under the fragment's
     * simple class name. commitAllowingStateLoss does not throw after the activity state has been
     * saved, but the transaction may then be lost on restore.
     */
    private fun navigateToLibraryFragment(detailFragment: Fragment) {
        mFragment.activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(R.anim.zoom_in, R.anim.fragment_fade_out)
            ?.replace(R.id.music_screen_container, detailFragment)
            ?.addToBackStack(detailFragment.javaClass.simpleName)
            ?.commitAllowingStateLoss()
    }

    /**
     * Starts the latency leg first, for the action types MetricsUtil allows, then builds the
     * event; the entity id, position and id type are set only when they are not null.
     */
    private fun sendClickEvent(actionType: ActionType, blockRef: String?, entityId: String? = null, position: Int? = null, entityIdType: EntityIdType? = null) {
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType)

        val uiClickEvent: UiClickEvent = UiClickEvent.builder(actionType)
            .withBlockRef(blockRef)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .withPageType(pageType)
            .apply {
                entityId?.let { withEntityId(it) }
                position?.let { withEntityPos(it) }
                entityIdType?.let { withEntityIdType(it) }
            }
            .build()
        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }

    /**
     * Podcast deeplinks are routed to the podcast event builder; any other url becomes a tap event
     * built from the url and block ref.
     */
    private fun sendClickEvent(url: String, blockRef: String?) {
        if (PodcastDeeplinks.isPodcastDeeplink(url)) {
            sendPodcastClickEvent(url, blockRef)
        } else {
            val event: UiClickEvent =
                UiClickEvent.builder(url, blockRef)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build()
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    /**
     * True only for users in the Hawkfire marketplace clicking a HAWKFIRE album, when either a
     * Nightwing-only user sees an album without NIGHTWING support on BROWSE_HOME, or a Prime-only
     * user sees an album without PRIME support on any page. For example, a Prime-only user
     * clicking an album with tiers {HAWKFIRE} is eligible, but one with {HAWKFIRE, PRIME} is not.
     */
    private fun isEligibleForReduceFrictionAlbumUpsell(albumMetadata: AlbumMetadata): Boolean {
        val userSubscription = UserSubscriptionUtil.getUserSubscription()
        val supportedTiers = albumMetadata.getSupportedTiers()
        // currently we only show this to hawkfire marketplace users.
        val userInHawkfireMarketplace: Boolean =
            AccountDetailUtil.get(AmazonApplication.getContext()).isUserInHawkfireMarketplace()
        val isHawkfireAlbum = supportedTiers.contains(ContentAccessType.HAWKFIRE)
        // nightwing only users get the upsell only for albums they clicked on the browse home page
        val wasAlbumListedInUI = !supportedTiers.contains(ContentAccessType.NIGHTWING) && pageType == PageType.BROWSE_HOME
        val showUpsellInNW = userSubscription.isNightwingOnly && wasAlbumListedInUI
        // we show upsell for prime only users on all places.
        val showUpsellInPrime =
            userSubscription.isPrimeOnly && !supportedTiers.contains(ContentAccessType.PRIME)

        return userInHawkfireMarketplace && isHawkfireAlbum && (showUpsellInNW || showUpsellInPrime)
    }

    /**
     * Builds one of three event shapes: saves or jump-back-in shovelers, a plain click when there
     * is a block ref, or a follows-shoveler event keyed by podcast id.
     */
    private fun sendPodcastClickEvent(url: String, blockRef: String?) {
        val isPodcastEpisodeDeeplink =
            PodcastDeeplinks.isPodcastEpisodeDeeplink(url)
        val actionType = getPodcastActionType(url, isPodcastEpisodeDeeplink)

        // These events always use the BROWSE_HOME page type, whatever page this listener was built
        // for.
        if (PodcastDeeplinks.isPodcastSaves(url) || PodcastDeeplinks.isPodcastJumpBackIn(url)) {
            val contentInfo = HashMap<String?, String?>()
            contentInfo[CONTENT_SOURCE] = CLIENT
            contentInfo[CONTENT_NAME] = if (PodcastDeeplinks.isPodcastSaves(
                    url
                )
            ) SHOULDER_PODCASTS_SAVES else SHOULDER_PODCASTS_JUMP_BACK_IN

            val event: UiClickEvent =
                UiClickEvent.builder(actionType)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .withPageType(PageType.BROWSE_HOME)
                    .withEntityId(
                        blockRef ?: PodcastDeeplinks.getEpisodeId(url)
                    )
                    .withEntityIdType(EntityIdType.PODCAST_EPISODE_ID)
                    .withEntityType(EntityType.PODCAST_EPISODE)
                    .withContentInfo(listOf(contentInfo))
                    .build()
            MetricsHolder.getManager().handleEvent(event)
        } else if (blockRef != null) {
            // Falls back to the generic event, which uses this listener's page type and runs the
            // latency start check.
            sendClickEvent(actionType, blockRef)
        } else {
            // Without a block ref, the event is keyed by the podcast id parsed from the url and
            // tagged as a follows-shoveler show.
            val contentInfo = HashMap<String?, String?>()
            contentInfo[CONTENT_SOURCE] = CLIENT
            contentInfo[CONTENT_NAME] = SHOULDER_PODCASTS_FOLLOW
            val event: UiClickEvent =
                UiClickEvent.builder(actionType)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .withPageType(PageType.BROWSE_HOME)
                    .withEntityType(EntityType.PODCAST_SHOW)
                    .withEntityId(
                        PodcastDeeplinks.getPodcastId(url)
                    )
                    .withEntityIdType(EntityIdType.PODCAST_SHOW_ID)
                    .withContentInfo(listOf(contentInfo))
                    .build()
            MetricsHolder.getManager().handleEvent(event)
        }
    }

    /**
     * Two flags give four action types: a playback url gives PLAY_PODCAST_EPISODE or
     * PLAY_PODCAST_SHOW, and any other url gives SELECT_PODCAST_EPISODE or SELECT_PODCAST_SHOW,
     * depending on whether it is an episode deeplink.
     */
    private fun getPodcastActionType(url: String, isPodcastEpisodeDeeplink: Boolean): ActionType {
        return if (PodcastDeeplinks.isPodcastPlayback(url)) {
            if (isPodcastEpisodeDeeplink) {
                ActionType.PLAY_PODCAST_EPISODE
            } else {
                ActionType.PLAY_PODCAST_SHOW
            }
        } else {
            if (isPodcastEpisodeDeeplink) {
                ActionType.SELECT_PODCAST_EPISODE
            } else {
                ActionType.SELECT_PODCAST_SHOW
            }
        }
    }

    /**
     * Keys and values for the content info map attached to podcast click events.
     */
    companion object {
        private const val CONTENT_SOURCE = "contentSrc"
        private const val CONTENT_NAME = "contentName"
        private const val CLIENT = "client"
        private const val SHOULDER_PODCASTS_FOLLOW = "podcastsFollowsShoveler"
        private const val SHOULDER_PODCASTS_SAVES = "podcastsSavesShoveler"
        private const val SHOULDER_PODCASTS_JUMP_BACK_IN = "podcastsJumpBackInShoveler"
    }
}
