/*
 * Drives a live event detail or lineup screen. start loads the event, then its artist, on an IO
 * thread, sends a page-view metric with the load time, and publishes a backdrop image URL and a
 * page grid model through LiveData. The click handlers from openContent and openSeeMore dispatch
 * to the open* methods. Each open* method sends a UI click metric when a metrics provider exists,
 * then posts an Event holding either a URI tagged with the ref marker and associate tag, or share
 * content, for the view to act on. liveEvent is shared by the metric builders, the calendar action
 * and the share actions, and stays null until a load succeeds.
 */
package com.amazon.music.alps.liveevent.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.amazon.music.alps.R
import com.amazon.music.alps.config.URLConfig
import com.amazon.music.alps.liveevent.LiveEventModelUseCase
import com.amazon.music.alps.liveevent.enums.ImageType
import com.amazon.music.alps.liveevent.ktx.backgroundImageUrl
import com.amazon.music.alps.liveevent.ktx.sharingImageUrl
import com.amazon.music.alps.liveevent.ktx.startDateTime
import com.amazon.music.alps.liveevent.ktx.thumbnail
import com.amazon.music.alps.liveevent.ktx.pageSubType
import com.amazon.music.alps.liveevent.ktx.withRefAndTag
import com.amazon.music.alps.providers.SharingProvider.ShareContent
import com.amazon.music.alps.util.Event
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType
import com.amazon.music.platform.graphql.generated.ArtistMerchQuery
import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.platform.metrics.event.UIClickWrapper
import com.amazon.music.platform.metrics.event.UIPageViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.MerchMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.SeeMoreProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional
import org.joda.time.format.DateTimeFormat

/**
 * pageType does two jobs: it picks which grid model is built, and it is the default page type in
 * every metric. refMarker and associateTag are added to every outgoing URI through withRefAndTag,
 * and refMarker is also reported in click metrics.
 */
