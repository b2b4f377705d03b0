/*
 * Creates a playlist and then decides which screen the user sees next. createPlaylist builds the
 * playlist on an IO thread. Back on the main thread it logs a click metric, notifies the optional
 * listener and calls handlePlaylistCreationCompletion, which opens the playlist detail page, the
 * edit screen or showPlaylistCreateExperiment. That last method fetches played recents in the
 * background and opens the curation fragment only when recent tracks exist; otherwise it falls
 * back to editing. The recentActivitySubscription field holds the latest recents fetch so that a
 * new call cancels the previous one, while savePlaylist is a separate suspend path that inserts a
 * playlist row directly.
 */
package com.amazon.mp3.catalog.fragment.helper

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.detailpages.playlist.PlaylistDetailFactory
import com.amazon.mp3.fragment.navigation.NavigationProvider
import com.amazon.mp3.library.activity.LibraryActivityFactory
import com.amazon.mp3.library.fragment.CuratePlaylistFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playlist.api.MC2PlaylistApi
import com.amazon.mp3.recentlyplayed.Recents
import com.amazon.mp3.recentlyplayed.Recents.RecentsResponse
import com.amazon.mp3.util.Clock
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.recents.RecentsException
import com.amazon.music.recents.model.ActivityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The activity supplies the content resolver and the edit-screen launch, and it is cast to
 * NavigationProvider for fragment changes; if it does not implement that interface, those
 * navigations are silently skipped.
 */
class CreatePlaylistHelper(private val activity: FragmentActivity) {
    /**
     * Arguments used to create playlist.
     */
    class PlaylistInfo(
        val mPlaylistId: String?,
        val mPlaylistName: String?,
        private val mPageType: PageType?
    )

    /**
     * Holds only the most recent recents fetch; it is overwritten on each
     * showPlaylistCreateExperiment call and never reset to null.
     */
    private var recentActivitySubscription: Subscription? = null

    fun showPlaylistCreateExperiment(playlistAsin: String, playlistName: String, playlistUri: Uri) {
        // Cancelling the earlier fetch first stops a stale result from navigating after a newer
        // request has started.
        unsubscribeRecentActivitySubscription()

        recentActivitySubscription = Observable.create { subscriber: Subscriber<in RecentsResponse> ->
            try {
                val recent = Recents.get(AmazonApplication.getApplication())
                val recentsRequest = recent
                    .withActivityTypes(ActivityType.PLAYED)
                    .withRemoveDuplicateTracks(true)
                    .withFilterSubscription(true)
                // The request is built and resolved here on the IO thread, limited to played
                // activity, with duplicate tracks removed and subscription filtering applied.
                subscriber.onNext(recentsRequest.recents)
                subscriber.onCompleted()
            } catch (e: RecentsException) {
                // A RecentsException is logged and then passed to onError, whose handler falls
                // back to the edit screen.
                Log.error(TAG, "Failed to get recent tracks list", e)
                subscriber.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: RecentsResponse ->
                val recentActivities = result.tracks
                // With no recent tracks there is nothing to offer for curation, so the user goes
                // straight to editing the playlist.
                if (!recentActivities.isEmpty()) {
                    val fragment = CuratePlaylistFragment.create()
                        .withId(playlistAsin)
                        .withName(playlistName)
                        .build()
                    val navigator = activity as? NavigationProvider
                    navigator?.changeScreenFragment(fragment, true, false, true)
                } else {
                    PlaylistUtil.startEditPlaylist(activity, playlistUri, true)
                }
            }, {
                // Errors take the same fallback as the empty case, so a failed fetch still leaves
                // the user on the edit screen.
                PlaylistUtil.startEditPlaylist(
                    activity, playlistUri, true
                )
            })
    }

    /**
     * Unsubscribes only while the subscription is still live; the field keeps its reference
     * afterwards.
     */
    private fun unsubscribeRecentActivitySubscription() {
        if (recentActivitySubscription != null && !recentActivitySubscription!!.isUnsubscribed) {
            recentActivitySubscription!!.unsubscribe()
        }
    }

    class PlaylistCreationResult(val mPlaylistUri: Uri, val mPlaylistLuid: String)

    interface PlaylistCreationListener {
        fun onCompleted(success: Boolean)
    }

