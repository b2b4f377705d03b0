/*
 * Starts video stories from several entry points and builds the cache keys and cache settings that
 * story playback uses. For every preload or play request, a capability flag decides between a
 * newer path that hands playback items to VideoStoryManagerImpl and an older path that adds a
 * VideoStoryFragment to the activity. Both play paths first reject casting, then request the track
 * state, then run a content access check, and they only continue when that check allows streaming.
 * The storiesFragmentStartedToLoad flag is shared between openVideoStoriesPage and
 * closeVideoStoriesPage, so the older page can be opened again only after it has been closed.
 * Cache size and TTL are read from feature configuration on first use.
 */
package com.amazon.mp3.video.stories

import DrateNo.v1_0.Video

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingUtil
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity
import com.amazon.mp3.playback.service.exception.PlaybackErrorHandler
import com.amazon.mp3.playback.video.VideoUtil
import com.amazon.mp3.prime.ContentOwnershipStatus
import com.amazon.mp3.prime.PrimePlaylistTracksTable
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.reactnative.modules.VideoStoryPlaybackModule
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.video.stories.managers.VideoStoryManager.StoryPlayType
import com.amazon.mp3.video.stories.managers.VideoStoryManagerImpl
import com.amazon.mp3.video.stories.playback.VideoStoryPlaybackItem
import com.amazon.music.ContentAccessType
import com.amazon.music.events.types.EntityType
import com.amazon.music.explore.ExploreEndpointFactory
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.media.playback.PlaybackException
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.skyfire.ui.fragment.TemplateFragment
import com.amazon.music.skyfire.ui.skyfire.ServiceStage
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.google.gson.Gson

import java.net.URL

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject

import org.slf4j.LoggerFactory

/**
 * Kotlin singleton, so the load flag and the lazily read cache settings are shared by every caller
 * in the process.
 */
object VideoStoriesUtil {

    private val logger = LoggerFactory.getLogger("VideoStoriesUtil")

    private val TAG: String = VideoStoriesUtil.javaClass.simpleName

    /**
     * Only the host part of the production explore endpoint is kept, so a scheme, host and path
     * endpoint gives just its host. It is computed once when the object is first used and prefixes
     * the keys built by getPlaybackCacheKeyFromAsinList.
     */
    val SKYFIRE_BASE_URL: String = URL(ExploreEndpointFactory.getExploreEndpoint(ServiceStage.PROD)).host

    /**
     * Read once, on the first call to getMaxCacheSizeForVideoStories or
     * getTTlForVideoStoriesCacheEntry. A null result from a missing or unreadable configuration is
     * kept too, so later configuration changes are not seen.
     */
    private val videosCacheConfigMetadata by lazy { getVideoCacheMetadata() }

    // Set once the stories fragment is being added, cleared again when the stories page is closed
    private var storiesFragmentStartedToLoad = false

