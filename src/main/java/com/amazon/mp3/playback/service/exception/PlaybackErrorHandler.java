/*
 * Turns a failed playback into a pause and, for some error kinds, a broadcast that tells the user
 * about it. handlePlaybackError first lets handleCloudQueueException absorb certain error kinds,
 * some with their own side effects. For any other error it uses GenericStreaming when no kind is
 * known, pauses the controller for the given control source, and calls notifyPlaybackError if the
 * kind asks for notification. getNotificationIntent works separately, building the error dialog's
 * start intent from the same PlaybackErrorInformation lookup.
 */
package com.amazon.mp3.playback.service.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.activity.PlaybackErrorDialogActivity;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackException;

public class PlaybackErrorHandler {
    private static final String LOGTAG = PlaybackErrorHandler.class.getSimpleName();
    /**
     * Resolved once when the class loads, through the application's context, so that context must
     * already be available the first time this class is touched.
     */
    public static final String DEFAULT_ERROR_TOAST = AmazonApplication.getContext().getString(R.string.dmusic_playback_error_streaming_network_toast);
    private PlaybackException.PlaybackError mLastPlaybackError = null;

    /**
     * Accepts any exception, not only PlaybackException. For example, a plain IOException skips
     * the queue check, becomes GenericStreaming, pauses playback, and notifies only if
     * GenericStreaming.shouldNotify() is true.
     */
    public static void handlePlaybackError(final Context context,
                                           final ControlSource controlSource,
                                           final Exception e) {
        PlaybackException.PlaybackError playbackError = null;
        if (e instanceof PlaybackException) {
            final PlaybackException playbackException = (PlaybackException)e;
            //check case when we need to ignore error
            if (handleCloudQueueException(context, controlSource, playbackException)) {
                return;
            }
            playbackError = playbackException.getPlaybackError();
        }
        // Covers both a non-PlaybackException and a PlaybackException whose error kind is null.
        if (playbackError == null) {
            playbackError = PlaybackException.PlaybackError.GenericStreaming;
        }

        //stop playing music immediately - for any error type
        PlaybackControllerProvider.getController(controlSource).pause();

        //here we can check if error should be notified to user
        if (playbackError.shouldNotify()) {
            //only for some types of error - notification to appear
            notifyPlaybackError(context, e, playbackError);
        }
    }

    /**
     * Returns true when the error is fully dealt with and the caller must stop. Returns false for
     * a null kind or any kind not listed, which leaves the caller to pause and possibly notify.
     */
    private static boolean handleCloudQueueException(final Context context,
                                                     final ControlSource controlSource,
                                                     final PlaybackException playbackException) {
        // Needed because a switch on a null enum value throws NullPointerException.
        if (playbackException.getPlaybackError() == null) {
            return false;
        }

        switch (playbackException.getPlaybackError()) {
            case ReachEndOfQueue:
                return true;
            case ConcurrentStreamLimit:
                return true;
            case QueueTerminated:
                // Clears and finishes the now-playing screen, passing CLOUD_QUEUE_TERMINATED as
                // the reason for the play state change.
                NowPlayingUtil.clearAndFinishNowPlaying(context, true,
                        PlayStateMutationReason.CLOUD_QUEUE_TERMINATED);
                return true;
            case DeviceOffline:
                return true;
            case ThrottlingLimitReached:
                Log.error(LOGTAG, "Throttling Limit Reached");
                //stop playing music immediately
                PlaybackControllerProvider.getController(controlSource).pause();
                return true;
            default:
                return false;
        }
    }

    /**
     * Logs the error details and then broadcasts the error kind and its toast text to whatever
     * receivers listen for the playback error action.
     */
    private static void notifyPlaybackError(final Context context,
                                            final Exception e,
                                            final PlaybackException.PlaybackError playbackError) {
        Log.info(LOGTAG, "Notifying of playback error: %s", playbackError.toString());

        if (PlaybackException.PlaybackError.NetworkFailure == playbackError) {
            Log.error(LOGTAG, "GENERAL CIRRUS ERROR: %s - %s", e.getClass().toString(), e.getMessage());
        }

        // Uses the application context for both the error lookup and the broadcast, rather than
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        PlaybackErrorInformation errorInfo =
                PlaybackErrorInformation.fromPlaybackError(appContext, playbackError);
        Log.error(LOGTAG, errorInfo.toString());

        Intent intent = new Intent("com.amazon.mp3.playbackerror");
        intent.putExtra("com.amazon.mp3.playbackerror_type", playbackError);
        intent.putExtra("com.amazon.mp3.playbackerror_message", errorInfo.getToastMessage());
        if (e instanceof PrimeStreamingConcurrencyException) {
            // The cast works only because this exception type is passed as a Parcelable here; any
            // other exception type is sent without this extra.
            intent.putExtra("com.amazon.mp3.playbackerror_parcelable",
                    (Parcelable) e);
        }
        appContext.sendBroadcast(intent);
    }

    /**
     * Only builds the dialog activity's start intent and does not start it. Button labels,
     * runnable ids and the URI action all come from one PlaybackErrorInformation lookup.
     */
    public static Intent getNotificationIntent(final Context context,
                                               final PlaybackException.PlaybackError playbackError) {
        Context appContext = context.getApplicationContext();

        PlaybackErrorInformation errorInfo =
                PlaybackErrorInformation.fromPlaybackError(appContext, playbackError);
        Log.error(LOGTAG, errorInfo.toString());

        String dialogTitle = errorInfo.getDialogHeader();
        String dialogBody = errorInfo.getDialogBody();
        String positiveButtonText = errorInfo.getPositiveButtonText();
        String negativeButtonText = errorInfo.getNegativeButtonText();
        int positiveButtonRunnableId = errorInfo.getButtonRunnableId();
        String positiveButtonUriAction = errorInfo.getButtonUriAction();
        int negativeButtonRunnableId = errorInfo.getCancelRunnableId();

        Parcelable parcelableException = null;
        // The exception attached to the error kind is passed to the dialog only when it is
        // Parcelable; otherwise the dialog receives null.
        Exception e = playbackError.getException();
        if (e != null && e instanceof Parcelable) {
            parcelableException = (Parcelable) e;
        }
        return PlaybackErrorDialogActivity.
                getStartIntent(appContext,
                        parcelableException,
                        dialogTitle,
                        dialogBody,
                        positiveButtonText,
                        positiveButtonRunnableId,
                        positiveButtonUriAction,
                        negativeButtonText,
                        negativeButtonRunnableId);
    }
}
