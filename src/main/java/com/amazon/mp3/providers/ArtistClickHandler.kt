/*
 * Turns taps on an artist header (follow, share, play, shuffle, station) into actions and records
 * a click metric for each. The follow request runs the relationship provider's observable on the
 * IO scheduler and handles the outcome on the main thread. On success it shows a toast, updates
 * the follow-state use case and the local likes-and-follows store, and passes the new state back
 * to the caller. Play and shuffle forward the given content list to the click listener, while
 * stations hand the artist ASIN to StationUtils. Every constructor dependency is nullable, and a
 * missing provider or listener skips its step through safe calls.
 */
package com.amazon.mp3.providers

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.brush.FollowStateUseCase
import com.amazon.mp3.card.prime.StationUtils
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.prime.browse.PrimeArtistPlaybackHandler
import com.amazon.mp3.prime.browse.metadata.PrimeArtist
import com.amazon.mp3.social.MusicRelationshipProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.find.R
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaCollectionType
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.share.ArtistShareProvider
import com.amazon.music.views.library.deeplinks.ContentMetadataOnClickListener
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.providers.ArtistClickListenerProvider
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ArtistClickHandler(
    private val activity: FragmentActivity?,
    private val musicRelationshipProvider: MusicRelationshipProvider?,
    private val followStateUseCase: FollowStateUseCase?,
    private val contentMetadataOnClickListener: ContentMetadataOnClickListener?,
) : ArtistClickListenerProvider {
    private val TAG = ArtistClickHandler::class.java.simpleName

    private val artistPlaybackHandler by lazy {
        PrimeArtistPlaybackHandler(activity)
    }

    /**
     * Passes the model's own updateFollowState as the callback, so the header model receives the
     * new state only after a successful request.
     */
    override fun onFollowClick(model: ArtistDetailHeaderModel) {
        onFollowClick(model.metadata, model.isFollowing, model::updateFollowState)
    }

    override fun onFollowClick(
        metadata: ArtistMetadata,
        isFollowing: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // isFollowing true means this request unfollows. If the ASIN or the provider is null,
        // observable stays null and nothing runs at all: no toast, no callback and no metric.
        val observable = if (isFollowing) {
            metadata.asin?.let { musicRelationshipProvider?.unFollowArtist(it) }
        } else {
            metadata.asin?.let {
                musicRelationshipProvider?.followArtist(it, ChildUserUtil.isChildUser(AmazonApplication.getApplication().applicationContext))
            }
        }

        // The request runs on the IO scheduler, and its completion and error handlers run on the
        // main thread, where toasts are shown and the callback is invoked.
        observable?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                object : Observer<Any?> {
                    // Success is judged only by completion, because onNext ignores whatever the
                    // observable emits.
                    override fun onCompleted() {
                        // The message depends on the state before the request. A prior isFollowing
                        // of true shows the unfollow success text.
                        val messageId = if (isFollowing) R.string.dmusic_unfollow_artist_request_success_text
                        else R.string.dmusic_follow_artist_request_success_text

                        BauhausToastUtils.showTextToast(activity, messageId, Toast.LENGTH_LONG)
                        // Only a new follow notifies the follow-state use case. Unfollows do not.
                        if (!isFollowing) followStateUseCase?.artistFollowedUpdate()
                        // The local DB receives the new state, !isFollowing, and only when the
                        // likes-and-follows capability is on.
                        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled) {
                            LikesAndFollowsDBOperations.updateArtistFollowStatusInLocalDB(!isFollowing, metadata)
                        }
                        // Report the new follow state to the caller
                        callback.invoke(!isFollowing)

                        // The action matches the new state. For example, a prior state of not
                        // following records FOLLOW_ARTIST.
                        emitUiClickMetric(if (!isFollowing) ActionType.FOLLOW_ARTIST else ActionType.UNFOLLOW_ARTIST, metadata)
                    }

                    // The callback is not invoked on failure, so the caller keeps its old follow
                    // state. Only a log entry and a short toast result.
                    override fun onError(throwable: Throwable) {
                        Log.error(
                            TAG,
                            "Cannot update artist follow status " + throwable.localizedMessage
                        )

                        BauhausToastUtils.showTextToast(
                            activity, R.string.dmusic_follow_artist_request_failed_text, Toast.LENGTH_SHORT
                        )
                    }

                    override fun onNext(`object`: Any?) {}
                }
            )
    }

    override fun onShareClick(metadata: ArtistMetadata) {
        // The share link is built from the environment's music domain plus the artist's ASIN,
        // title and image. The metric is sent right after sharing starts.
        val baseUrl = EndpointsProvider.get().musicDomain
        ArtistShareProvider(
            activity, baseUrl, metadata.asin,
            metadata.title, metadata.imageUrl
        ).startShare()

        emitUiClickMetric(ActionType.SHARE, metadata)
    }

    override fun onPlayActionIconClick(
        context: Context,
        metadata: ArtistMetadata,
        metadataList: List<ContentMetadata>?
    ) {
        // Playback starts at index 0 of the list. A null list or listener skips playback, but the
        // metric below is still sent.
        metadataList?.let { contentMetadataOnClickListener?.onContentListClicked(it, 0, null) }

        emitUiClickMetric(ActionType.PLAY_ARTIST, metadata)
    }

    override fun onShuffleActionIconClick(
        context: Context,
        metadata: ArtistMetadata,
        metadataList: List<ContentMetadata>?
    ) {
        // Nightwing-only users get an artist-seeded station in place of list shuffle, and the list
        // is ignored in that branch.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            startArtistSFA(context, metadata.asin, null)
        } else {
            metadataList?.let {
                // Picks a random start index in [0, size). For example, size 5 gives 0..4.
                // coerceAtLeast(1) keeps the range non-empty, so an empty list gives 0 until 1 and
                // random() returns 0 without throwing.
                contentMetadataOnClickListener?.onContentListClicked(it, (0 until it.size.coerceAtLeast(1)).random(), null)
            }
        }

        emitUiClickMetric(ActionType.PLAY_SHUFFLE_ALL, metadata)
    }


    override fun onStationActionIconClick(
        context: Context,
        metadata: ArtistMetadata
    ) {
        val artistMetaData: PrimeArtist = PrimeItemsTransformationUtil.convertToPrimeArtist(metadata)
        // The artist is converted to a PrimeArtist and checked for STREAM access against the held
        // activity. The station starts only if the check passes.
        if (ContentAccessUtil.canContinueCatalogAction(
                activity,
                artistMetaData,
                ContentAccessUtil.ContentAccessOperation.STREAM
            )
        ) {
            StationUtils.startSFA(
                activity,
                metadata.asin,
                "ARTIST_SEED",
                PlaybackPageType.ARTIST_DETAIL,
                ControlSource.APP_UI
            )
        }

        // This metric goes through StationUtils with the SFA artist-seed ID type, not through
        // emitUiClickMetric. It is sent even when the access check above fails.
        StationUtils.sendStartSFAUiClickMetrics(metadata.asin, EntityIdType.SFA_ARTIST_SEED)
    }

    /**
     * Starts the artist-seeded station with the caller's context, not the held activity, and makes
     * no access check, unlike onStationActionIconClick.
     */
    private fun startArtistSFA(
        context: Context,
        asin: String?,
        collectionType: MediaCollectionType?
    ) {
        StationUtils.startSFA(
            context,
            asin,
            "ARTIST_SEED",
            PlaybackPageType.ARTIST_DETAIL,
            ControlSource.APP_UI
        )
    }

    /**
     * Emit a UI click metric
     */
    internal fun emitUiClickMetric(actionType: ActionType, metadata: ArtistMetadata) {
        // The event is tagged as a tap on an artist, identified by ASIN and stamped with the
        // current wall-clock time. The metadata's viewId is used as the block reference.
        val event: UiClickEvent =
            UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withEntityType(EntityType.ARTIST)
                .withEntityIdType(EntityIdType.ASIN)
                .withEntityId(metadata.asin)
                .withEventTime(System.currentTimeMillis())
                .withBlockRef(metadata.viewId)
                .build()
        MetricsHolder.getManager().handleEvent(event)
    }
}
