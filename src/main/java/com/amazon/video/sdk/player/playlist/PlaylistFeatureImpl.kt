/*
 * Maintains a playlist of content for a player, tracking the item list, the current item and its
 * index, and notifying listeners of playlist changes, current-item changes and errors. play starts
 * an item through the player, and updateCurrentContent records it, fires a current-item event and
 * schedules pre-caching of the following item after a deferral delay. onPrepared reconciles
 * whatever the player actually prepared with the list: it clears the list for live content and
 * replaces it when the content is not in it. Each pre-cached item is owned by a tracker held in a
 * concurrent map keyed by content. A tracker buffers presentation events until a sticky listener
 * claims them, and it removes itself from the map when cleared. Playlist state is guarded by
 * playlistMutex, and each tracker has its own lock.
 */
package com.amazon.video.sdk.player.playlist

import com.amazon.avod.events.proxy.EventListenerProxy
import com.amazon.avod.events.proxy.RetroactiveEventListenerProxyFactory
import com.amazon.avod.media.TimeSpan
import com.amazon.avod.media.error.MediaErrorCode
import com.amazon.avod.media.framework.config.MediaConfigBase
import com.amazon.avod.media.playback.PlaybackDataSource
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoPresentationEventListener
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.media.playback.internal.listener.VideoPresentationEventListenerSet
import com.amazon.avod.perf.Profiler
import com.amazon.avod.playbackclient.presentation.PresentationCache
import com.amazon.avod.threading.ScheduledExecutorBuilder
import com.amazon.avod.userdownload.PVDownloadManagerPlayerShim
import com.amazon.avod.userdownload.PVDownloadsPlayerShim
import com.amazon.avod.util.SDKPlayerLogger
import com.amazon.video.sdk.PlayerSdkConfig
import com.amazon.video.sdk.content.LocalContentManager
import com.amazon.video.sdk.player.AbstractVideoPresentationEventListener
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.PlayerConfig
import com.amazon.video.sdk.player.PlayerImpl
import com.amazon.video.sdk.player.RenderingConfig
import com.amazon.video.sdk.player.error.PlaybackError
import com.amazon.video.sdk.player.playlist.PlaylistEvent.CurrentItemChange
import com.amazon.video.sdk.player.playlist.PlaylistEvent.PlaylistChange
import com.amazon.video.sdk.player.playlist.PlaylistEvent.PlaylistError
import com.amazon.video.sdk.player.util.VideoSpecUtil
import com.amazon.video.sdk.stream.util.MultiTrackAudioUtils
import com.google.common.collect.ImmutableList
import com.google.common.collect.Maps
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The default executor has one thread, so scheduled preparations run one at a time. The deferral
 * time defaults to the companion's configured value, 60 seconds unless overridden, and
 * errorFromCode defaults to defaultErrorFromCode.
 */