    /**
     * Dispatches a story request by operation type. For PLAY_STORIES on the older path, asinList
     * is indexed directly with playableItemIndex or 0, so that index must lie inside asinList.
     */
    fun handleVideoStoriesOperation(
        asinList: List<String>,
        operationType: StoryOperationType,
        url: String,
        resourceType: VideoResourceType,
        fragmentActivity: FragmentActivity? = null,
        playableItemIndex: Int? = null,
        videos: List<Video>? = null,
        modulePlaybackData: List<VideoStoryPlaybackModule.VideoStoryPlaybackData>? = null,
        blockRefsList: List<String>? = null,
        associateTag: String? = null,
    ) {
        // Operation types other than the two handled here do nothing.
        when (operationType) {
            StoryOperationType.PRELOAD_STORIES -> {
                if (AmazonApplication.getCapabilities().isVideoStoriesV2Supported) {
                    VideoStoryManagerImpl.preloadStories(asinList, url)
                } else {
                    VideoStoryPlaybackDataRepository.get().fetchAndStoreVideoStoriesTemplate(asinList, url)
                }
            }
            StoryOperationType.PLAY_STORIES -> {
                // Captured before any access check so that the page receives the moment of the
                // tap. Only the older path uses it.
                val storyClickTime = System.currentTimeMillis()
                // With no activity nothing is played, but the click metric below is still sent.
                if (fragmentActivity != null) {
                    if (AmazonApplication.getCapabilities().isVideoStoriesV2Supported) {
                        // videos wins over modulePlaybackData, because the let returns Unit
                        // whenever videos is non-null. If both are null, the newer path plays
                        // nothing.
                        videos?.let {
                            val playbackItems = createPlaybackItemsFromPlayableContent(it, resourceType)
                            playVideoStoriesV2(playbackItems, playableItemIndex ?: 0, fragmentActivity)
                        } ?: modulePlaybackData?.let {
                            val playbackItems = createPlaybackItemsFromEventContent(it, resourceType)
                            playVideoStoriesV2(playbackItems, playableItemIndex ?: 0, fragmentActivity)
                        }
                    } else {
                        // A null track makes the callee build the default PrimeTrack. A missing
                        // blockRefsList becomes an empty list, which the page receives as an empty
                        // string.
                        playVideoStories(
                            fragmentActivity,
                            null,
                            asinList,
                            asinList[playableItemIndex ?: 0],
                            blockRefsList ?: emptyList(),
                            storyClickTime,
                            associateTag,
                        )
                    }
                }
                // Sent for every PLAY_STORIES call, whether or not playback actually starts. The
                // entity is the ASIN at the chosen index, or null when that index is outside
                // asinList, because getOrNull is used here.
                val uiClickEvent = UiClickEvent.builder(ActionType.PLAY_VIDEO)
                    .withBlockRef(null)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .withPageType(PageType.BROWSE_ARTIST_DETAIL)
                    .withEntityId(asinList.getOrNull(playableItemIndex ?: 0))
                    .build()
                MetricsHolder.getManager().handleEvent(uiClickEvent)
            }
            else -> {}
        }
    }

