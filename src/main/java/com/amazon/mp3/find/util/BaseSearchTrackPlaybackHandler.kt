/*
 * Turns a tap on a track in a search result list into playback, a track detail page or a library
 * play. playTrackMetadata builds mTracks and mTrackPositions from the list and asks the state
 * provider about each queued track; only the tapped track gets a listener. When that listener
 * fires, saveTrackPlaybackState runs and then startPlayback. startPlayback either plays offline
 * from the library or hands the track to ContentAccessUtil, which reports back through
 * continueCatalogAction. mTrackMetadata is set in startPlayback and read later by
 * continueCatalogAction and the detail routing, so those depend on that order.
 */
package com.amazon.mp3.find.util

import androidx.fragment.app.Fragment
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.ondemandplaylists.OnDemandPlaylistSynchronizer
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.search.view.SearchFragmentUtils
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.mp3.util.PlaybackUtils
import com.amazon.music.ContentAccessType
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.viewmodels.SearchViewModel
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.EntityEligibilitiesProvider
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import org.slf4j.LoggerFactory
import kotlin.math.min

/**
 * Base for search screens: subclasses override the open flags and the prime collection task to
 * choose between detail pages, nested playback and the fallback, and whether the queue is
 * circular.
 */
abstract class BaseSearchTrackPlaybackHandler(
    private val mFragment: Fragment,
    private val pageType: PageType,
    protected open val playbackPageType: PlaybackPageType
) : ContentAccessUtil.CatalogActionListener<PrimeTrack> {
    /**
     * Built with requireContext() during construction, so the handler must be created while the
     * fragment is attached to a context, or construction throws.
     */
    private val mDefaultTrackStateProvider = DefaultTrackStateProvider(mFragment.requireContext())
    private val eligibilityUtil = EligibilityUtil()
    /**
     * Set only in startPlayback, from the list entry mapped to the current track; stays null if
     * that track has no recorded position.
     */
    var mTrackMetadata: TrackMetadata? = null
        private set

    // Used for search and nested track metadata playback
    var mTracks: MutableList<PrimeTrack>? = null
        private set

    /**
     * Maps each queued PrimeTrack to its index in the content list passed to playTrackMetadata;
     * with HashMap semantics, two equal tracks keep only the later index.
     */
    var mTrackPositions: MutableMap<PrimeTrack, Int>? = null
        private set

    /**
     * Whether the playback queue wraps around to include the other search
     * results; when false only the selected track is queued.
     */
    open val shouldEnableCircularQueue: Boolean
        get() = false

    /**
     * Should show track detail page or not
     */
    open val shouldShowTrackDetailsPage: Boolean
        get() = false

    /**
     * Should Show React Native track details page or not
     */
    open val shouldShowReactNativeTrackDetailsPage: Boolean
        get() = false

    /**
     * Should use default fallback handling or not
     */
    open val useDefaultFallbackHandling: Boolean
        get() = true

    /**
     * Should play fullscreen or not
     */
    open val shouldPlayFullscreen: Boolean
        get() = true

    /**
     * Prime collection task indicates what action is being performed
     * when receives additional track information from prime collections
     */
    open fun getPrimeCollectionTask(): PrimeCollectionTask.Task {
        return PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN
    }

    /**
     * Should track entities for blended search history or not
     */
    open val shouldTrackEntitiesForBlendedSearchHistory: Boolean
        get() = true

    open fun playTrackMetadata(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        interactionType: InteractionType
    ) {
        val mySelectedItem = contentMetadataList[positionToStart] as? TrackMetadata
        // The click event is sent before the index check below, so it is reported even when no
        // queue is built.
        SearchClickEventUtil.handleTrackClickEvent(
            mFragment, pageType,
            mySelectedItem, positionToStart, interactionType
        )

        // An out-of-range start position leaves mTracks and mTrackPositions as they were, and no
        // playback starts.
        val playbackIndexValid = positionToStart >= 0 && positionToStart < contentMetadataList.size

        if (contentMetadataList.isNotEmpty() && playbackIndexValid) {
            // Caps how many list positions the queue walk visits; for example, 8 results with a
            // maximum queue size of 5 visit 5 positions.
            val totalTrackCount = min(
                PrimeTracksLoadedCallbacks.getMaxQueueSize(),
                contentMetadataList.size
            )

            // Fresh collections replace the previous tap's data, and they must exist before
            // createCircularQueue, which appends to them through safe calls.
            mTracks = ArrayList(totalTrackCount)
            mTrackPositions = HashMap()

            val trackMetadata = contentMetadataList[positionToStart] as? TrackMetadata
            trackMetadata?.let { OnDemandPlaylistSynchronizer.syncOnDemandPlaylists(it) }
            // Only the tapped track is given this listener. The callback is ignored once the queue
            // is empty or the fragment has been detached, so no view model or navigation work runs
            // on a dead screen.
            val onTrackStateChangedListener =
                StateProvider.Listener<PrimeTrack> { currentTrack, _, _ ->
                    if (mTracks == null || mTracks!!.isEmpty() || !mFragment.isAdded || mFragment.activity == null) {
                        return@Listener
                    }

                    saveTrackPlaybackState(
                        mTrackPositions,
                        currentTrack,
                        positionToStart,
                        contentMetadataList
                    )
                    startPlayback(currentTrack, contentMetadataList, positionToStart, interactionType)
                }

            // True only when the track search gate is on and the fragment is a SearchBrushFragment
            // in track search mode; in that case the queue is never circular, whatever
            // shouldEnableCircularQueue says.
            val isNightwingSearch =
                FindFeatureGating.TRACK_SEARCH_SFA.isEnabled(
                    Providers.get(FeatureGateProvider::class.java)!!
                )
                        && (mFragment is SearchBrushFragment && mFragment.isTrackSearch())
            createCircularQueue(
                positionToStart,
                totalTrackCount,
                contentMetadataList,
                onTrackStateChangedListener,
                shouldEnableCircularQueue && !isNightwingSearch
            )
        }
    }

    /**
     * Callback from ContentAccessUtil. On success, the React Native detail route wins over the
     * native detail page, which wins over nested playback. On failure, the single-track fallback
     * runs only when the subclass disabled default fallback handling.
     */
    override fun continueCatalogAction(item: PrimeTrack, canContinue: Boolean) {
        if (canContinue) {
            if (shouldShowReactNativeTrackDetailsPage) {
                val primeTrackAsin = item.asin
                ReactExperienceNavigationRouteHelper.navigateToTrackDetailPageRoute(
                    primeTrackAsin,
                    mFragment.requireActivity()
                )
            } else if (shouldShowTrackDetailsPage) {
                routeToTrackDetailPageAndStartPlayback(
                    mFragment,
                    mTracks,
                    item,
                    0L,
                    PlaybackPageType.TRACK_DETAIL
                )
            } else {
                // Nested playback may navigate or start the player, so it is posted to the main
                // thread whatever thread delivered this callback.
                ThreadUtils.runOnMainThread {
                    startNestedTrackPlayback(
                        mFragment,
                        mTracks,
                        item,
                        0L,
                        playbackPageType,
                        getPrimeCollectionTask()
                    )
                }
            }
        } else if (!useDefaultFallbackHandling) {
            playbackFallbackHandling(item)
        }
        // Entity visits are still reported on failure for users for whom userIsNightwingOnly() is
        // true; this uses mTrackMetadata from the last startPlayback.
        if (shouldTrackEntitiesForBlendedSearchHistory && (canContinue || SearchItemUtils.userIsNightwingOnly())) {
            sendEntityVisitEntityForNestedTrack(mTrackMetadata)
        }
    }

    /**
     * True only when the "PLAYMODES" entry exists, is a PlaymodeEligibility and reports on-demand;
     * a null provider or any other entry type gives false.
     */
    private fun shouldStartPlaybackWithRelatedContext(relatedEligibility: EntityEligibilitiesProvider?): Boolean {
        val playmodeEligibility =
            relatedEligibility?.eligibilities?.get("PLAYMODES") as? PlaymodeEligibility
        return playmodeEligibility != null && playmodeEligibility.isOnDemand()
    }

    private fun sendEntityVisitEntityForNestedTrack(trackMetadata: TrackMetadata?) {
        // When the container allows on-demand play, the visit is recorded for the container, and
        // only if it is a playlist; a non-playlist container records nothing. Otherwise the track
        // itself is recorded.
        val parentEntity = trackMetadata?.containerMetadata as? EntityEligibilitiesProvider
        if (shouldStartPlaybackWithRelatedContext(parentEntity)) {
            if (parentEntity is PlaylistMetadata) {
                EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                    mFragment.getContext(),
                    parentEntity,
                    mFragment is SearchBrushFragment
                )
            }
        } else if (trackMetadata != null) {
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                mFragment.getContext(),
                trackMetadata,
                mFragment is SearchBrushFragment
            )
        }
    }

    private fun startNestedTrackPlayback(
        fragment: Fragment?,
        tracks: MutableList<PrimeTrack>?,
        track: PrimeTrack,
        startTime: Long,
        playbackPageType: PlaybackPageType,
        primeCollectionTask: PrimeCollectionTask.Task
    ) {
        val parentEntity = track.parentEligibilities
        // On-demand playlist parents open the playlist detail at this track, and a null asin means
        // nothing happens. Other on-demand parents and non-on-demand tracks start plain track
        // playback with the queue.
        if (shouldStartPlaybackWithRelatedContext(parentEntity)) {
            if (parentEntity is PlaylistMetadata) {
                val primeTrackAsin = track.asin
                if (primeTrackAsin != null) {
                    // The fragment is force-unwrapped here, so this branch requires a non-null
                    // fragment.
                    SearchFragmentUtils.navigateToPlaylistDetail(
                        fragment!!.context,
                        parentEntity,
                        primeTrackAsin
                    )
                }
            } else {
                logger.info("Unsupported or no parent EntityEligibilitiesProvider. Starting playback for only track.")
                PlaybackUtils.startTrackPlayback(
                    fragment,
                    tracks,
                    track,
                    startTime,
                    playbackPageType,
                    primeCollectionTask
                )
            }
        } else {
            PlaybackUtils.startTrackPlayback(
                fragment,
                tracks,
                track,
                startTime,
                playbackPageType,
                primeCollectionTask
            )
        }
    }

    /**
     * Walks the content list from the tapped position, wrapping to index 0 at the end, for
     * queueSize steps. It adds only TrackMetadata with the same asset type as the tapped item. For
     * example, size 5, position 3 and queueSize 5 visit 3, 4, 0, 1, 2. With the queue disabled,
     * the loop stops after the first step, so only the tapped track is queued.
     */
    private fun createCircularQueue(
        position: Int,
        queueSize: Int,
        contentMetadataList: List<ContentMetadata>,
        stateChangedListener: StateProvider.Listener<PrimeTrack>?,
        enableCircularQueue: Boolean
    ) {
        // The asset type of the tapped entry is the filter for every other entry, so mixed result
        // lists queue only one kind of item.
        val selectedType = (contentMetadataList.getOrNull(position)
                as TrackMetadata?)?.assetType
        var currentPosition = position // start with the track that was clicked
        var count = 0
        while (count < queueSize) {
            // Wrapping happens before indexing, so currentPosition never reaches the list size
            // when read.
            if (currentPosition == contentMetadataList.size) {
                // Wrap around to the start
                currentPosition = 0
            }
            // get the next track metadata
            val trackMetadata = contentMetadataList[currentPosition]
            if (trackMetadata == null) {
                currentPosition++
                count++
                if (!enableCircularQueue) {
                    break
                }
                continue
            }
            if (trackMetadata is TrackMetadata) {
                val type = trackMetadata.assetType

                // Only add items of the selected asset type
                if (type == selectedType) {
                    val mSelectedItem = PrimeItemsTransformationUtil.convertToPrimeTrack(trackMetadata)

                    // Only provide a track state change for the track that the
                    // user selected
                    if (currentPosition == position) {
                        // Each queued track has its state requested, but only the tapped position
                        // passes the listener that drives playback.
                        mDefaultTrackStateProvider.requestState(mSelectedItem, stateChangedListener)
                    } else {
                        mDefaultTrackStateProvider.requestState(mSelectedItem, null)
                    }
                    mTracks?.add(mSelectedItem)
                    // Records the list index so startPlayback and the tier check can map a
                    // PrimeTrack back to its metadata.
                    mTrackPositions?.set(mSelectedItem, currentPosition)
                }
            }
            currentPosition++
            count++

            // Without a circular queue only the selected element is added.
            if (!enableCircularQueue) {
                break
            }
        }
    }

    /**
     * The only caller leaves the task unset, so PLAYBACK is used. Navigation uses mFragment and
     * mTrackMetadata, not the fragment argument.
     */
    private fun routeToTrackDetailPageAndStartPlayback(
        fragment: Fragment?,
        tracks: MutableList<PrimeTrack>?,
        track: PrimeTrack,
        startTime: Long,
        playbackPageType: PlaybackPageType,
        primeCollectionTask: PrimeCollectionTask.Task = PrimeCollectionTask.Task.PLAYBACK
    ) {
        SearchFragmentUtils.navigateToTrackDetail(mFragment.getContext(), mTrackMetadata)
        PlaybackUtils.startTrackPlayback(
            fragment,
            tracks,
            track,
            startTime,
            playbackPageType,
            primeCollectionTask
        )
    }

    /**
     * Start searched track playback
     *
     * When offline, owned tracks (or any track for Hawkfire and Katana users)
     * are played directly from the library.
     */
    open fun startPlayback(
        currentTrack: PrimeTrack,
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        interactionType: InteractionType
    ) {
        //Fetch the mTrackPosition associated with the primeTrack
        val position = mTrackPositions?.get(currentTrack)

        // A track that is missing from mTrackPositions leaves item null, so the offline path is
        // skipped and the access check decides.
        val item = if (position != null) {
            contentMetadataList[position]
        } else {
            null
        }

        if (item is TrackMetadata) {
            mTrackMetadata = item
        }

        val selectedItem = item as? TrackMetadata
        val trackId = selectedItem?.trackId
        // With no context attached the screen counts as online, which forces the access check
        // path.
        val isOffline = if (mFragment.context != null)
            SearchItemUtils.isOffline(mFragment.requireContext()) else false
        // Offline play from the library bypasses the access check and continueCatalogAction
        // entirely, and it records the entity visit directly.
        if (trackId != null && shouldStartNoOpCloudQueuePlayback(item, isOffline)) {
            val context = mFragment.context
            if (context != null) {
                if (selectedItem != null) {
                    PlaybackUtils.startLibraryTrackPlayback(
                        context, selectedItem
                    )
                }
            }
            // Reached only when trackId is non-null, which implies selectedItem is non-null, so
            // the force-unwrap holds.
            EntityTrackingIntentUtil.sendEntityVisitIntentEvent(
                mFragment.context,
                selectedItem!!,
                mFragment is SearchBrushFragment
            )
        } else {
            // Detail page flows ask for BROWSE access and direct playback asks for STREAM. Either
            // way, this handler receives the outcome in continueCatalogAction.
            if (shouldShowReactNativeTrackDetailsPage ||
                shouldShowTrackDetailsPage
            ) {
                ContentAccessUtil.checkCanContinueCatalogAction(
                    mFragment.activity,
                    currentTrack,
                    ContentAccessUtil.ContentAccessOperation.BROWSE,
                    this,
                    useDefaultFallbackHandling
                )
            } else {
                ContentAccessUtil.checkCanContinueCatalogAction(
                    mFragment.activity,
                    currentTrack,
                    ContentAccessUtil.ContentAccessOperation.STREAM,
                    this,
                    useDefaultFallbackHandling
                )
            }
        }
    }

    /**
     * True only when offline and either the track is owned or userIsHawkfire() or userIsKatana()
     * is true; a non-track item counts as not owned.
     */
    private fun shouldStartNoOpCloudQueuePlayback(
        contentMetadata: ContentMetadata?,
        isOffline: Boolean
    ): Boolean {
        val track = contentMetadata as? TrackMetadata
        val isOwnedTrack = track?.isOwned ?: false
        val isHawkfireOrKatanaTier =
            SearchItemUtils.userIsHawkfire() || SearchItemUtils.userIsKatana()
        return isOffline && (isOwnedTrack || isHawkfireOrKatanaTier)
    }

    /**
     * Navigates to full screen playback using the single searched track
     */
    private fun playbackFallbackHandling(track: PrimeTrack) {
        // Reached from continueCatalogAction when access is denied and useDefaultFallbackHandling
        // is false.
        PlaybackUtils.startSFA(mFragment, track, playbackPageType, shouldPlayFullscreen)
    }

    /**
     * Saves the track playback state to the search view model, except for
     * Hawkfire only content that is out of the user's tier.
     */
    private fun saveTrackPlaybackState(
        trackList: Map<PrimeTrack, Int>?,
        currentTrack: PrimeTrack,
        positionToStart: Int,
        contentMetadataList: List<ContentMetadata>
    ) {
        // The tier check runs first. Only SearchBrushFragment screens save state, and they skip
        // content that is out of tier for the user.
        val isHawkfireContentOutOfTier =
            hawkfireContentIsOutOfTier(trackList, currentTrack, contentMetadataList)
        if (mFragment is SearchBrushFragment && !isHawkfireContentOutOfTier) {
            (mFragment.viewModel as SearchViewModel).saveTrackPlaybackState(
                contentMetadataList,
                positionToStart
            )
        }
    }

    /**
     * Prefers the tiers on the search metadata. If those are null or empty, it looks up the
     * library track by URI, and an unknown track yields an empty set.
     */
    private fun getSupportedTiers(contentMetadata: ContentMetadata?): Set<ContentAccessType>? {
        var supportedTiers =
            (contentMetadata as? TrackMetadata)?.supportedTiers
        if (supportedTiers.isNullOrEmpty()) {
            val track =
                AmazonApplication.getLibraryItemFactory()
                    .getTrack(contentMetadata?.uri)
            supportedTiers = track?.getSupportedTiers() ?: setOf()
        }
        return supportedTiers
    }

    /**
     * True only when userIsNightwingOnly() or userIsPrimeOnly() is true and
     * isContentHawkfireOnly() reports the item's tiers as hawkfire-only. An unmapped track is
     * checked with null metadata, which goes through the library lookup by a null URI.
     */
    private fun hawkfireContentIsOutOfTier(
        trackList: Map<PrimeTrack, Int>?,
        currentTrack: PrimeTrack,
        contentMetadataList: List<ContentMetadata>
    ): Boolean {
        val isNightwingOrPrime =
            SearchItemUtils.userIsNightwingOnly() || SearchItemUtils.userIsPrimeOnly()
        val position = trackList?.get(currentTrack)
        val item = if (position != null) {
            contentMetadataList[position]
        } else {
            null
        }
        val supportedTiers = getSupportedTiers(item)
        val isHawkfireOnly =
            SearchItemUtils.isContentHawkfireOnly(supportedTiers)
        return isNightwingOrPrime && isHawkfireOnly
    }

    companion object {
        private val logger = LoggerFactory.getLogger(BaseSearchTrackPlaybackHandler::class.java)
    }
}