class PlaylistFeatureImpl constructor(
  private val sdkConfig: PlayerSdkConfig,
  private val config: PlayerConfig,
  private val localContentManager: LocalContentManager,
  private val presentationCache: PresentationCache,
  private val player: PlayerImpl,
  private val presentationCacheExecutor: ScheduledExecutorService = ScheduledExecutorBuilder.newBuilderFor("PlaylistPresentationCaching")
    .withFixedThreadPoolSize(1)
    .withProfilerTraceLevel(Profiler.TraceLevel.INFO)
    .build(),
  private val downloadManager: PVDownloadManagerPlayerShim =
    PVDownloadsPlayerShim.getInstance().playerDownloadManagerProxy,
  private val videoSpecUtil: VideoSpecUtil = VideoSpecUtil(),
  private val mtaUtils: MultiTrackAudioUtils = MultiTrackAudioUtils(),
  private val presentationCacheDeferralTime: TimeSpan = presentationCacheDeferralTimeConfig.value,
  private val errorFromCode: (MediaErrorCode) -> PlaybackError = defaultErrorFromCode(config)
) : PlaylistFeature {
    /**
     * Each event type has a persistent set and a one-time set. Linked sets dispatch in
     * registration order and ignore a listener added twice. onPlaylistEvent empties the one-time
     * set after each dispatch.
     */
    private val playlistChangeEventListenerSet = linkedSetOf<PlaylistEventListener<PlaylistEvent.PlaylistChange>>()
    private val playlistChangeOneTimeEventListenerSet = linkedSetOf<PlaylistEventListener<PlaylistEvent.PlaylistChange>>()

    private val currentItemChangeEventListenerSet =
            linkedSetOf<PlaylistEventListener<CurrentItemChange>>()
    private val currentItemChangeOneTimeEventListenerSet =
            linkedSetOf<PlaylistEventListener<CurrentItemChange>>()

    private val playlistErrorEventListenerSet = linkedSetOf<PlaylistEventListener<PlaylistError>>()
    private val playlistErrorOneTimeEventListenerSet =
            linkedSetOf<PlaylistEventListener<PlaylistError>>()

    /**
     * Read and written under playlistMutex and also from tracker callbacks holding only the
     * tracker's own lock, hence a concurrent map.
     */
    private val cachedPresentationToTrackerMap = Maps.newConcurrentMap<ContentConfig, CachedPresentationTracker>()

    /**
     * This same list object is handed to PlaylistImpl below.
     */
    private val playlistItems = mutableListOf<ContentConfig>()

    /**
     * Null when nothing is current. updateCurrentContent sets it, and clear resets it.
     */
    private var _currentItemIndex: Int? = null
    override val currentItemIndex: Int?
        get() = this._currentItemIndex

    private var currentItem: ContentConfig? = null

    /**
     * Falls back to true when the config has no features, no playlist section or no autoPlay
     * value.
     */
    private var _autoplay =
        config.features?.playlist?.autoPlay ?: true

    override val autoPlay: Boolean
        get() = this._autoplay

    private val playlistMutex = Object()

    override val playlist: Playlist = PlaylistImpl(playlistItems)

    /**
     * getOrNull turns any out-of-range index, negative or at least the list size, into null. The
     * call then fires an ATTEMPT_TO_PLAY_ITEM_NOT_IN_LIST error with null content instead of
     * throwing; with three items, play(3) takes this path.
     */
    override fun play(itemIndex: Int, renderingConfig: RenderingConfig?) {
        SDKPlayerLogger.log("PlaylistFeature.play(%s)", itemIndex)
        synchronized(playlistMutex) {
            val item: ContentConfig? = playlistItems.getOrNull(itemIndex)
            if (null != item) {
                // A null renderingConfig reuses the player's current one. The player is started
                // before the current-item event is fired.
                player.start(item, renderingConfig ?: player.renderingConfig)
                updateCurrentContent(itemIndex, item)
            } else {
                val event = PlaylistError(null, errorFromCode
                  .invoke(PlaylistErrorCode.ATTEMPT_TO_PLAY_ITEM_NOT_IN_LIST))
                onPlaylistEvent(event, playlistErrorEventListenerSet,
                        playlistErrorOneTimeEventListenerSet)
            }
        }
    }

    override fun clear() {
        SDKPlayerLogger.log("PlaylistFeature.clear()")
        synchronized(playlistMutex) {
            // An empty playlist returns with no unload and no events.
            if (playlistItems.isEmpty()) {
                return
            }

            // If the currently playing item is in the playlist, unload first
            if (playlistItems.contains(player.currentContent)) {
                player.unload()
            }

            // The previous item is captured before the reset so the CurrentItemChange event can
            // report it, with null as the new index and item.
            val curItem = currentItem

            playlistItems.clear()
            currentItem = null
            _currentItemIndex = null
            // The playlist change fires first. The current-item event fires only if there was a
            // current item.
            val pce = PlaylistChange(playlist)
            onPlaylistEvent(pce, playlistChangeEventListenerSet, playlistChangeOneTimeEventListenerSet)
            curItem?.let {
                val cic = CurrentItemChange(
                  null,
                  null,
                  it
                )
                onPlaylistEvent(cic, currentItemChangeEventListenerSet, currentItemChangeOneTimeEventListenerSet)
            }
            // Trackers are cleared in non-destroy mode, and each removes itself from the map.
            cachedPresentationToTrackerMap.values.forEach {
                it.clear(false)
            }
        }
    }

    /**
     * Called with the player's newly prepared content; the branches are checked in order. For live
     * content, clear re-enters playlistMutex on the same thread, which Java monitors allow.
     */
    override fun onPrepared(videoPresentation: VideoPresentation, videoRenderingSettings: VideoRenderingSettings) {
        synchronized(playlistMutex) {
            val content = player.currentContent
            if (content == null) {
                return
            } else if (content.videoType.isLive) {
                // Live titles aren't kept in the playlist, so the playlist is cleared.
                clear()
                return
            } else if (content == currentItem) {
                // Our current item isn't changing.  There's nothing more we need to do
                return
            } else if (!playlistItems.contains(content)) {
                // New content playing that wasn't part of the playlist.  Clear the playlist out.
                playlistItems.clear()
                cachedPresentationToTrackerMap.values.forEach {
                    it.clear(false)
                }
                playlistItems.add(content)
                val pce = PlaylistChange(playlist)
                onPlaylistEvent(pce, playlistChangeEventListenerSet, playlistChangeOneTimeEventListenerSet)
            }
            // For content already in the list, indexOf returns its first occurrence. Example: with
            // list [A, B, C] and current A, preparing B gives index 1, fires A→B, then schedules
            // caching of C.
            updateCurrentContent(playlistItems.indexOf(content), content)
        }
    }

    /**
     * Callers hold playlistMutex. The CurrentItemChange event carries the new index, the new item
     * and the old item.
     */
    private fun updateCurrentContent(index: Int, newCurrent: ContentConfig) {
        val oldCurrent = currentItem
        currentItem = newCurrent
        _currentItemIndex = index
        val cic = CurrentItemChange(
          _currentItemIndex,
          newCurrent,
          oldCurrent
        )
        onPlaylistEvent(cic, currentItemChangeEventListenerSet, currentItemChangeOneTimeEventListenerSet)

        // The last item has no successor, so nothing is cached after it.
        val nexItem = playlistItems.getOrNull(index + 1)

        if (nexItem != null) {
            // Any existing tracker for the next item is replaced, restarting its delay.
            cachePresentation(nexItem, presentationCacheDeferralTime)
        }
    }

    /**
     * Non-destroying termination leaves cached presentations in place; only destruction clears
     * trackers, passing true.
     */
    override fun onTerminate(isDestroyed: Boolean) {
        synchronized(playlistMutex) {
            if (isDestroyed) {
                cachedPresentationToTrackerMap.values.forEach {
                    it.clear(isDestroyed)
                }
            }
        }
    }

    /**
     * Persistent listeners are called before one-time ones. A listener present in both sets is
     * called twice. The method takes no lock itself, and callers in this class already hold
     * playlistMutex or a tracker's lock.
     */
    fun <T : PlaylistEvent> onPlaylistEvent(
        playlistEvent: T,
        playlistEventListenerSet: MutableSet<PlaylistEventListener<T>>,
        playlistEventOneTimeListenerSet: MutableSet<PlaylistEventListener<T>>
    ) {
        playlistEventListenerSet.forEach { pel ->
            pel.on(playlistEvent)
        }
        playlistEventOneTimeListenerSet.forEach { pel ->
            pel.on(playlistEvent)
        }
        playlistEventOneTimeListenerSet.clear()
    }

    override fun registerStickyVideoPresentationEventListener(
            content: ContentConfig,
            listener: VideoPresentationEventListener
    ) {
        // If no tracker exists for the content, the listener is silently not registered.
        val tracker = cachedPresentationToTrackerMap[content]
        if (tracker != null) {
            tracker.registerStickyListener(listener)
        }
    }

    private fun cachePresentation(content: ContentConfig, delay: TimeSpan) {
        // Clearing the old tracker removes it from the map before the new one is inserted.
        cachedPresentationToTrackerMap[content]?.clear(false)
        val tracker = CachedPresentationTracker(content)
        cachedPresentationToTrackerMap[content] = tracker
        tracker.cachePresentation(delay)
    }

    /**
     * Listener methods that are not overridden are delegated to
     * AbstractVideoPresentationEventListener.
     */
    private inner class CachedPresentationTracker(private val content: ContentConfig) : VideoPresentationEventListener by AbstractVideoPresentationEventListener {
        private var cachedPresentation: VideoPresentation? = null
        private var presentationCacheFuture: ScheduledFuture<*>? = null
        /**
         * Non-null once clear has run. It records the flag so a presentation that finishes
         * preparing afterwards is destroyed on arrival.
         */
        private var clearedIsDestroyed: Boolean? = null
        private val presentationCacheMutex = Any()
        private val listenerSet: VideoPresentationEventListenerSet = VideoPresentationEventListenerSet()
        private val bufferedListener: VideoPresentationEventListener =
            RetroactiveEventListenerProxyFactory.createProxy(VideoPresentationEventListener::class.java)


        /**
         * Cache the presentation for the specified content
         *
         * @param delay Amount of time to wait before caching the next presentation
         */
        fun cachePresentation(delay: TimeSpan) {
            synchronized(presentationCacheMutex) {
                // Null stream preferences become an empty list.
                val mtaTrackIds: ImmutableList<String> = mtaUtils.generateAudioTrackIdsFromStreamMatchers(
                  player.streamFeature.audioStreamPreferences.orEmpty())
                val initialAudioTrackId = mtaUtils.getInitialAudioTrackId(content, mtaTrackIds)

                val videoSpec =
                  videoSpecUtil.createVideoSpec(
                    content,
                    null,
                    mtaTrackIds,
                    initialAudioTrackId,
                    null,
                    sdkConfig.ePrivacyConsentDataProvider.ePrivacyConsentData)
                val videoOptions = videoSpecUtil.createVideoOptions(content)
                // When there is no offline download, null is passed as the storage path below.
                val storagePath = downloadManager.getOfflineDownloadIfPresent(
                  content.titleId,
                  content.sessionContext)

                // buffer all events until a sticky listener is registered.
                listenerSet.addListener(bufferedListener)
                // The tracker itself listens so that it receives onPrepared, onError and
                // onTerminated.
                listenerSet.addListener(this)

                // prepare the presentation on the caching executor once the delay has passed.
                presentationCacheFuture =
                        presentationCacheExecutor.schedule(
                                {
                                    // This runs on the caching executor after the delay. clear may
                                    // cancel it before it starts, but cancel(false) does not
                                    // interrupt a run already in progress.
                                    presentationCache.preparePresentationAsync(
                                        videoSpec,
                                        videoOptions,
                                        storagePath.orNull()?.storagePath,
                                        listenerSet)
                                },
                                delay.totalMilliseconds,
                                TimeUnit.MILLISECONDS)
            }
        }

        /**
         * Register a VideoPresentationEventListener to be sticky and replay the events
         * buffered in the bufferedListener to it.
         */
        fun registerStickyListener(listener: VideoPresentationEventListener) {
            synchronized(presentationCacheMutex) {
                // the content of the cache can now be released
                EventListenerProxy.addListener(bufferedListener, listener);
                EventListenerProxy.startDispatchingEvents(bufferedListener);

                // The tracker stops receiving callbacks. cachedPresentation is nulled before
                // clear, so clear cancels and unmaps without destroying a presentation now passed
                // to the sticky listener.
                listenerSet.removeListener(this);
                cachedPresentation = null
                clear(false)
            }
        }

        /**
         * The error is reported with this tracker's content, then the tracker discards its cache
         * and unmaps itself.
         */
        override fun onError(presentation: VideoPresentation, errorCode: MediaErrorCode) {
            synchronized(presentationCacheMutex) {
                val error = PlaylistError(content, errorFromCode(errorCode))
                onPlaylistEvent(error, playlistErrorEventListenerSet, playlistErrorOneTimeEventListenerSet)
                // Clear this from the cache.
                clear(false)
            }
        }

        override fun onPrepared(presentation: VideoPresentation, dataSource: PlaybackDataSource) {
            synchronized(presentationCacheMutex) {
                cachedPresentation = presentation
                // If clear already ran while preparation was in flight, the presentation is
                // destroyed at once using the recorded flag.
                clearedIsDestroyed?.let { clear(it) }
            }
        }

        /**
         * This takes no lock here; clear acquires presentationCacheMutex itself.
         */
        override fun onTerminated() {
            clear(false)
        }

        /**
         * Safe to call repeatedly: the future and the presentation are handled only when present.
         * destroyPresentationAsync receives the negation of isDestroyed.
         */
        fun clear(isDestroyed: Boolean) {
            synchronized(presentationCacheMutex) {
                clearedIsDestroyed = isDestroyed
                presentationCacheFuture?.let { future ->
                    if (!future.isDone()) {
                        future.cancel(false /* interruptIfRunning */)
                    }
                    presentationCacheFuture = null
                }

                cachedPresentation?.let {
                    it.specification?.let { spec ->
                        presentationCache.destroyPresentationAsync(spec, !isDestroyed)
                    }
                }
                cachedPresentation = null

                // The two-argument remove deletes the entry only while it still maps to this
                // tracker, so a newer tracker for the same content survives.
                cachedPresentationToTrackerMap.remove(content, this)
            }
        }
    }

    /**
     * getNumber returns the 6001–6004 code, and the enum name serves as both the name and the
     * reportable string.
     */
    enum class PlaylistErrorCode(private val numberCode: Int) : MediaErrorCode {
        ATTEMPT_TO_ADD_LIVE_TITLE(6001),
        ATTEMPT_TO_REMOVE_ITEM_NOT_IN_LIST(6002),
        ATTEMPT_TO_REMOVE_CURRENTLY_PLAYING_ITEM(6003),
        ATTEMPT_TO_PLAY_ITEM_NOT_IN_LIST(6004);

        override fun getName() : String { return this.name }
        override fun getNumber() : Int { return numberCode }
        override fun toReportableString() : String { return this.name }
    }

    companion object : MediaConfigBase() {
        /**
         * Read in seconds with a 60-second default, this supplies the default
         * presentationCacheDeferralTime.
         */
        private val presentationCacheDeferralTimeConfig =
            newTimeConfigurationValue(
                "rothko_playlistPresentationCacheDeferralSeconds",
                TimeSpan.fromSeconds(60.0),
                TimeUnit.SECONDS)
    }
}

/**
 * Uses the function from errorFnFromConfig when it is non-null. Otherwise it returns a lambda
 * building a PlaybackError from the code's number and category.
 */
private fun defaultErrorFromCode(config: PlayerConfig) : (MediaErrorCode) -> PlaybackError {
    return errorFnFromConfig(config) ?: return { PlaybackError.create(it.number, it.category) }
}
