/*
 * Connects the library UI's track and artist actions to this app's own library, likes, upsell and
 * metrics code. Adding a track starts the row-button animation and an add task together. Liking or
 * un-liking runs its side effects only after the button animation finishes: it restyles the icons,
 * updates the likes service and cache, shows a toast and sends a tap metric. Artist follow
 * responses are written to the local database on a short-lived IO coroutine scope, and only when a
 * capability flag is on.
 */
package com.amazon.mp3.dmsfcore.providers

import android.content.Context
import android.widget.Toast

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.animation.AddButtonAnimation
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.ui.providers.LibraryProvider
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.views.HorizontalTileView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

/**
 * Implementation of the Library Provider specific to this dmsf core library.
 */
class DMSFLibraryProvider: LibraryProvider {

    companion object {
        /**
         * The logger tag is the class's simple name, and the logger is used only to report failed
         * artist follow updates.
         */
        private val LOG = LoggerFactory.getLogger(DMSFLibraryProvider::class.java.simpleName)
    }

    /**
     * The animation gets a null finish listener, so nothing waits for it, and the task is executed
     * right away in parallel with it.
     */
    override fun addTrackToLibrary(context: Context, view: HorizontalTileView, asin: String) {
        // animation
        AddButtonAnimation.startAnimation(
            context,
            view.rowButtonContainerView,
            view.rowButtonView,
            view.rowButtonClickedImageView, null, false)
        // DMLib add to library
        val downloadTask = AddAndDownloadTrackTask(
            context, asin, false, true, null)
        downloadTask.execute()
    }

    override fun setLikeTrack(context: Context, view: HorizontalTileView, asin: String) {
        setLikeState(context, view, asin, true)
    }

    override fun setNeutralTrack(context: Context, view: HorizontalTileView, asin: String) {
        setLikeState(context, view, asin, false)
    }

    /**
     * setToLike picks every outcome together: true gives LIKE, the like toast and THUMBS_UP, while
     * false gives NEUTRAL, the un-like toast and THUMBS_UP_UNDO.
     */
    private fun setLikeState(context: Context, view: HorizontalTileView, asin: String, setToLike: Boolean) {
        AddButtonAnimation.startAnimation(
            context,
            view.rowButtonContainerView,
            view.rowButtonView,
            view.rowButtonClickedImageView,
            object : AddButtonAnimation.AnimationFinishedListener {
                // All state changes live in this callback, so a canceled animation (see the empty
                // handler below) leaves the service, the cache, the toast and the metric
                // untouched.
                override fun onAnimationFinished() {
                    view.restyleLikeIcons(setToLike)

                    val likeState = if (setToLike) LikeState.LIKE else LikeState.NEUTRAL
                    val toastString =
                        if (setToLike) R.string.dmusic_like_action_toast else R.string.dmusic_un_like_action_toast
                    val metricType =
                        if (setToLike) ActionType.THUMBS_UP else ActionType.THUMBS_UP_UNDO

                    // The proxy is built from the application context rather than the passed
                    // context.
                    val likesService = LikesServiceProxy(AmazonApplication.getApplication().applicationContext)

                    // If get() returns null, the service update is skipped, but the cache, toast
                    // and metric below still run.
                    likesService.get()?.setLikeState(asin, likeState)
                    // The cache stores the boolean rather than the LikeState, and it is skipped if
                    // getInstance returns null.
                    LikesStateCacheManager.getInstance(context)?.add(asin, setToLike)

                    BauhausToastUtils.showTextToast(context, toastString, Toast.LENGTH_SHORT)
                    // The block reference is the view's integer id written in decimal, for example
                    // id 42 becomes "42".
                    sendMetricEvent(metricType, asin, view.id.toString())
                }

                override fun onAnimationCanceled() {}
            },
            false,
            true,
            R.animator.add_button_animation,
            R.animator.add_successful_animation_retain)
    }

    override fun showUpsell(context: Context, asin: String) {
        // The cast throws if the context is not a MusicHomeActivity.
        UpsellUtil.showBlockingUpsell(context as MusicHomeActivity, asin, UpsellReason.PERSISTENT_UPSELL, UpsellSourceEntity.TRACK)
    }

    override fun onArtistFollowStatusUpdateResponse(isFollowing: Boolean, metadata: ArtistMetadata) {
        // When the flag is off, the follow response is ignored and the local database is not
        // changed.
        val isTrueLikesAndFollowsEnabled = AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled
        if (isTrueLikesAndFollowsEnabled) {
            // Each call makes its own scope with a fresh Job, and the completion handler cancels
            // it once the single launch ends.
            val scope = CoroutineScope(Job() + Dispatchers.IO)
            scope.launch {
                LikesAndFollowsDBOperations.updateArtistFollowStatusInLocalDB(
                    isFollowing,
                    metadata
                )
            }.invokeOnCompletion {
                // The throwable is non-null when the update failed or was cancelled, and it is
                // only logged at debug level, never rethrown.
                if (it != null) {
                    LOG.debug("updateArtistFollowStatusInLocalDB failed.", it)
                }
                scope.cancel("This coroutine scope is no longer needed")
            }
        }
    }

    /**
     * A null actionType sends nothing, and the page type is always DETAIL_ARTIST, whatever screen
     * the call came from.
     */
    fun sendMetricEvent(actionType: ActionType?, asin: String?, blockRef: String?) {
        if (actionType != null) {
            val metricEvent = UiClickEvent
                .builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .withEntityId(asin)
                .withEntityIdType(EntityIdType.ASIN)
                .withBlockRef(blockRef)
                .withPageType(PageType.DETAIL_ARTIST)
                .build()

            MetricsHolder.getManager().handleEvent(metricEvent)
        }
    }
}
