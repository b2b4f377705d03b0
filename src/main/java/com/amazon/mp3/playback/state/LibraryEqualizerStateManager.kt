/*
 * Keeps the play-state indicator of every content model on a page in step with music, video and
 * podcast playback. On construction it registers with the PlaybackController and the podcast
 * Playback and evaluates once; after that it reacts to both callbacks until onDestroy unregisters
 * it. Music changes are found by comparing the controller's status, media item and collection with
 * the saved fields, and only a detected change walks all models through PageStateManager. Each
 * model's state comes from the companion's getPlaybackState, which puts video first, then
 * podcasts, then track or collection matches.
 */
package com.amazon.mp3.playback.state

import android.content.Context
import android.text.TextUtils

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.MediaCollectionInfo
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.CollapsibleRowItemModel
import com.amazon.music.views.library.models.DescriptiveRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.podcast.Podcast
import com.amazon.podcast.media.playback.Playback

class LibraryEqualizerStateManager(
    private val context: Context,
    val pageStateManager: PageStateManager,
    private val playbackController: PlaybackController
) : OnPlayStateChangedListener, Playback.StateCallback {
    private var isPlayingVideoContent = false
    private var isPlayingPodcastContent = false
    private val podcastPlayback: Playback = Podcast.getPlayback()
    /**
     * These hold the last values read from the controller. A null value means nothing has been
     * observed yet, so the next check reports a change.
     */
    private var savedMediaItem: MediaItem? = null
    private var savedMediaCollectionInfo: MediaCollectionInfo? = null
    private var savedPlayState: Int? = null

    init {
        // Attach a listener to the playbackController in order to update the status of songs when play status updates
        playbackController.addOnPlayStateChangedListener(this)
        podcastPlayback.addStateCallback(this)
        // Runs once here so models already on the page get a state before any callback arrives.
        onPlayStateChanged()
    }

    override fun onPlayStateChanged() {
        // While podcast content plays, models are refreshed here only on the transition into
        // podcast playback. Later podcast state changes arrive through onPlaybackStateChange from
        // the podcast state callback.
        if (isPodcastContentPlaying()) {
            if (podcastPlaybackStarted()) {
                onPlaybackStateChange(Podcast.getPlayback().playbackState)
            }
        } else {
            // Resetting this makes a later switch back to podcasts count as a new start.
            isPlayingPodcastContent = false
            // Because || short-circuits, once one check returns true the later checks, and the
            // saved values they refresh, are skipped until the next call.
            if (playStateUpdated() || mediaItemUpdated() || mediaCollectionUpdated() || videoPlaybackStarted()) {
                pageStateManager.performActionPerContentModel { contentModel: BaseViewContentModel ->
                    updateItemPlaybackState(contentModel)
                }
            }
        }
    }

    private fun playStateUpdated(): Boolean {
        val playState = ContentPlaybackUtils.convertToPlayState(playbackController.playStatus)
        // A null savedPlayState, as after clearSavedStates, always counts as an update.
        val wasPlayStateUpdated = savedPlayState == null || playState != (savedPlayState as Int)
        savedPlayState = playState
        return wasPlayStateUpdated
    }

    private fun mediaItemUpdated(): Boolean {
        // A change from an item to null, or from null to an item, also counts as an update.
        val wasMediaItemUpdated = savedMediaItem != playbackController.currentMediaItem
        savedMediaItem = playbackController.currentMediaItem
        return wasMediaItemUpdated
    }

    private fun mediaCollectionUpdated(): Boolean {
        val wasMediaCollectionUpdated =
            savedMediaCollectionInfo != playbackController.mediaCollectionInfo
        savedMediaCollectionInfo = playbackController.mediaCollectionInfo
        return wasMediaCollectionUpdated
    }

    private fun videoPlaybackStarted(): Boolean {
        // return true if video playback just started
        val playingVideo = isVideoContentPlaying()
        // True only on the transition from not playing video to playing it; continuing video
        // playback returns false.
        val videoPlaybackStarted = playingVideo && !isPlayingVideoContent
        isPlayingVideoContent = playingVideo
        return videoPlaybackStarted
    }

    private fun podcastPlaybackStarted(): Boolean {
        // return true if podcast playback just started
        val playingPodcast = isPodcastContentPlaying()
        val podcastPlaybackStarted = playingPodcast && !isPlayingPodcastContent
        isPlayingPodcastContent = playingPodcast
        return podcastPlaybackStarted
    }

    private fun updateItemPlaybackState(contentModel: BaseViewContentModel) {
        // Collapsible rows take their state from a matching child track, while every other model
        // is resolved from its own metadata.
        if (contentModel is CollapsibleRowItemModel) {
            updateCollapsibleItemPlaybackState(contentModel)
        } else {
            contentModel.updatePlayState(
                getPlaybackState(
                    contentModel.metadata,
                    playbackController
                )
            )
        }
    }

    private fun updateCollapsibleItemPlaybackState(contentModel: CollapsibleRowItemModel) {
        val currentMediaItem = playbackController.currentMediaItem
        val playState =
            ContentPlaybackUtils.convertToPlayState(playbackController.playStatus)
        val reconstructedItems = contentModel.items
        if (reconstructedItems != null) {
            // The first DescriptiveRowItemModel child with TrackMetadata that matches the current
            // item gives the row the converted play state. A row with no such child, or a null
            // item list, falls through to 0.
            for (child in reconstructedItems) {
                if (child is DescriptiveRowItemModel && child.metadata is TrackMetadata) {
                    // For multi-track catalog Items, show EqualizerView in the final row model,
                    // only if that currently played track belongs to that catalog Item.
                    if (isTrackBeingPlayed((child.metadata as TrackMetadata), currentMediaItem)) {
                        contentModel.updatePlayState(playState)
                        return
                    }
                }
            }
        }
        contentModel.updatePlayState(0)
    }

    override fun onPlaybackStateChange(playState: Int) {
        // Models with contentType 11 or 12 receive the raw podcast state through PageStateManager,
        // and every other model is set to 0.
        pageStateManager.performActionPerContentModel { contentModel: BaseViewContentModel ->
            when (contentModel.contentType) {
                11, 12 -> pageStateManager.updatePodcastPlayState(
                    contentModel,
                    playState
                )
                else -> contentModel.updatePlayState(0)
            }
        }
    }

    fun onRefresh() {
        // Clearing first makes every check report a change, so all models are re-evaluated.
        clearSavedStates()
        onPlayStateChanged()
        playbackController.addOnPlayStateChangedListener(this)
    }

    private fun clearSavedStates() {
        savedMediaItem = null
        savedPlayState = null
        savedMediaCollectionInfo = null
        isPlayingVideoContent = false
        isPlayingPodcastContent = false
    }

    fun onDestroy() {
        // Undoes both registrations made in init.
        playbackController.removeOnPlayStateChangedListener(this)
        podcastPlayback.removeStateCallback(this)
    }

    companion object {
        fun getPlaybackState(
            contentMetadata: ContentMetadata,
            playbackController: PlaybackController
        ): Int {
            // The order matters: video playback forces 0 for every model, podcast playback limits
            // non-zero states to podcast metadata, and only after that are music tracks and
            // collections matched.
            if (isVideoContentPlaying()) {
                return 0
            }
            if (isPodcastContentPlaying()) {
                return if (contentMetadata is PodcastMetadata) getPodcastPlaystate(
                    contentMetadata
                ) else 0
            }
            // Tracks are matched by id against the current media item, and other metadata is
            // matched by its uri through MediaItemHelper.
            val beingPlayed =
                if (contentMetadata is TrackMetadata) isTrackBeingPlayed(
                    contentMetadata,
                    playbackController.currentMediaItem
                ) else isCollectionBeingPlayed(contentMetadata)
            val status = playbackController.playStatus
            val equalizerState = ContentPlaybackUtils.convertToPlayState(status)
            if (beingPlayed) {
                Log.debug("****", "PlayStatus: $status EqualizerState: $equalizerState")
            }
            // Example: a matched track yields 1 while BUFFERING and 2 while RENDERING, and an
            // unmatched item yields 0.
            return if (beingPlayed) equalizerState else 0
        }

        fun isPodcastContentPlaying(): Boolean {
            val playbackState = Podcast.getPlayback().playbackState
            // Podcast playback counts as active for any playbackState other than 0 and 1.
            return (playbackState != 0 && playbackState != 1)
        }

        private fun getPodcastPlaystate(metadata: PodcastMetadata): Int {
            // Metadata whose catalogId equals either the podcast media id or the media collection
            // id gets the raw podcast playbackState.
            return if (metadata.catalogId == Podcast.getMediaId() || metadata.catalogId == Podcast.getMediaCollectionId()) {
                Podcast.getPlayback().playbackState
            } else {
                0
            }
        }

        private fun isVideoContentPlaying(): Boolean {
            // Any null in the chain makes the is-check false, so a missing Playback instance or
            // provider reads as no video playing.
            return com.amazon.music.media.playback.Playback.getInstance()?.playbackConfig?.getDefaultPlaybackProvider(
                ChildUserUtil.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().applicationContext)
            )?.player is PrimeVideoPlayer
        }

        private fun isTrackBeingPlayed(
            trackMetadata: TrackMetadata,
            mediaItem: MediaItem?
        ): Boolean {
            if (mediaItem != null) {
                val currentLuid =
                    mediaItem.getMediaItemId(MediaItemId.Type.LUID)?.id
                val currentAsin = mediaItem.getMediaItemId(MediaItemId.Type.ASIN)?.id
                // && binds tighter than ||, so a match needs either a non-empty luid equal to the
                // current LUID or a non-empty asin equal to the current ASIN. The emptiness checks
                // keep an empty id from matching. Example: an empty luid with asin A1, against a
                // current ASIN of A1, gives true.
                return if (!TextUtils.isEmpty(trackMetadata.luid) && trackMetadata.luid == currentLuid || !TextUtils.isEmpty(
                        trackMetadata.asin
                    )
                    && trackMetadata.asin == currentAsin
                )
                    true
                else false
            }
            return false
        }

        private fun isCollectionBeingPlayed(contentMetadata: ContentMetadata): Boolean {
            return MediaItemHelper.isCurrentlyPlayingCollection(contentMetadata.uri)
        }
    }
}