    /**
     * Plays the tapped header story and records the click. Any non-null pageType is reported as
     * DETAIL_ALBUM, and the string's content is never read.
     */
    fun onClickStoryInHeader(
        fragmentActivity: FragmentActivity,
        storiesMetadata: List<VideoStoryMetadata>?,
        selectedAsin: String?,
        pageType: String?,
    ) {
        playVideoStories(fragmentActivity, storiesMetadata, selectedAsin, System.currentTimeMillis())
        val uiClickEvent = UiClickEvent.builder(ActionType.PLAY_VIDEO)
            .withBlockRef(null)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis())
            .withPageType(if (pageType != null) PageType.DETAIL_ALBUM else null)
            .withEntityId(selectedAsin)
            .build()
        MetricsHolder.getManager().handleEvent(uiClickEvent)
    }

    /**
     * Plays the story matching [selectedAsin] out of [storiesMetadata].
     * Logs an error when either of them is missing.
     */
    fun playVideoStories(
        fragmentActivity: FragmentActivity,
        storiesMetadata: List<VideoStoryMetadata>?,
        selectedAsin: String?,
        storyClickTime: Long,
    ) {
        if (storiesMetadata == null || selectedAsin == null) {
            logger.error("story asin is null")
        } else {
            // An ASIN that is not in the list returns without logging, unlike the null case above.
            val storyMetaData = getStoryMetaData(storiesMetadata, selectedAsin) ?: return
            val primeTrack = createPrimeTrack(storyMetaData)
            val storiesList = getStoriesAsins(storiesMetadata)
            val blockRefsList = getBlockRefs(storiesMetadata)
            if (AmazonApplication.getCapabilities().isVideoStoriesV2Supported) {
                // Every story becomes a BROWSE item. The starting index cannot be -1 here, because
                // getStoryMetaData has already found selectedAsin in the same list.
                val videoStoryPlaybackItems = createPlaybackItemsFromStoriesMetadata(storiesMetadata, VideoResourceType.BROWSE)
                playVideoStoriesV2(videoStoryPlaybackItems, getIndexFromMetadataList(storiesMetadata, selectedAsin), fragmentActivity)
            } else {
                playVideoStories(fragmentActivity, primeTrack, storiesList, selectedAsin, blockRefsList, storyClickTime)
            }
        }
    }

    /**
     * While casting, only the unavailable-content message is shown. Otherwise the page opens only
     * after the track state arrives and the access check reports canContinueAction; a refusal ends
     * the flow here without anything further.
     */
    fun playVideoStories(
        fragmentActivity: FragmentActivity,
        primeTrack: PrimeTrack?,
        storiesList: List<String>,
        selectedAsin: String,
        blockRefsList: List<String>,
        storyClickTime: Long,
        associateTag: String? = null,
    ) = if (CastingUtil.isCasting()) {
        CastingUtil.showCastingContentUnavailable(fragmentActivity)
    } else {
        // A missing track is replaced by the default one, which has an empty title and ASIN and
        // the default tier set from createPrimeTrack.
        val effectivePrimeTrack = primeTrack ?: createPrimeTrack(null)
        // All three state values are ignored, so the request acts only as a step that must finish
        // before the access check.
        DefaultTrackStateProvider(fragmentActivity).requestState(
            effectivePrimeTrack,
        ) { _, _, _ ->
            ContentAccessUtil.checkCanContinueCatalogAction(
                fragmentActivity,
                effectivePrimeTrack,
                ContentAccessUtil.ContentAccessOperation.STREAM,
                ContentAccessUtil.CatalogActionListener<PrimeTrack> { _, canContinueAction ->
                    if (canContinueAction) {
                        openVideoStoriesPage(
                            fragmentActivity,
                            fragmentActivity.applicationContext,
                            storiesList,
                            selectedAsin,
                            blockRefsList,
                            storyClickTime,
                            associateTag,
                        )
                    }
                },
            )
        }
    }

    /**
     * Uses the same gate as the older path, but always with default tracks. The tiers of the
     * actual stories therefore do not affect the access decision.
     */
    private fun playVideoStoriesV2(
        playbackItems: List<VideoStoryPlaybackItem>,
        startingIndex: Int,
        fragmentActivity: FragmentActivity,
    ) = if (CastingUtil.isCasting()) {
        CastingUtil.showCastingContentUnavailable(fragmentActivity)
    } else {
        DefaultTrackStateProvider(fragmentActivity).requestState(
            createPrimeTrack(null),
        ) { _, _, _ ->
            ContentAccessUtil.checkCanContinueCatalogAction(
                fragmentActivity,
                createPrimeTrack(null),
                ContentAccessUtil.ContentAccessOperation.STREAM,
                ContentAccessUtil.CatalogActionListener<PrimeTrack> { _, canContinueAction ->
                    if (canContinueAction) {
                        // Blocks the calling thread until playStories returns.
                        runBlocking {
                            VideoStoryManagerImpl.playStories(playbackItems, startingIndex, fragmentActivity, StoryPlayType.VIDEO_STORY)
                        }
                    }
                },
            )
        }
    }

    /**
     * The Wi-Fi rule is checked before the flag, so a blocked attempt does not set
     * storiesFragmentStartedToLoad.
     */
    private fun openVideoStoriesPage(
        activity: FragmentActivity,
        context: Context,
        storiesList: List<String>,
        selectedAsin: String,
        blockRefsList: List<String>,
        storyClickTime: Long,
        associateTag: String?,
    ) {
        runBlocking {
            if (shouldBlockPlayingVideoStories(context)) {
                displayWifiErrorDialog(context, activity)
            } else {
                // Stops a second tap from adding another fragment before closeVideoStoriesPage
                // clears the flag.
                if (!storiesFragmentStartedToLoad) {
                    storiesFragmentStartedToLoad = true
                    // Nulls were already turned into empty strings, so positions stay aligned with
                    // storiesList. For example, refs a, empty, c become "a,,c".
                    val blockRefsToString = TextUtils.join(",", blockRefsList)
                    val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                    val videoStoriesFragment = VideoStoryFragment.newInstance(
                        storiesList,
                        blockRefsToString,
                        selectedAsin,
                        storyClickTime,
                        associateTag,
                    )
                    fragmentTransaction.setCustomAnimations(R.anim.zoom_in_open, R.anim.blank_anim)
                    // The tag must match the lookup in closeVideoStoriesPage on the older path.
                    // The commit is asynchronous and is allowed after state has been saved.
                    fragmentTransaction.add(R.id.home_menu_drawer, videoStoriesFragment, "video_story_fragment")
                        .commitAllowingStateLoss()
                }
            }
            // Runs in both branches, so autoplay is paused even when the Wi-Fi error is shown.
            VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator()
                .pauseAutoPlay(VideoStoryAutoplayCoordinator.AutoplayStateChangeReason.PLAYBACK_STARTED)
        }
    }

    /**
     * Looks up the fragment by a tag chosen from the same capability flag. The swipe-down close
     * skips the exit animation.
     */
    fun closeVideoStoriesPage(activity: FragmentActivity, isSwipeDownAction: Boolean) {
        val videoStoriesFragment = if (AmazonApplication.getCapabilities().isVideoStoriesV2Supported) {
            activity.supportFragmentManager.findFragmentByTag("video_story_fragment_v2")
        } else {
            activity.supportFragmentManager.findFragmentByTag("video_story_fragment")
        }
        // The transaction is started in every case but is committed only when a fragment was
        // found.
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        if (videoStoriesFragment != null) {
            if (!isSwipeDownAction) {
                fragmentTransaction.setCustomAnimations(R.anim.blank_anim, R.anim.zoom_out_close)
            }
            // Committed synchronously, so the fragment is already removed when the template
            // refresh runs.
            fragmentTransaction.remove(videoStoriesFragment).commitNowAllowingStateLoss()
        }
        refreshTemplateFragmentIfPresent(activity)
        // Cleared even when no fragment was found, so the older page can open again.
        storiesFragmentStartedToLoad = false
        // Autoplay is not resumed while the activity is being recreated for a configuration
        // change.
        if (!activity.isChangingConfigurations()) {
            VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator()
                .resumeAutoPlay(VideoStoryAutoplayCoordinator.AutoplayStateChangeReason.PLAYBACK_ENDED)
        }
    }

    private fun refreshTemplateFragmentIfPresent(activity: FragmentActivity) {
        // Only the first fragment is refreshed, and only when it is a template page
        activity.supportFragmentManager.fragments
            .firstOrNull()
            ?.also { if (it is TemplateFragment<*>) it.refresh() }
    }

    // Reads the video cache settings from the feature configuration; null when absent or unreadable
    private fun getVideoCacheMetadata(): VideosCacheConfigMetadata? {
        // The provider result is cast to a nullable Configuration, so a missing provider leads to
        // a null result rather than a crash at this point.
        val configuration = Providers.get(ConfigurationProvider::class.java) as Configuration?
        val cacheConfigData = configuration?.value("videos_cache_config", JsonObject::class)
        return cacheConfigData?.let {
            try {
                // The JSON is converted back to text and parsed by Gson. The data class has
                // defaults for every field, so a missing field stays 0.
                Gson().fromJson(it.toString(), VideosCacheConfigMetadata::class.java)
            } catch (ex: Exception) {
                // Any parse failure is logged with its stack trace and yields null, which the lazy
                // field then keeps.
                logger.error("Unable to map Video stories playback cache metadata for cacheConfigData: $it, exception: ${ex.stackTraceToString()}")
                null
            }
        }
    }

    /**
     * With metadata, the title and ASIN come from it, with empty strings for nulls, and the tiers
     * come from supportedTiers. For example, a set holding only PRIME gives tiers (true, false,
     * false, false). A null set or no metadata gives (false, true, false, false).
     */
    private fun createPrimeTrack(storyMetaData: VideoStoryMetadata?): PrimeTrack =
        (storyMetaData?.run {
            PrimeTrack(
                title ?: "",
                asin ?: "",
                "",
                "",
                "",
                "",
                "",
                "",
                true,
                ContentOwnershipStatus.UNKNOWN,
                CatalogStatusTiers(
                    isPrime(supportedTiers),
                    isHawkFire(supportedTiers),
                    isFree(supportedTiers),
                    false,
                ),
            )
        } ?: PrimeTrack(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            true,
            ContentOwnershipStatus.UNKNOWN,
            CatalogStatusTiers(false, true, false, false),
        )).apply {
            // Applied to both branches, so every track built here is explicit and has the VIDEO
            // asset type.
            setIsExplicit(true)
            assetType = PrimePlaylistTracksTable.AssetType.VIDEO
        }

    /**
     * Keeps the order of the playback items, which is also the order of the ASINs that the cache
     * key helpers expect.
     */
    fun getStoriesAsinFromPlaybackItems(playbackItemList: List<VideoStoryPlaybackItem>): List<String> =
        mutableListOf<String>().apply {
            playbackItemList.forEach {
                add(it.asin)
            }
        }

    private fun isFree(supportedTiers: Set<ContentAccessType>?): Boolean =
        supportedTiers?.contains(ContentAccessType.NIGHTWING) ?: false

    private fun isPrime(supportedTiers: Set<ContentAccessType>?): Boolean =
        supportedTiers?.contains(ContentAccessType.PRIME) ?: false

    /**
     * Unlike isFree and isPrime, a null set counts as true here.
     */
    private fun isHawkFire(supportedTiers: Set<ContentAccessType>?): Boolean =
        supportedTiers?.contains(ContentAccessType.HAWKFIRE) ?: true

    /**
     * Null ASINs become empty strings so the list stays as long as the metadata. A null list gives
     * an empty list.
     */
    private fun getStoriesAsins(metadataList: List<VideoStoryMetadata>?): List<String> =
        mutableListOf<String>().apply {
            metadataList?.forEach {
                add(it.asin ?: "")
            }
        }

    /**
     * Same rule as getStoriesAsins, keeping block refs index-aligned with the ASINs.
     */
    private fun getBlockRefs(metadataList: List<VideoStoryMetadata>): List<String> =
        mutableListOf<String>().apply {
            metadataList.forEach {
                add(it.blockRef ?: "")
            }
        }

    /**
     * Returns the first match, so with duplicate ASINs any later entries are never chosen.
     */
    private fun getStoryMetaData(storiesMetadata: List<VideoStoryMetadata>, selectedAsin: String): VideoStoryMetadata? {
        storiesMetadata.forEachIndexed { index, element ->
            if (element.asin == selectedAsin) {
                return storiesMetadata[index]
            }
        }
        return null
    }

    /**
     * First matching position, or -1 when the ASIN is absent.
     */
    private fun getIndexFromMetadataList(
        metadataList: List<VideoStoryMetadata>,
        selectedAsin: String,
    ): Int {
        metadataList.forEachIndexed { index, metadata ->
            if (selectedAsin == metadata.asin) {
                return index
            }
        }
        return -1
    }

    /**
     * Null fields become empty strings, while uri is converted to text as it is.
     */
    private fun createPlaybackItemsFromStoriesMetadata(
        metadataList: List<VideoStoryMetadata>,
        videoResourceType: VideoResourceType,
    ): List<VideoStoryPlaybackItem> =
        mutableListOf<VideoStoryPlaybackItem>().apply {
            metadataList.forEach {
                add(
                    createPlaybackItem(
                        it.asin ?: "",
                        it.title ?: "",
                        it.viewId ?: "",
                        it.imageUrl ?: "",
                        it.uri.toString(),
                        videoResourceType,
                    ),
                )
            }
        }

    /**
     * The pid fills the viewId, and no item URL is set.
     */
    private fun createPlaybackItemsFromPlayableContent(
        videoPlayableContent: List<Video>,
        videoResourceType: VideoResourceType,
    ): List<VideoStoryPlaybackItem> =
        mutableListOf<VideoStoryPlaybackItem>().apply {
            videoPlayableContent.forEach {
                add(
                    createPlaybackItem(
                        it.asin() ?: "",
                        it.title() ?: "",
                        it.pid() ?: "",
                        it.imageUrl() ?: "",
                        "",
                        videoResourceType,
                    ),
                )
            }
        }

    /**
     * The module data fields are passed as they are, with an empty viewId and an empty item URL.
     */
    private fun createPlaybackItemsFromEventContent(
        videoStoryPlaybackData: List<VideoStoryPlaybackModule.VideoStoryPlaybackData>,
        videoResourceType: VideoResourceType,
    ): List<VideoStoryPlaybackItem> =
        mutableListOf<VideoStoryPlaybackItem>().apply {
            videoStoryPlaybackData.forEach {
                add(
                    createPlaybackItem(
                        it.asin,
                        it.title,
                        "",
                        it.coverImageUrl,
                        "",
                        videoResourceType,
                    ),
                )
            }
        }

    /**
     * Every item is given the VIDEO entity type, an ASIN identifier type and the VIDEO_STORY video
     * type. Only the six parameters vary between callers.
     */
    private fun createPlaybackItem(
        asin: String,
        title: String,
        viewId: String,
        imageUrl: String,
        itemUrl: String,
        videoResourceType: VideoResourceType,
    ) = VideoStoryPlaybackItem(
        asin,
        title,
        viewId,
        EntityType.VIDEO.metricValue,
        com.amazon.music.events.types.EntityIdType.ASIN,
        EntityType.VIDEO,
        VideoType.VIDEO_STORY,
        imageUrl,
        false,
        false,
        videoResourceType,
        itemUrl,
        null,
        true,
        null,
    )

    /**
     * Joins the host and the ASINs with underscores. For example, A1 and B2 give "host_A1_B2", and
     * an empty list gives "host_".
     */
    fun getPlaybackCacheKeyFromAsinList(asins: List<String>): String = "${SKYFIRE_BASE_URL}_${asins.joinToString("_")}"

    /**
     * Same format with a caller-supplied base. It matches the key above when baseUrl equals
     * SKYFIRE_BASE_URL.
     */
    fun getPlaybackCacheKeyFromAsinListAndBaseURL(asins: List<String>, baseUrl: String): String = "${baseUrl}_${asins.joinToString("_")}"

    /**
     * Blocks only when both conditions hold: the connection is not Wi-Fi and the video streaming
     * preference is exactly "WIFI_ONLY".
     */
    fun shouldBlockPlayingVideoStories(context: Context): Boolean {
        val storiesNetworkPreference =
            SettingsUtil.getStreamingNetworkPreference(
                context,
                StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO,
            )
        return VideoUtil.isConnectivityOtherThanWifi(context) &&
            storiesNetworkPreference == "WIFI_ONLY"
    }

    /**
     * Opens the activity described by the streaming video restriction error intent.
     */
    fun displayWifiErrorDialog(context: Context, activity: FragmentActivity) =
        activity.startActivity(
            PlaybackErrorHandler.getNotificationIntent(
                context,
                PlaybackException.PlaybackError.StreamingVideoRestriction,
            ),
        )

    /**
     * Null when the configuration is missing or unreadable, and 0 when the field was absent from
     * it.
     */
    fun getMaxCacheSizeForVideoStories(): Int? {
        return videosCacheConfigMetadata?.maxCacheSize
    }

    fun getTTlForVideoStoriesCacheEntry(): Int? {
        return videosCacheConfigMetadata?.ttlSeconds
    }

    /**
     * Target type for Gson. The defaults of 0 apply to any field that the configuration omits.
     */
    data class VideosCacheConfigMetadata(
        var maxCacheSize: Int = 0,
        var ttlSeconds: Int = 0,
    )
}