    /**
     * Runs the insert on the IO dispatcher and returns null when the insert yields no URI;
     * otherwise it pairs the URI with the playlist id derived from it.
     */
    suspend fun savePlaylist(playlistName: String, sourceId: String): PlaylistCreationResult? {
        return withContext(Dispatchers.IO) {
            val contentResolver = activity.contentResolver
            val values = ContentValues()
            values.put("name", playlistName)
            // One timestamp in seconds is used for both the creation and modification dates, so a
            // new playlist starts with equal values.
            val time = Clock.currentTimeSeconds()
            values.put("dateCreated", time)
            values.put("dateLastModified", time)
            val uri = contentResolver.insert(MediaProvider.UdoPlaylists.getContentUri(sourceId), values)
            val playlistId = MediaProvider.Playlists.getPlaylistLuid(uri)
            if (uri == null) null else PlaylistCreationResult(uri, playlistId)
        }
    }

    /**
     * Creates the playlist in the background, records a click metric and continues with the
     * post-creation flow.
     */
    fun createPlaylist(context: Context, playlistName: String, isPublicToggleEnabled: Boolean, pageType: PageType, playlistCreationCompletion: PlaylistCreationListener? = null) {
        // fromCallable runs this block on the io scheduler, and anything it throws reaches the
        // observer's onError on the main thread.
        Observable.fromCallable {
            try {
                val newPlaylistUri = MC2PlaylistApi().createPlaylist(
                    context,
                    playlistName,
                    false,
                    null,
                    isPublicToggleEnabled
                )
                // A null URI becomes an exception so that failure is reported to the listener as
                // false instead of producing a result.
                if (newPlaylistUri == null) {
                    throw IllegalStateException("uri is null, unable to create playlist")
                }
                val newPlaylistLuid = MediaProvider.Playlists.getPlaylistLuid(newPlaylistUri)
                PlaylistCreationResult(newPlaylistUri, newPlaylistLuid)
            } catch (e: Error) {
                // Errors, as distinct from Exceptions, are rewrapped as IllegalStateException, so
                // they take the same onError path.
                throw IllegalStateException(e.toString())
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<PlaylistCreationResult> {
                // All work happens in onNext, so completion needs no handling.
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    Log.error(TAG, "Error when creating playlist", e)
                    playlistCreationCompletion?.onCompleted(false)
                }

                override fun onNext(playlistCreationResult: PlaylistCreationResult) {
                    // The toggle picks the metric action: true gives CREATE_PUBLIC_PLAYLIST, false
                    // gives CREATE_PRIVATE_PLAYLIST.
                    val actionType = if (isPublicToggleEnabled) ActionType.CREATE_PUBLIC_PLAYLIST else ActionType.CREATE_PRIVATE_PLAYLIST
                    val event = UiClickEvent.builder(actionType)
                        .withInteractionType(InteractionType.TAP)
                        .withPageType(pageType)
                        .withEntityId(playlistCreationResult.mPlaylistLuid)
                        .withEntityIdType(EntityIdType.PLAYLIST_ID)
                        .withEventTime(System.currentTimeMillis())
                        .build()
                    MetricsHolder.getManager().handleEvent(event)
                    // The listener hears of success before navigation starts.
                    playlistCreationCompletion?.onCompleted(true)
                    handlePlaylistCreationCompletion(
                        playlistName,
                        playlistCreationResult.mPlaylistLuid,
                        playlistCreationResult.mPlaylistUri
                    )
                }
            })
    }

    fun handlePlaylistCreationCompletion(playlistName: String, playlistId: String, playlistUri: Uri) {
        // When this capability is on, the subscription checks below are skipped entirely.
        val shouldShowCurationExperience = AmazonApplication.getCapabilities().isPlaylistSongRecommendationWidgetEnabled
        if (shouldShowCurationExperience) {
            val intent = LibraryActivityFactory.getIntentForContentUri(
                AmazonApplication.getApplication(),
                playlistUri
            )
            val fragment = PlaylistDetailFactory.createFragment(intent, true, null)
            val navigator = activity as? NavigationProvider
            navigator?.changeScreenFragment(fragment, true, false, true)
        } else {
            val userSubscription = UserSubscriptionUtil.getUserSubscription()
            // A HawkfireHome user, or one without a subscription, goes to the edit screen only
            // while free-tier editing is off; with that capability on, or for other subscribers,
            // the recents-based prompt is tried.
            val isEditingByFreeUserEnabled = AmazonApplication
                .getCapabilities().isFreeTierUserPlaylistEditingEnabled

            // add playlist edit prompting experiment
            if ((userSubscription.isHawkfireHome || !userSubscription.hasSubscription())
                && !isEditingByFreeUserEnabled
            ) {
                PlaylistUtil.startEditPlaylist(activity, playlistUri, true)
            } else { // otherwise show a prompting screen for adding songs when there are recent tracks.
                showPlaylistCreateExperiment(
                    playlistId,
                    playlistName,
                    playlistUri
                )
            }
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name, used by both error logs above.
         */
        private val TAG = CreatePlaylistHelper::class.java.simpleName
    }
}
