/*
 * Keeps one app-wide record of whether a preview track is loaded, and provides helpers that start
 * a preview sequence or restore the saved cloud queue. The loaded flag lives in two places. One is
 * a default shared preference that survives restarts. The other is a BehaviorSubject that pushes
 * each change, with its load source, to live subscribers. Every call here uses the single APP_UI
 * playback controller, which is fetched once when the object is first used.
 */
package com.amazon.mp3.previews

import android.content.Context

import androidx.preference.PreferenceManager

import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton
import com.amazon.mp3.playback.harley.PlaybackPersistenceManager
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.media.playback.util.Clock

import io.reactivex.subjects.BehaviorSubject

object PreviewPlaybackManager  {

    private val TAG = PreviewPlaybackManager::class.java.getSimpleName()

    private val PREVIEW_TRACK_STARTED: String = "preview_track_started"
    /**
     * Serves only as the initial "not loaded" value for the subject below.
     */
    private val IS_LOADED = false

    enum class LoadSource {
        MINIPLAYER,
        CAR_MODE,
        BROWSE_HOME,
        CLOUDQUEUE,
        UNKNOWN
    }

    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a late subscriber
     * first sees (false, UNKNOWN) or the most recent emitted pair.
     */
    val previewPlaybackSubject = BehaviorSubject.createDefault(IS_LOADED to LoadSource.UNKNOWN)

    val mPlaybackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)

    /**
     * The preference is written first and then the pair is emitted. apply() commits in memory at
     * once and saves to disk in the background, so a subscriber that reads the preference already
     * sees the new value.
     */
    fun setPreviewPlaybackLoaded(context: Context, loaded: Boolean, loadSource: LoadSource = LoadSource.UNKNOWN) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREVIEW_TRACK_STARTED, loaded).apply()
        previewPlaybackSubject.onNext(loaded to loadSource)
    }

    fun isPreviewPlaybackLoaded(context: Context): Boolean {
        // True if either the stored flag is set or the current media item is a sample track. An
        // item can therefore count as a preview even after the flag has been cleared.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREVIEW_TRACK_STARTED, false) || isPreviewTrackLoaded()
    }

    private fun isPreviewTrackLoaded(): Boolean {
        return mPlaybackController.currentMediaItem != null &&
            mPlaybackController.currentMediaItem.mediaItemId.id.contains("getSampleTrack")
    }

    fun startPreviewSequence(previewsSequencer: PreviewsSequencer) {
        val provider = Playback.getInstance().getPlaybackProvider()
        // If the active provider cannot run sequencers, the call does nothing and reports nothing.
        if (provider is SequencerPlaybackProvider) {
            provider.startSequencer(previewsSequencer, mPlaybackController.controlSource, Clock.now())
        }
    }

    fun loadSavedQueue(shouldPause: Boolean, queueRestored: QueueRestored? = null) {
        // blockingSubscribe runs both lambdas on the calling thread and blocks it until the
        // observable terminates.
        CloudQueueClientSingleton.getCloudQueueClientObservable()
            .blockingSubscribe({cloudQueueClient ->
            PlaybackPersistenceManager.getInstance()
                .restoreFromPreviousCloudSequence(ControlSource.APP_UI, cloudQueueClient)
            // Pausing happens after the restore, so it acts on the restored sequence.
            if (shouldPause) mPlaybackController.pause()

            // The callback runs only on success. On error, the failure is logged and the callback
            // is never called.
            queueRestored?.onQueueRestored()
        },{error ->
            Log.error(
                TAG,
                "Failed to call getCloudQueueClientObservable to restore cloud queue sequence",
                error
            )
        });
    }

    interface QueueRestored {
        fun onQueueRestored()
    }
}
