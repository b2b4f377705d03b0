/*
 * Handles taps in Car Mode screens by starting playback of a single content item or of a list. A
 * single item goes to the shared ContentMetadataPlaybackHandler, a repeat of the last tapped item
 * is ignored, and the now playing page may open afterwards. A list tap records the list as the
 * current preset, stops playback and clears the sequencer queue. It then either launches SFA with
 * entity identifiers or builds a capped list of streamable tracks and loads it into the play queue
 * through a loader. Failure listeners come from the companion function and exist only when the
 * preset identity and widget ID are both known.
 */
package com.amazon.mp3.auto.playback

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.auto.AutoFlexEventUtil
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeNavigation
import com.amazon.mp3.auto.carmode.fragment.CarModeBaseFragment
import com.amazon.mp3.auto.carmode.offline.CarModeOfflineWidgets
import com.amazon.mp3.auto.storage.PresetIdentifier
import com.amazon.mp3.auto.storage.PresetIdentifierHelper
import com.amazon.mp3.brush.v3.converters.BrushV3SimpleHorizontalTileModelConverter
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.haptics.HapticsUtil
import com.amazon.mp3.playback.PlaybackError
import com.amazon.mp3.playback.PlaybackListener
import com.amazon.mp3.playback.harley.PlayQueueSequencer
import com.amazon.mp3.playback.presets.CarModeQueueManager
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.prime.cta.PrimeCollectionTask
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PlaybackHandlerUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.metadata.TrackListMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata

