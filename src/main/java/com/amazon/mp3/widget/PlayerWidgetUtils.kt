/*
 * Builds the home-screen player widget's RemoteViews from the current playback state and pushes
 * them to every PlayerWidgetProvider instance through AppWidgetManager. setupWidget fills in, in
 * order, the title and artist, the artwork, the previous, next and play-pause controls, the
 * WidgetAlexaButton and the album-art click target, then sends the layout as a full or partial
 * update. clearWidget builds an empty-state layout without reading playback at all. Each click
 * target is a broadcast PendingIntent to WidgetBroadcastReceiver, told apart only by its action
 * string. Updates can also go through WorkManager, where a unique "update_widget" job runs
 * UpdatePlayerWidgetWorker with a clear_widget flag.
 */
package com.amazon.mp3.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.amp.widget.PlayerWidgetProvider
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.cloudqueue.sequencer.AdMediaItem
import com.amazon.mp3.intents.PendingIntentUtil
import com.amazon.mp3.library.item.TrackType
import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem
import com.amazon.mp3.library.provider.source.nowplaying.LibraryMediaItem
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.voice.VoiceManagerFactory
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.media.playback.PlaybackController
import com.amazon.music.voice.VoiceManagerSingleton

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Holds no state of its own: each method builds a fresh RemoteViews, so anything shown on the host
 * comes from the actions of the latest update, or from earlier ones when an update is partial.
 */
object PlayerWidgetUtils {
    @JvmStatic
    fun enqueueDelayedWorker(context: Context) {
        // With KEEP, a second call while this named work is still enqueued leaves the first
        // request and its delay untouched. The request waits 3650 days and also needs the device
        // to be charging before DelayedWidgetWorker can run.
        WorkManager.getInstance(context).enqueueUniqueWork("appWidgetWorkerKeepEnabled", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(DelayedWidgetWorker::class.java).setInitialDelay(3650L, TimeUnit.DAYS).setConstraints(
            Constraints.Builder().setRequiresCharging(true).build()
        ).build())
    }

    @JvmStatic
    fun updateWidgetWithWorker(clearWidget: Boolean, context: Context) {
        // The worker reads this flag under the key "clear_widget". A newer call replaces any
        // update that is still queued or running.
        val data: Data = Data.Builder().also { builder ->
            builder.put("clear_widget", clearWidget)
        }.build()
        // No delay or constraints are set, so WorkManager may start this worker as soon as it is
        // enqueued.
        val request = OneTimeWorkRequest.Builder(UpdatePlayerWidgetWorker::class.java).setInputData(data).build()
        // REPLACE cancels an earlier "update_widget" job that is pending or running, so this
        // request and its clear_widget value always run.
        WorkManager.getInstance(context).enqueueUniqueWork("update_widget", ExistingWorkPolicy.REPLACE, request)
    }

    @JvmStatic
    fun clearWidget(context: Context) {
        // Shows the logo, the placeholder art and all three controls in their disabled form, while
        // a tap on the album art still opens now playing.
        val playerWidgetView = RemoteViews(context.packageName, R.layout.widget_player_view)
        showMusicLogo(playerWidgetView)
        playerWidgetView.setImageViewResource(R.id.AlbumArt, com.amazon.music.find.R.drawable.widget_player_placeholder)
        disablePrevButton(playerWidgetView)
        disableNextButton(playerWidgetView)
        disablePlayPauseButtonAndProgressbar(playerWidgetView)
        initNowPlayingLauncher(context, playerWidgetView)
        // Updating by ComponentName sends this full layout to every instance of the provider,
        // replacing whatever each one showed.
        val comp = ComponentName(context, PlayerWidgetProvider::class.java)
        AppWidgetManager.getInstance(context).updateAppWidget(comp, playerWidgetView)
    }