open class LiveEventDetailViewModel (
    private val useCase: LiveEventModelUseCase,
    private val metricsProvider: MetricsProvider?,
    private val pageType: PageType,
    private val refMarker: String,
    private val associateTag: String,
) : ViewModel() {

    /**
     * Holds the single active load. start disposes the previous subscription before replacing it,
     * and onCleared disposes it for good.
     */
    private var disposable: Disposable? = null
    /**
     * Becomes true when a load subscribes and false when that load succeeds or fails.
     */
    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading
    /**
     * Set true for a null or empty event id or a failed load, and reset to false when a new load
     * subscribes.
     */
    private val _error = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = _error
    /**
     * The last event that loaded successfully. It is never cleared on error, so after a failed
     * reload the click handlers still report the earlier event.
     */
    private var liveEvent: LiveEvent? = null

    // region
    private val _backdropImage = MutableLiveData<String>()
    /**
     * Written only when a background image is found, so an event with no such image leaves any
     * earlier value in place.
     */
    val backdropImage: LiveData<String> = _backdropImage
    private val _pageGridModel = MutableLiveData<BaseViewContainerModel<out BaseViewModel>>()
    val pageGridModel: LiveData<BaseViewContainerModel<out BaseViewModel>> = _pageGridModel

    /**
     * Fed by content taps, unrecognised see-more taps and the stream link method. openExternalUri
     * below is the only writer of the external stream.
     */
    private val _openUri = MutableLiveData<Event<Uri>>()
    val openUri: LiveData<Event<Uri>> = _openUri
    private val _openExternalUri = MutableLiveData<Event<Uri>>()
    val openExternalUri: LiveData<Event<Uri>> = _openExternalUri
    /**
     * Carries liveEvent exactly as it is, which is null if no load has succeeded.
     */
    private val _openCalendar = MutableLiveData<Event<LiveEvent?>>()
    val openCalendar: LiveData<Event<LiveEvent?>> = _openCalendar
    private val _openShare = MutableLiveData<Event<ShareContent>>()
    val openShare: LiveData<Event<ShareContent>> = _openShare
    /**
     * Kept separate from openShare so the view can handle the experiment's share content on its
     * own; the two streams differ only in which images they carry.
     */
    private val _openShareExperiment = MutableLiveData<Event<ShareContent>>()
    val openShareExperiment: LiveData<Event<ShareContent>> = _openShareExperiment
    private val tag = LiveEventDetailViewModel::class.java.simpleName
    // endregion

    @Override
    override fun onCleared() {
        super.onCleared()

        // Stops any pending requests so their callbacks cannot write LiveData after the ViewModel
        // is cleared.
        disposable?.dispose()
        disposable = null
    }

    // region public implementation
    fun start(eventId: String?) {
        // A null or empty id only sets the error flag. No request starts and the loading flag is
        // not touched.
        if (eventId == null || eventId.isEmpty()) {
            _error.value = true
            return
        }
        // Captured before subscribing, so the reported load time covers both requests and the
        // thread hops.
        val loadStart = System.currentTimeMillis()

        // in case subscription hasn't been disposed, also dispose any running tasks
        disposable?.dispose()
        // The flatMap with a result selector calls getArtist for each emitted event and pairs
        // every artist emission with that event. For example, one event plus one Optional artist
        // gives exactly one Pair.
        disposable = useCase.getLiveEventDetail(eventId)
            .flatMap({ event: LiveEvent ->
                useCase.getArtist(event)
            }) {
                event, artist -> Pair(event, artist)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Runs when subscribe is called, so the loading flag shows and any earlier error
                // is cleared before any result arrives.
                _dataLoading.value = true
                _error.value = false
            }
            .doOnNext{result ->
                val event = result.first
                // This step runs on the main thread after observeOn and before the subscribe
                // consumer, so the metric is sent before the UI updates. Example: loadStart 1000
                // and loadedTime 1450 give loadTime 450 ms.
                val loadedTime = System.currentTimeMillis()
                val loadTime = loadedTime - loadStart

                // The page view names the event id as the detail item. The page subtype comes from
                // the pageSubType extension and may be null.
                val uiPageViewWrapper = UIPageViewWrapper.Builder()
                    .withPageType(pageType.name)
                    .withAssociateTag(associateTag)
                    .withDetailPageItemId(event.id)
                    .withDetailPageItemIdType(EntityIdType.LIVE_EVENT_ID.name)
                    .withEventTime(System.currentTimeMillis())
                    .withLoadTime(loadTime)
                    .withPageSubType(event.pageSubType()?.name)
                    .withViewType(ViewType.PORTRAIT.name)
                    .build()
                // No metric is sent when there is no metrics provider; loading continues either
                // way.
                metricsProvider?.sendMetricsEvent(uiPageViewWrapper)
            }
            .subscribe({ result ->
                liveEvent = result.first
                // Picks the first image whose type maps to BACKGROUND. A null image list, a null
                // URL or no match leaves the backdrop unchanged.
                result.first.images?.find {
                    ImageType.from(it?.image?.imageType) == ImageType.BACKGROUND
                }?.image?.url?.let {
                    _backdropImage.value = it
                }
                // The loading flag is cleared before the grid model is posted, in that order.
                _dataLoading.value = false
                // model chooses the detail or lineup layout from pageType.
                _pageGridModel.value = model(result.first, result.second)
            }, {
                // Reached when either request fails; the grid model and liveEvent keep whatever
                // values they had before.
                _dataLoading.value = false
                _error.value = true
                Log.e(tag, "Error fetching Live Event Detail data: $it")
            })
    }
    // endregion

    // region
    fun openContent(): ContentMetadataOnClickListener {
        // Each call returns a new listener that dispatches on the runtime type of the clicked
        // metadata.
        return object : ContentMetadataOnClickListener {
            override fun onContentClicked(contentMetadata: ContentMetadata) {
                // Metadata of any type other than the four matched below does nothing: no metric,
                // no navigation.
                when (contentMetadata) {
                    is AlbumMetadata -> {
                        openAlbum(contentMetadata)
                    }
                    is ArtistMetadata -> {
                        openLineup(contentMetadata)
                    }
                    is MerchMetadata -> {
                        openMerch(contentMetadata)
                    }
                    is PlaylistMetadata -> {
                        openPlaylist(contentMetadata)
                    }
                    // other metadata types are ignored
                }
            }

            /**
             * Clicks on a whole content list are ignored.
             */
            override fun onContentListClicked(
                contentMetadataList: List<ContentMetadata>,
                positionToStart: Int,
                contentListTitle: String?
            ) {
                // no-op
            }

        }
    }

    fun openSeeMore(): SeeMoreProvider {
        return object : SeeMoreProvider {
            override fun onSeeMoreClick(
                uri: String?,
                viewId: String?,
                nextPageToken: String?
            ) {
                // A null or empty URI is dropped without sending a metric.
                if (uri == null || uri.isEmpty()) {
                    return
                }
                // viewId must equal an enum constant name exactly; a null or unknown id matches
                // nothing. Example: "LIVE_EVENT_LINEUP" routes to openLineupSeeAll, while an
                // unknown id takes the else branch, which opens the raw URI without a metric and
                // without ref or tag.
                when (ContentName.values().find { it.name == viewId }) {
                    ContentName.ARTIST_MERCH_SHOVELER -> {
                        openArtistMerchSeeAll(uri)
                    }
                    ContentName.LIVE_EVENT_LINEUP -> {
                        openLineupSeeAll(uri)
                    }
                    else -> {
                        _openUri.value = Event(Uri.parse(uri))
                    }
                }
            }
        }
    }

    /**
     * The metric reports the album's asin and its untagged URI, and navigation then uses the URI
     * with ref marker and associate tag added. The lineup, merch and playlist handlers below
     * follow the same pattern.
     */
    fun openAlbum(albumMetadata: AlbumMetadata) {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SELECT_ALBUM.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.ALBUM.name)
                .withEntityId(albumMetadata.asin)
                .withEntityIdType(EntityIdType.ASIN.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(albumMetadata.uri.toString())
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openUri.value = Event(albumMetadata.uri.withRefAndTag(refMarker, associateTag))
    }

    /**
     * The metric's entity id comes from liveEvent, so it is null if called before a load succeeds.
     */
    fun openCalendar() {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.ADD_TO_CALENDAR_LIVE_EVENT.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openCalendar.value = Event(liveEvent)
    }

    /**
     * Used for artists tapped in the content grid and reported as an artist selection.
     */
    fun openLineup(artistMetadata: ArtistMetadata) {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SELECT_ARTIST.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.ARTIST.name)
                .withEntityId(artistMetadata.asin)
                .withEntityIdType(EntityIdType.ASIN.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(artistMetadata.uri.toString())
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openUri.value = Event(artistMetadata.uri.withRefAndTag(refMarker, associateTag))
    }

    /**
     * Unlike the item handlers, this one reports the live event as the entity and the see-all URI
     * as the metric URL; only the navigation URI is tagged.
     */
    fun openLineupSeeAll(uri: String) {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SELECT_LINEUP_SEE_ALL.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(uri)
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openUri.value = Event(Uri.parse(uri).withRefAndTag(refMarker, associateTag))
    }

    /**
     * Reports the merch item's asin as an ASIN entity before navigating to its tagged URI.
     */
    fun openMerch(merchMetadata: MerchMetadata) {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SELECT_MERCH.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.MERCH.name)
                .withEntityId(merchMetadata.asin)
                .withEntityIdType(EntityIdType.ASIN.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(merchMetadata.uri.toString())
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openUri.value = Event(merchMetadata.uri.withRefAndTag(refMarker, associateTag))
    }

    /**
     * Same shape as openLineupSeeAll but with the merch see-all action type.
     */
    fun openArtistMerchSeeAll(uri: String) {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SELECT_MERCH_SEE_ALL.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(uri)
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openUri.value = Event(Uri.parse(uri).withRefAndTag(refMarker, associateTag))
    }

    /**
     * Reports the playlist's asin and untagged URI, then navigates to the tagged URI.
     */
    fun openPlaylist(playlistMetadata: PlaylistMetadata) {
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SELECT_PLAYLIST.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.PLAYLIST.name)
                .withEntityId(playlistMetadata.asin)
                .withEntityIdType(EntityIdType.ASIN.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(playlistMetadata.uri.toString())
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        _openUri.value = Event(playlistMetadata.uri.withRefAndTag(refMarker, associateTag))
    }

    @Deprecated("use openExternalUri instead")
    fun openPrimeVideoLink(primeVideoLink: String?, pageTypeName: String?) {
        // The parameter is shadowed by a local var so a blank value can be replaced.
        var primeVideoLink = primeVideoLink
        // A null or blank link is logged and swapped for a fixed fallback. The link is then handed
        // to openExternalUri with this method's own action type, so the result arrives on
        // openExternalUri rather than openUri.
        if (primeVideoLink.isNullOrBlank()) {
            Log.e(tag, "missing required link, fallback to https://www.primevideo.com/fake-event")
            primeVideoLink = "https://www.primevideo.com/fake-event"
        }
        openExternalUri(primeVideoLink, ActionType.GO_PRIME_VIDEO, pageTypeName)
    }

    /**
     * Builds the share URL from the configured base, the events path and liveEvent's id, then tags
     * it. The message is the formatted share string, with the event name and start time in Joda's
     * long date-time style, followed by a newline and the tagged URL.
     */
    fun openShare(context: Context) {
        val shareUrl = URLConfig.SHARE_BASE_URL.value + "live/events/" + liveEvent?.id
        // The tagged URL string is reused for the metric, the message text and the url field, so
        // all three match.
        val withRef = Uri.parse(shareUrl).withRefAndTag(refMarker, associateTag).toString()
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SHARE_LIVE_EVENT.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(withRef)
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        // Uses the thumbnail as both the image and the background, with an aspect ratio of 1.0
        // (square).
        _openShare.value = Event(
            ShareContent(
                image = liveEvent?.thumbnail,
                backgroundImage = liveEvent?.thumbnail,
                title = context.getString(R.string.livestream_on_amazon_music),
                subtitle = liveEvent?.name,
                message = "${context.getString(R.string.liveevent_share_content, liveEvent?.name, liveEvent?.startDateTime?.toString(DateTimeFormat.longDateTime()))}\n$withRef",
                imageAspectRatio = 1.0f,
                url = withRef
            )
        )
    }

    /**
     * Sends the same metric and builds the same URL and message as openShare; only the images and
     * the target stream differ.
     */
    fun openShareExperiment(context: Context) {
        val shareUrl = URLConfig.SHARE_BASE_URL.value + "live/events/" + liveEvent?.id
        val withRef = Uri.parse(shareUrl).withRefAndTag(refMarker, associateTag).toString()
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.SHARE_LIVE_EVENT.name)
                .withContentInfo(listOf())
                .withPageType(pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(withRef)
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        // The image uses the sharing image URL and falls back to the background image URL when it
        // is null; the background always uses the background image URL.
        _openShareExperiment.value = Event(
            ShareContent(
                image = liveEvent?.sharingImageUrl ?: liveEvent?.backgroundImageUrl,
                backgroundImage = liveEvent?.backgroundImageUrl,
                title = context.getString(R.string.livestream_on_amazon_music),
                subtitle = liveEvent?.name,
                message = "${context.getString(R.string.liveevent_share_content, liveEvent?.name, liveEvent?.startDateTime?.toString(DateTimeFormat.longDateTime()))}\n$withRef",
                imageAspectRatio = 1.0f,
                url = withRef
            )
        )
    }

    /**
     * A null or blank id is logged and replaced by a fixed default id. The link is the share base
     * plus "live/streams/" plus the id.
     */
    fun openTwitchLink(twitchId: String?, pageTypeName: String?) {
        var twitchId = twitchId
        if (twitchId.isNullOrBlank()) {
            Log.e(tag, "missing required twitchId, fallback to tw-AmazonMusic")
            twitchId = "tw-AmazonMusic"
        }
        val primeVideoLink = URLConfig.SHARE_BASE_URL.value + "live/streams/" + twitchId
        // The local is named primeVideoLink, but it holds the stream URL built above. It is tagged
        // here before use.
        val withRef = Uri.parse(primeVideoLink).withRefAndTag(refMarker, associateTag)
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(ActionType.GO_LIVE_STREAM.name)
                .withContentInfo(listOf())
                .withPageType(pageTypeName ?: pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(withRef.toString())
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        // Posted to openUri for in-app navigation, not to the external stream.
        _openUri.value = Event(withRef)
    }

    /**
     * A null or empty URL is dropped without a metric. actionType may be null, in which case the
     * metric gets a null action name.
     */
    fun openExternalUri(url: String?, actionType: ActionType?, pageTypeName: String?) {
        if (url == null || url.isEmpty()) {
            return
        }

        val primeVideoLink = Uri.parse(url)
        val withRef = primeVideoLink.withRefAndTag(refMarker, associateTag)
        metricsProvider?.let {
            val uiClickWrapper = UIClickWrapper.Builder()
                .withActionType(actionType?.name)
                .withContentInfo(listOf())
                .withPageType(pageTypeName ?: pageType.name)
                .withPageSubType(liveEvent?.pageSubType()?.name)
                .withRefMarker(refMarker)
                .withEntityType(EntityType.LIVE_EVENT.name)
                .withEntityId(liveEvent?.id)
                .withEntityIdType(EntityIdType.LIVE_EVENT_ID.name)
                .withInteractionType(InteractionType.TAP.name)
                .withUrl(withRef.toString())
                .build()
            metricsProvider?.sendMetricsEvent(uiClickWrapper)
        }
        // The only place the external-URI stream is written; the deprecated link method also ends
        // up here.
        _openExternalUri.value = Event(withRef)
    }
    // endregion

    // region private implementation
    private fun model(data: LiveEvent, artist: Optional<ArtistMerchQuery.Artist>): BaseViewContainerModel<out BaseViewModel> {
        // The lineup page builds only from the event and ignores the artist. The detail page and
        // any other page type get the detail layout with the unwrapped artist.
        return when (pageType) {
            PageType.LIVE_EVENT_DETAIL -> {
                useCase.detail(data, artist.getArtistFromOptional())
            }
            PageType.LIVE_EVENT_LINEUP -> {
                useCase.lineups(data)
            }
            else -> {
                useCase.detail(data, artist.getArtistFromOptional())
            }
        }
    }

    /**
     * Returns null for a null receiver or an empty Optional, otherwise the contained artist.
     * Example: Optional.empty() gives null, so detail receives no artist.
     */
    private fun Optional<ArtistMerchQuery.Artist>?.getArtistFromOptional(): ArtistMerchQuery.Artist? {
        return if (this != null && this.isPresent) {
            this.get()
        } else {
            null
        }
    }
    // endregion

    companion object
}