class CarModeContentMetadataOnClickListener(
    private val fragment: CarModeBaseFragment,
    private val pageType: PageType,
    private val playbackPageType: PlaybackPageType,
    private val contentMetadataPlaybackHandler: ContentMetadataPlaybackHandler,
    private val playQueueManager: CarModeQueueManager,
    showNowPlaying: Boolean = true
) : ContentMetadataOnClickListener {

    /**
     * Last item tapped through onContentClicked. Only onContentListClicked clears it, so tapping
     * the same item twice in a row starts playback once.
     */
    private var currentContentMetadata: ContentMetadata? = null
    private val TAG = CarModeContentMetadataOnClickListener::class.java.simpleName
    /**
     * Read once at construction. If the fragment gives no navigation listener, playback still
     * starts but the now playing page is never shown.
     */
    private val navigationHandler: CarModeNavigation? = fragment.getNavigationListener()
    /**
     * Fixed at construction, so the feature flag and showNowPlaying are read once per listener,
     * not once per tap.
     */
    private val isNowPlayingEnabled: Boolean = Feature.car_mode_show_nps_on_playback.isEnabled() && showNowPlaying

    override fun onContentClicked(contentMetadata: ContentMetadata) {
        HapticsUtil.hapticFeedbackOnPlayback()
        // Prevent double clicking to start playback
        if (contentMetadata == currentContentMetadata) {
            return
        }
        // The repeat check uses equals, so a different instance with equal content also counts as
        // a repeat. The field is set before the type check, so even an unsupported item blocks an
        // immediate retap.
        currentContentMetadata = contentMetadata
        when (contentMetadata) {
            is PlaylistMetadata,
            is AlbumMetadata,
            is StationMetadata,
            is ArtistMetadata,
            is UserPlaylistMetadata,
            is TrackMetadata,
            is TrackListMetadata -> {
                // Shuffle is true only for the shuffle-downloaded-songs URI. Navigation follows
                // right after the hand-off and does not wait for playback to begin.
                contentMetadataPlaybackHandler.handle(
                    contentMetadata,
                    isPlaybackShuffleMode(contentMetadata),
                    false,
                    false,
                    setupPlaybackFailureListener(contentMetadata)
                )
                //Navigate to NPP
                if (isNowPlayingEnabled) {
                    navigationHandler?.navigateTo(CarModeAction.SHOW_NOW_PLAYING_PAGE)
                }
            }
            is PodcastMetadata -> {
                // Podcasts always pass false for shuffle, even if their URI matched the shuffle
                // URI.
                contentMetadataPlaybackHandler.handle(contentMetadata, false, false, false, setupPlaybackFailureListener(contentMetadata))
                if (isNowPlayingEnabled) {
                    navigationHandler?.navigateTo(CarModeAction.SHOW_NOW_PLAYING_PAGE)
                }
            }
            else -> {
                Log.error(
                    TAG,
                    "Do not support playing $contentMetadata " +
                            "with content type ${contentMetadata::class.java.simpleName}."
                )
                PlaybackHandlerUtil.emitPlaybackFlexEvent(
                    "Flex_Event_Playback_Failed",
                    TAG,
                    "Unsupported content type ${contentMetadata::class.java.simpleName}"
                )
            }
        }

    }

    /**
     * Exact URI equality, so any other value yields false.
     */
    private fun isPlaybackShuffleMode(contentMetadata: ContentMetadata): Boolean {
        return contentMetadata.uri == CarModeOfflineWidgets.SHUFFLE_DOWNLOADED_SONGS_CONTENT_URI
    }

    /*
     * Single click on a row in the Car Mode lists. This will create the queue
     * specified by the contentMetadataList and start playback from the
     * contentMetadata selected.
     */
    override fun onContentListClicked(
        contentMetadataList: List<ContentMetadata>,
        positionToStart: Int,
        contentListTitle: String?
    ) {
        HapticsUtil.hapticFeedbackOnPlayback()
        // Clearing the single-tap guard means a later single tap on the previously tapped item
        // starts playback again.
        currentContentMetadata = null
        if (contentMetadataList.isEmpty()) {
            Log.error(TAG, "Unable to start playback for empty ContentMetadata list")
            return
        }

        // The preset is recorded even if no entry later proves playable, because the
        // unsupported-entity and empty-track checks happen afterwards.
        playQueueManager.setCurrentPreset(contentMetadataList)

        val playbackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI)
        // The stop runs on this thread. The sequencer clear that follows is only queued on the
        // sequencer's background executor, so it may finish after this method returns.
        playbackController.stop(ChangeReason.NEW_SOURCE)

        // clear any old tracks from the sequencer queue to ensure the current queue starts playing.
        PlayQueueSequencer.getInstance().backgroundExecutor.execute { PlayQueueSequencer.getInstance().clear() }

        // if nightwing only, launch SFA
        if (UserSubscriptionUtil.isNightwingOnly()) {
            // Nightwing-only users get SFA with whatever entries map to identifiers. Everyone else
            // goes through the track-based path.
            launchSFA(contentMetadataList, contentListTitle)
        } else {
            // start music playback
            startMusicPlayback(contentMetadataList, contentListTitle)
        }
    }

    /*
     * Launch SFA with the supported entities.
     *
     * @param contentMetadataList - Actual list of ContentMetadata that user clicked on
     */
    private fun launchSFA(contentMetadataList: List<ContentMetadata>, queueName: String?) {
        // Sized for the whole input, but unsupported entries are skipped, so the list given to
        // startSFA can be shorter than the input or even empty.
        val entityIdentifierList = ArrayList<PlayableEntityIdentifier>(contentMetadataList.size)

        // Map all ContentMetadata into PlayableEntityIdentifier
        for (contentMetadata in contentMetadataList) {
            val entityIdentifier = PlaybackHandlerUtil.getEntityIdentifier(contentMetadata)
            if (entityIdentifier == null) {
                Log.warning(TAG, "Can't play unsupported content type: $contentMetadata.")
                continue
            }
            entityIdentifierList.add(entityIdentifier)
        }

        StationUtils.startSFA(fragment.activity, entityIdentifierList,
                queueName, false, playbackPageType, null)
    }

    /*
     * Start music playback. This will start playback from the contentMetadata
     * the user initially selected, but will queue at most the maximum queue size of tracks.
     *
     * @param contentMetadataList - Actual list of ContentMetadata that user clicked on
     */
    private fun startMusicPlayback(
        contentMetadataList: List<ContentMetadata>,
        queueName: String?
    ) {
        // if not nightwing only, find all eligible tracks. Launch music-playback
        val trackList = createTrackList(contentMetadataList)

        // An empty list means no entry was an eligible TrackMetadata, for example a list of only
        // albums. Nothing is loaded, and the preset set earlier stays in place.
        if (trackList.isEmpty()) {
            Log.error(TAG, "No track is available to play")
            return
        }

        // find the start position of the track
        val startPosition = getStartPosition(playQueueManager.getCurrentTrack(contentMetadataList), trackList)
        // startPosition indexes trackList, which holds only eligible tracks, so this ASIN belongs
        // to the track that plays first.
        val startAsin = trackList[startPosition].asin
        // Maps the start track back to a tapped entry for the UI click event. Example: entries
        // [Album, Track A, Track B] with current track B give trackList [A, B], startPosition 1,
        // and the Track B entry. The fallback indexes the original list with a trackList position,
        // which stays in range because trackList is never longer than contentMetadataList.
        val startContentMetadata = contentMetadataList.firstOrNull {
            it is TrackMetadata && it.asin == startAsin
        } ?: contentMetadataList[startPosition]
        AutoUiEventUtil.sendUiClickEvent(ActionType.PLAY, pageType, ExperienceMode.CAR_MODE,
            startContentMetadata.viewId)

        // These callbacks carry the filtered tracks and start position, and playback begins only
        // when loader 0 runs them. If fragment.activity is null, the null-checked calls skip the
        // load and nothing plays. The failure listener comes from the list's first entry, not from
        // the start track.
        val addToPlayQueueCallbacks = PrimeTracksLoadedCallbacks(
            fragment.activity,
            trackList,
            startPosition,
            playbackPageType,
            Clock.now(),
            PrimeCollectionTask.Task.PLAYBACK,
            queueName,
            setupPlaybackFailureListener(contentMetadataList.first())
        )
        // load the tracks into the play queue
        fragment.activity?.supportLoaderManager?.initLoader(
            0,
            null,
            addToPlayQueueCallbacks
        )
    }

    /**
     * Walks the list in order and keeps TrackMetadata entries whose stream check returns no
     * unavailable reason. It stops once the count reaches the smaller of the maximum queue size
     * and the list length. Example: with a maximum of 100 and 250 tracks, it stops after 100
     * eligible tracks. Skipped entries do not count toward the cap.
     */
    private fun createTrackList(contentMetadataList: List<ContentMetadata>): List<PrimeTrack> {
        // consider at most the maximum queue size of tracks to be added to play queue
        val queueSize = Math.min(
            PrimeTracksLoadedCallbacks.getMaxQueueSize(),
            contentMetadataList.size
        )
        val trackList: MutableList<PrimeTrack> = mutableListOf()
        // iterate contentMetadataList to create the play queue
        run contentMetadataListLoop@{
            contentMetadataList.forEach { contentMetadata ->
                // if queueSize is reached, stop
                if (trackList.size == queueSize) {
                    // The labeled return leaves the whole forEach, not just the current item.
                    return@contentMetadataListLoop
                }
                when (contentMetadata) {
                    // add only Tracks to the play queue
                    is TrackMetadata -> {
                        val primeTrackFromMetadata =
                            PrimeItemsTransformationUtil.convertToPrimeTrack(contentMetadata)
                        // Select only eligible tracks
                        if (ContentAccessUtil.getCatalogContentUnavailableReason(primeTrackFromMetadata,
                                        ContentAccessUtil.ContentAccessOperation.STREAM) == null) {
                            trackList.add(primeTrackFromMetadata)
                        } else {
                            Log.warning(
                                TAG,
                                "User is not eligible to play track ${contentMetadata.title} ${contentMetadata.asin}"
                            )
                        }
                    }
                    else -> {
                        Log.warning(TAG, "Unable to add non track entity")
                    }
                }

            }
        }
        return trackList
    }

    /**
     * Lookup the track in the playlist to get the start position.
     * And then return the track's position.
     */
    private fun getStartPosition(asin: String?, tracks: List<PrimeTrack>): Int {
        // if we can't find the track to start with, fall back to 0.
        if (asin == null) return 0
        // Linear scan in which the first matching ASIN wins among duplicates. An ASIN that is not
        // found, for example a current track filtered out as ineligible, falls back to 0 just like
        // a null one.
        for (ix in tracks.indices) {
            if (tracks[ix].asin == asin) {
                return ix
            }
        }
        Log.error(TAG, "Could not find asin in the track list. Will start at beginning.")
        return 0
    }

    companion object {
        /**
         * Used by both play paths. Returns null unless the metadata yields both a preset
         * identifier and a widget ID; when it does, failures are not reported by this listener.
         */
        fun setupPlaybackFailureListener(contentMetadata: ContentMetadata) : PlaybackListener? {
            val identifier = PresetIdentifierHelper.asPresetIdentifier(contentMetadata)
            val widgetId = BrushV3SimpleHorizontalTileModelConverter.getWidgetId(contentMetadata)
            return if (identifier != null && widgetId != null) {
                CarModePlaybackFailureListener(identifier, widgetId)
            } else {
                null
            }
        }
    }

    class CarModePlaybackFailureListener(
        private val identifier: PresetIdentifier, private val widgetId: String
    ) : PlaybackListener {
        /**
         * Forwards the stored identity, the widget ID and the error's enum name as a Car Mode flex
         * event, and does not use the exception.
         */
        override fun onPlaybackFailure(error: PlaybackError, exception: Exception?) {
            AutoFlexEventUtil.emitCarModePlaybackFailureFlexEvent(
                identifier.entityType.name, identifier.identifier, widgetId, error.name)
        }
    }
}