    @JvmStatic
    fun setupWidgetAsync(context: Context, playbackController: ActionValidatedPlaybackController, partial: Boolean) {
        // The new main-dispatcher scope is tied to no lifecycle, so the caller returns at once and
        // nothing cancels the job; only the artwork lookup leaves the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            setupWidget(context, playbackController, partial)
        }
    }

    @JvmStatic
    suspend fun setupWidget(context: Context, playbackController: ActionValidatedPlaybackController, partial: Boolean) {
        val playerWidgetView = RemoteViews(context.packageName, R.layout.widget_player_view)
        PlayerWidgetUtils.initTitleAndArtist(playerWidgetView)
        PlayerWidgetUtils.initArtwork(context, playerWidgetView, playbackController)
        PlayerWidgetUtils.initButtons(context, playerWidgetView, playbackController)
        PlayerWidgetUtils.initNowPlayingLauncher(context, playerWidgetView)
        val comp = ComponentName(context, PlayerWidgetProvider::class.java)
        // With no widgets placed, this array is empty and the update reaches nothing.
        val ids = intArrayOf(*AppWidgetManager.getInstance(context).getAppWidgetIds(comp))
        // A partial update applies these actions on top of the host's current views, so any view
        // that no step touches keeps its old state. A full update replaces the layout, so
        // untouched views fall back to their XML defaults.
        if (partial) {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(ids, playerWidgetView)
        } else {
            AppWidgetManager.getInstance(context).updateAppWidget(ids, playerWidgetView)
        }
    }

    private fun initTitleAndArtist(playerWidgetView: RemoteViews) {
        val mediaItem = getCurrentMediaItem()
        if (mediaItem == null) {
            PlayerWidgetUtils.showMusicLogo(playerWidgetView)
            return
        }
        val title = mediaItem.name
        val artist = mediaItem.artistName
        // The logo replaces the text only when both strings are null or empty. If just one is
        // empty, both text views still show and one of them is blank.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(artist)) {
            PlayerWidgetUtils.showMusicLogo(playerWidgetView)
        } else {
            playerWidgetView.setViewVisibility(R.id.MusicLogo, View.GONE)
            playerWidgetView.setViewVisibility(R.id.SongInfo, View.VISIBLE)
            playerWidgetView.setViewVisibility(R.id.ArtistInfo, View.VISIBLE)
            playerWidgetView.setTextViewText(R.id.SongInfo, title)
            playerWidgetView.setTextViewText(R.id.ArtistInfo, artist)
        }
    }

    private suspend fun initArtwork(context: Context, playerWidgetView: RemoteViews, playbackController: ActionValidatedPlaybackController) {
        // The placeholder is set before the lookup, so a null item or a null bitmap still leaves
        // defined art. On a partial update it also replaces the previous track's picture.
        playerWidgetView.setImageViewResource(R.id.AlbumArt, com.amazon.music.find.R.drawable.placeholder_sm)
        val mediaItem = PlayerWidgetUtils.getCurrentMediaItem()
        if (mediaItem == null) {
            return
        }
        // Artwork lookup runs off the main thread
        val albumArtwork = withContext(Dispatchers.IO) {
            // Branch order matters. An Alexa item always uses the ASIN lookup, and a rateable item
            // always uses the prime browse lookup. Only then do album ids other than -1 (missing)
            // and NO_ALBUM_ID use the library lookup. A LibraryMediaItem reaches its branch only with
            // one of those two album ids.
            when {
                mediaItem is AlexaMediaItem -> WidgetUtil.getAlbumArtByAsin(context, mediaItem)
                playbackController.canRateCurrentItem() -> WidgetUtil.getArtworkForPrimeBrowseMediaItem(mediaItem)
                // For example, an item with album id 42 that is neither an AlexaMediaItem nor
                // rateable takes the library lookup.
                MediaItemHelper.getAlbumId(mediaItem) != -1L && MediaItemHelper.getAlbumId(mediaItem) != LibraryMediaItem.NO_ALBUM_ID.toLong() ->
                    WidgetUtil.getArtworkForLibraryMediaItem(context, mediaItem)
                // A CATALOG_PLAYLIST_TRACK uses the playlist lookup. Any other track type gets the
                // same prime browse lookup as the else branch.
                mediaItem is LibraryMediaItem -> if (TrackType.CATALOG_PLAYLIST_TRACK == mediaItem.trackType) {
                    WidgetUtil.getArtworkForPrimePlaylistMediaItem(context, mediaItem)
                } else {
                    WidgetUtil.getArtworkForPrimeBrowseMediaItem(mediaItem)
                }
                else -> WidgetUtil.getArtworkForPrimeBrowseMediaItem(mediaItem)
            }
        }
        if (albumArtwork != null) {
            // The fetched bitmap goes through WidgetUtil.getCircleBitmap before it is set. When it
            // is null, the placeholder set above stays.
            playerWidgetView.setImageViewBitmap(R.id.AlbumArt, WidgetUtil.getCircleBitmap(albumArtwork))
        }
    }

    /**
     * The skip buttons read the controller that was passed in, while the play toggle and
     * getCurrentMediaItem fetch their own WIDGET controller from PlaybackControllerProvider.
     */
    private fun initButtons(context: Context, playerWidgetView: RemoteViews, playbackController: ActionValidatedPlaybackController) {
        PlayerWidgetUtils.initPreviousButton(context, playerWidgetView, playbackController)
        PlayerWidgetUtils.initNextButton(context, playerWidgetView, playbackController)
        initPlayToggleButton(context, playerWidgetView)
        initAlexaButton(context, playerWidgetView)
    }

    private fun initPreviousButton(context: Context, playerWidgetView: RemoteViews, player: ActionValidatedPlaybackController) {
        // Both checks must pass, or the disabled image replaces the button.
        if (player.canDisplayAction("PREVIOUS") && player.canSkipPrevious()) {
            playerWidgetView.setViewVisibility(R.id.PrevButtonDisabled, View.GONE)
            playerWidgetView.setViewVisibility(R.id.WidgetPrevButton, View.VISIBLE)
            PlayerWidgetUtils.initButton("com.amazon.mp3.widget.prev", R.id.WidgetPrevButton, context, playerWidgetView)
        } else {
            PlayerWidgetUtils.disablePrevButton(playerWidgetView)
        }
    }

    private fun initNextButton(context: Context, playerWidgetView: RemoteViews, player: ActionValidatedPlaybackController) {
        // Next has a third condition: it stays disabled while the current item is an AdMediaItem,
        // even when skipping is allowed.
        if (player.canDisplayAction("NEXT") && player.canSkipNext() && player.currentMediaItem !is AdMediaItem) {
            playerWidgetView.setViewVisibility(R.id.NextButtonDisabled, View.GONE)
            playerWidgetView.setViewVisibility(R.id.WidgetNextButton, View.VISIBLE)
            PlayerWidgetUtils.initButton("com.amazon.mp3.widget.next", R.id.WidgetNextButton, context, playerWidgetView)
        } else {
            PlayerWidgetUtils.disableNextButton(playerWidgetView)
        }
    }

    private fun initPlayToggleButton(context: Context, playerWidgetView: RemoteViews) {
        var buttonDescription: String
        val playbackController: PlaybackController = PlaybackControllerProvider.getController(ControlSource.WIDGET)
        val playStatus = playbackController.playStatus
        // The branches are checked in order. No item disables the control, a delayed status shows
        // only the spinner, and a status that will not play shows the play icon. Only RENDERING
        // shows pause.
        if (playbackController.currentMediaItem == null) {
            PlayerWidgetUtils.disablePlayPauseButtonAndProgressbar(playerWidgetView)
        } else if (playStatus.isDelayed()) {
            playerWidgetView.setViewVisibility(R.id.PlayPauseButton, View.GONE)
            playerWidgetView.setViewVisibility(R.id.PlayPauseButtonDisabled, View.GONE)
            playerWidgetView.setViewVisibility(R.id.progress, View.VISIBLE)
        } else if (!playStatus.willPlay()) {
            buttonDescription = context.resources.getString(com.amazon.music.find.R.string.dmusic_player_btn_play_description)
            setPlayPauseToggleButton(com.amazon.music.find.R.drawable.widget_player_play, buttonDescription, "com.amazon.mp3.widget.play", context, playerWidgetView)
        } else if (PlayStatus.RENDERING == playStatus) {
            buttonDescription = context.resources.getString(com.amazon.music.find.R.string.dmusic_player_btn_pause_description)
            setPlayPauseToggleButton(com.amazon.music.find.R.drawable.widget_player_pause, buttonDescription, "com.amazon.mp3.widget.pause", context, playerWidgetView)
        }
    }

    private fun setPlayPauseToggleButton(buttonImageId: Int, description: String, action: String, context: Context, playerWidgetView: RemoteViews) {
        // The progress view and the disabled button are hidden here, so exactly one of the three
        // play-area views is visible after this call.
        PlayerWidgetUtils.initButton(action, R.id.PlayPauseButton, context, playerWidgetView)
        playerWidgetView.setImageViewResource(R.id.PlayPauseButton, buttonImageId)
        playerWidgetView.setContentDescription(R.id.PlayPauseButton, description)
        playerWidgetView.setViewVisibility(R.id.progress, View.GONE)
        playerWidgetView.setViewVisibility(R.id.PlayPauseButtonDisabled, View.GONE)
        playerWidgetView.setViewVisibility(R.id.PlayPauseButton, View.VISIBLE)
    }

    private fun initAlexaButton(context: Context, playerWidgetView: RemoteViews) {
        if (AmazonApplication.getCapabilities().isAlexaEnabled) {
            // The voice manager check runs on the main thread and is not waited on: the button
            // below is shown and wired right away.
            Observable.fromCallable {
                if (!VoiceManagerSingleton.isInitialized() || VoiceManagerFactory.shouldRefresh()) {
                    VoiceManagerFactory.initializeVoiceManager(context)
                }
                // The callable must return a value. The emitted null is ignored by the empty
                // subscribe.
                null
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
            playerWidgetView.setViewVisibility(R.id.WidgetAlexaButton, View.VISIBLE)
            val alexaIntent = Intent(context, AlexaWidgetContainerActivity::class.java)
            alexaIntent.action = "com.amazon.mp3.widget.startalexa"
            playerWidgetView.setOnClickPendingIntent(R.id.WidgetAlexaButton, PendingIntentUtil.getActivity(context, 1, alexaIntent, PendingIntent.FLAG_UPDATE_CURRENT, true))
            return
        }
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        playerWidgetView.setViewVisibility(R.id.WidgetAlexaButton, View.INVISIBLE)
    }

    private fun initNowPlayingLauncher(context: Context, playerWidgetView: RemoteViews) {
        // The album art sends the action "open now playing" to the same receiver as the playback
        // buttons.
        val nowPlayingLauncher = getPendingIntent(Intent(context, WidgetBroadcastReceiver::class.java), "open now playing", context)
        playerWidgetView.setOnClickPendingIntent(R.id.AlbumArt, nowPlayingLauncher)
    }

    private fun initButton(action: String, viewId: Int, context: Context, playerWidgetView: RemoteViews) {
        playerWidgetView.setOnClickPendingIntent(viewId, getPendingIntent(Intent(context, WidgetBroadcastReceiver::class.java), action, context))
    }

    private fun getPendingIntent(intent: Intent, action: String, context: Context): PendingIntent {
        // The action is all that tells these PendingIntents apart. They share request code 1 and
        // the same receiver, so with FLAG_UPDATE_CURRENT two buttons given the same action would
        // share one PendingIntent.
        intent.setAction(action)
        return PendingIntentUtil.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT, true)
    }

    private fun getCurrentMediaItem(): MediaItem? {
        // This looks up the WIDGET controller on each call rather than using the controller passed
        // to setupWidget.
        return PlaybackControllerProvider.getController(ControlSource.WIDGET).currentMediaItem
    }

    private fun showMusicLogo(playerWidgetView: RemoteViews) {
        playerWidgetView.setViewVisibility(R.id.SongInfo, View.GONE)
        playerWidgetView.setViewVisibility(R.id.ArtistInfo, View.GONE)
        playerWidgetView.setViewVisibility(R.id.MusicLogo, View.VISIBLE)
    }

    /**
     * Each disable helper hides the live view and shows its disabled twin, and the enable paths do
     * the reverse, so exactly one view of each pair is set visible.
     */
    private fun disablePrevButton(playerWidgetView: RemoteViews) {
        playerWidgetView.setViewVisibility(R.id.WidgetPrevButton, View.GONE)
        playerWidgetView.setViewVisibility(R.id.PrevButtonDisabled, View.VISIBLE)
    }

    private fun disableNextButton(playerWidgetView: RemoteViews) {
        playerWidgetView.setViewVisibility(R.id.WidgetNextButton, View.GONE)
        playerWidgetView.setViewVisibility(R.id.NextButtonDisabled, View.VISIBLE)
    }

    /**
     * This also hides the progress spinner, which the delayed branch may have shown on an earlier
     * partial update.
     */
    private fun disablePlayPauseButtonAndProgressbar(playerWidgetView: RemoteViews) {
        playerWidgetView.setViewVisibility(R.id.PlayPauseButton, View.GONE)
        playerWidgetView.setViewVisibility(R.id.progress, View.GONE)
        playerWidgetView.setViewVisibility(R.id.PlayPauseButtonDisabled, View.VISIBLE)
    }

    @JvmStatic
    fun getPlaybackController(): ActionValidatedPlaybackController {
        // This is exposed as a static for Java callers. It returns the same controller type that
        // setupWidget and setupWidgetAsync take.
        return PlaybackControllerProvider.getController(ControlSource.WIDGET)
    }
}
