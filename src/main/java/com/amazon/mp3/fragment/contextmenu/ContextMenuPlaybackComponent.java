/*
 * Starts playback of a track collection from a context menu and can then open the now-playing
 * screen. The four overloads fill in defaults: shuffle off, control source APP_UI and no listener.
 * They all funnel into the last overload. That overload supplies a NOT_DIRECTED metric when none
 * is given, then either hands the play queue URI to StartPlaybackUtil when cloud-queue playback is
 * enabled, or starts PlayQueueSequencer on the tracks URI directly. When requested, it then
 * launches the now-playing activity and copies deeplink tags from the calling activity's intent.
 */
package com.amazon.mp3.fragment.contextmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.playback.PlaybackListener;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

public class ContextMenuPlaybackComponent {
    /**
     * Shuffle is off here; the control source becomes APP_UI and the listener null through the
     * overload at the third position.
     */
    public static void startPlayback(final Context context, final Uri tracksUri,
                                            int trackPos, @Nullable String trackId,
                                            @Nullable PlaybackMetricInformation metricInformation,
                                            PlaybackPageType playbackPageType, final long start_pos,
                                            boolean showNPV, final boolean fromVideoAlbum,
                                            final Uri playQueueUri) {
        startPlayback(context, tracksUri, trackPos, trackId, metricInformation, playbackPageType,
                start_pos, showNPV, false, fromVideoAlbum, playQueueUri);
    }

    /**
     * A null control source is replaced with APP_UI, and shuffle is off.
     */
    public static void startPlayback(final Context context, final Uri tracksUri,
                                     int trackPos, @Nullable String trackId,
                                     @Nullable PlaybackMetricInformation metricInformation,
                                     PlaybackPageType playbackPageType, final long start_pos,
                                     boolean showNPV, final boolean fromVideoAlbum,
                                     final Uri playQueueUri,
                                     @Nullable ControlSource playbackControlSource,
                                     @Nullable final PlaybackListener playbackListener) {
        startPlayback(context, tracksUri, trackPos, trackId, metricInformation, playbackPageType,
                start_pos, showNPV, false, fromVideoAlbum, playQueueUri,
                playbackControlSource != null ? playbackControlSource : ControlSource.APP_UI,
                playbackListener);
    }

    /**
     * Defaults the control source to APP_UI and passes no fallback listener.
     */
    public static void startPlayback(final Context context, final Uri tracksUri,
                                     int trackPos, @Nullable String trackId,
                                     @Nullable PlaybackMetricInformation metricInformation,
                                     PlaybackPageType playbackPageType, final long start_pos,
                                     boolean showNPV, boolean shuffleOnPlayback,
                                     final boolean fromVideoAlbum, final Uri playQueueUri) {
            startPlayback(context, tracksUri, trackPos, trackId, metricInformation, playbackPageType,
                    start_pos, showNPV, shuffleOnPlayback, fromVideoAlbum, playQueueUri,
                    ControlSource.APP_UI, null);
    }

    /**
     * Target of every other overload. The playback start is issued first, and only then is the
     * now-playing screen opened, without waiting on playback.
     */
    @SuppressLint("CheckResult")
    public static void startPlayback(final Context context, final Uri tracksUri,
                                             int trackPos, @Nullable String trackId,
                                             @Nullable PlaybackMetricInformation metricInformation,
                                             PlaybackPageType playbackPageType, final long start_pos,
                                             boolean showNPV, boolean shuffleOnPlayback,
                                             final boolean fromVideoAlbum, final Uri playQueueUri,
                                             @NonNull final ControlSource playbackControlSource,
                                             @Nullable final PlaybackListener fallbackPlaybackListener) {
        final PlaybackMetricInformation metricInfo;
        // With no caller-supplied metrics, the play is recorded as not directed, with the given
        // page type.
        if (metricInformation == null) {
            metricInfo = new PlaybackMetricInformation(DirectedPlayStatus.NOT_DIRECTED, playbackPageType);
        } else {
            metricInfo = metricInformation;
        }

        // Cloud-queue playback takes playQueueUri, not tracksUri. The final lambda runs the same
        // PlayQueueSequencer start on tracksUri that the other branches issue.
        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled()) {
            StartPlaybackUtil.startCollectionPlayback(context, null, playQueueUri, null, trackPos, shuffleOnPlayback,
                    false, trackId, playbackPageType, false, playbackControlSource, null, false,
                    fallbackPlaybackListener, null, false, true,
                    () -> PlayQueueSequencer.getInstance().start(playbackControlSource, tracksUri, null, null, trackId, trackPos, shuffleOnPlayback,
                            metricInfo, start_pos));
        } else if(CastingUtil.isCastingToAlexa() && MediaProvider.Tracks.isTrack(tracksUri)) {
            // Casting to Alexa with a single-track URI issues the same sequencer call as the
            // default branch below.
            PlayQueueSequencer.getInstance().start(playbackControlSource, tracksUri, null, null, trackId, trackPos, shuffleOnPlayback,
                    metricInfo, start_pos);
        } else {
                PlayQueueSequencer.getInstance().start(playbackControlSource, tracksUri, null, null, trackId, trackPos, shuffleOnPlayback,
                        metricInfo, start_pos);
            }
        // The now-playing screen opens whenever requested and a context exists, whichever playback
        // branch ran above.
        if (context != null && showNPV) {
            Intent showNowPlaying = LibraryActivityFactory.getIntentForContentUri(context,
                    MediaProvider.NowPlaying.CONTENT_URI);
            // When the caller passed the application context rather than an activity, NEW_TASK is
            // added, because the activity is not launched from an activity.
            if (context == context.getApplicationContext()) {
                showNowPlaying.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (context instanceof FragmentActivity) {
                FragmentActivity fragActivity = (FragmentActivity) context;
                // The associate tag and ref marker are copied only when the activity's intent has
                // extras and the activity is not finishing. A missing key is copied as a null
                // extra.
                if (fragActivity.getIntent() != null &&
                        fragActivity.getIntent().getExtras() != null &&
                        !fragActivity.isFinishing()) {
                    showNowPlaying.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(),
                            fragActivity.getIntent().getStringExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString()));
                    showNowPlaying.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(),
                            fragActivity.getIntent().getStringExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString()));
                }
            }
            context.startActivity(showNowPlaying);
        }
    }
}
