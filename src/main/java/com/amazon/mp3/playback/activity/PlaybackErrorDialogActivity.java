/*
 * Shows a playback error dialog whose title, text, button labels and follow-up actions all come
 * from intent extras that getStartIntent packs. init copies those extras into fields, and
 * createDialog reads the button labels from them, so init has to run before createDialog. A button
 * click first sends a local broadcast carrying the chosen action id, then posts the matching
 * Runnable to a main-thread Handler, then cancels the dialog. The two concurrency actions also
 * need the PrimeStreamingConcurrencyException that init takes from the intent.
 */
package com.amazon.mp3.playback.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.service.exception.PrimeStreamingConcurrencyException;
import com.amazon.mp3.playback.streaming.concurrency.StreamingConcurrencyCheckReceiver;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.music.metrics.mts.event.types.StreamingConcurrencyResponse;

/**
 * Display information about errors occurred during playback
 */
public class PlaybackErrorDialogActivity extends DialogActivity {
    /**
     * Holds a value only when the start intent's exception extra is a
     * PrimeStreamingConcurrencyException, and is null otherwise. The runnables for ids 6 and 7
     * read it, so those ids only make sense when the intent carried such an exception.
     */
    private PrimeStreamingConcurrencyException mPrimeConcurrencyException;

    /**
     * Each id defaults to -1 when its extra is missing, and postUserRunnable ignores any id of
     * zero or below.
     */
    private int     mButtonRunnableId;
    private int     mCancelRunnableId;
    /**
     * Read only by the id 5 action, which opens it as a view URI.
     */
    private String  mButtonUriAction;
    /**
     * When this is null, no positive button is added and the dialog keeps its default cancelable
     * setting.
     */
    private String  mPositiveButtonText;
    /**
     * When this is null, the negative button gets the generic OK label but still runs
     * mCancelRunnableId.
     */
    private String  mNegativeButtonText;

    private final DialogInterface.OnClickListener mOnPositiveButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // The broadcast goes out before the action is posted and is sent for every id,
            // including -1, so listeners always learn that the dialog was dismissed.
            PlaybackErrorDialogActivity.this.sendBroadcast(mButtonRunnableId);
            PlaybackErrorDialogActivity.this.postUserRunnable(mButtonRunnableId);
            // cancel runs inside this click callback, so the dialog is already closing when the
            // posted action runs later on the main looper.
            dialog.cancel();
        }
    };

    private final DialogInterface.OnClickListener mOnNegativeButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            // Mirrors the positive listener but uses the cancel id. A dialog without a negative
            // label still takes this path through its OK button.
            PlaybackErrorDialogActivity.this.sendBroadcast(mCancelRunnableId);
            PlaybackErrorDialogActivity.this.postUserRunnable(mCancelRunnableId);
            dialog.cancel();
        }
    };

    private final Runnable mRunnableContactCustomerSupport = new Runnable() {
        @Override
        public void run() {
            // Action for id 3. It opens an error-report email whose subject is the playback error
            // string.
            EmailUtil.reportError(PlaybackErrorDialogActivity.this, getString(R.string.dmusic_playback_error_email_subject));
        }
    };

    private final Runnable mRunnableResync = new Runnable() {
        @Override
        public void run() {
            // Action for id 1. It starts a library sync with this fixed argument.
            SyncService.startSync(PlaybackErrorDialogActivity.this, 14003);
        }
    };

    private final Runnable mRunnableSignIn = new Runnable() {
        @Override
        public void run() {
            // Action for id 2. It starts the sign-in flow for a result, using the request code
            // defined by SignInFlowLauncherActivity.
            startActivityForResult(new Intent(PlaybackErrorDialogActivity.this, SignInFlowLauncherActivity.class), SignInFlowLauncherActivity.REQUEST_CODE);
        }
    };

    private final Runnable mRunnableSettings = new Runnable() {
        @Override
        public void run() {
            // Action for id 4. It opens the settings screen.
            SettingsActivity.start(PlaybackErrorDialogActivity.this);
        }
    };

    private final Runnable mRunnableUriAction = new Runnable() {
        @Override
        public void run() {
            // Action for id 5. It parses mButtonUriAction and opens it with ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mButtonUriAction)));
        }
    };

    private final Runnable mRunnableMaxConcurrency = new Runnable() {
        @Override
        public void run() {
            // Action for id 6. Only the first entry of the streaming response list is used, so the
            // list must hold at least one element.
            String deviceName = mPrimeConcurrencyException.getStreamingResponseList().get(0).getRemoteDeviceName();

            // Builds the customer-decision intent with decision code 1, plus the content id, track
            // duration and the first response's elapsed seconds.
            Intent intent = StreamingConcurrencyCheckReceiver.getBroadcastIntentForHandleCustomerDecision(
                1,
                mPrimeConcurrencyException.getContentId(),
                mPrimeConcurrencyException.getTrackDuration(),
                mPrimeConcurrencyException.getStreamingResponseList().get(0).getElapsedTimeSeconds());

            // The Intent argument selects Context.sendBroadcast, a normal system broadcast. It is
            // not the private int overload below, which sends locally.
            sendBroadcast(intent);

            // Records an ACCEPT response for the remote device named in the first response.
            MetricsLogger.primeConcurrentMusicResponse(deviceName, StreamingConcurrencyResponse.ACCEPT);
        }
    };

    private final Runnable mRunnableMaxConcurrencyCancel = new Runnable() {
        @Override
        public void run() {
            // Action for id 7. It matches id 6 but sends decision code 2 and records a CANCEL
            // response.
            String deviceName = mPrimeConcurrencyException.getStreamingResponseList().get(0).getRemoteDeviceName();

            Intent intent = StreamingConcurrencyCheckReceiver.getBroadcastIntentForHandleCustomerDecision(
                2,
                mPrimeConcurrencyException.getContentId(),
                mPrimeConcurrencyException.getTrackDuration(),
                mPrimeConcurrencyException.getStreamingResponseList().get(0).getElapsedTimeSeconds());

            sendBroadcast(intent);

            MetricsLogger.primeConcurrentMusicResponse(deviceName, StreamingConcurrencyResponse.CANCEL);
        }
    };

    private final Runnable mRunnableRefreshAccount = new Runnable() {
        @Override
        public void run() {
            // Action for id 8. It starts a sync with a different fixed argument from id 1.
            SyncService.startSync(PlaybackErrorDialogActivity.this, 48);
        }
    };

    private final Runnable mRunnableClearNowPlayingPage = new Runnable() {
        @Override
        public void run() {
            // Action for id 9. It clears and finishes Now Playing, passing true and the invalid
            // cloud-queue seed reason.
            NowPlayingUtil.clearAndFinishNowPlaying(PlaybackErrorDialogActivity.this, true, PlayStateMutationReason.CLOUD_QUEUE_INVALID_SEED);
        }
    };

    /**
     * Build start intent for this activity
     */
    public static Intent getStartIntent(
            Context context,
            Parcelable exception,
            String dialogTitle,
            String dialogMsg,
            String positiveButtonText,
            int buttonRunnableId,
            String uriAction,
            String negativeButtonText,
            int cancelRunnableId) {
        // Each extra key here must match the key init reads, or the field falls back to null or
        // -1.
        Intent intent = new Intent(context, PlaybackErrorDialogActivity.class);

        // Extras used to build dialog
        intent.putExtra("com.amazon.mp3.activity.EXTRA_DIALOG_TITLE", dialogTitle);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_DIALOG_TEXT", dialogMsg);

        // Extras for buttons
        intent.putExtra("com.amazon.mp3.activity.EXTRA_POSITIVE_BUTTON_TEXT", positiveButtonText);
        // Valid ids are 1 to 10: ids 1 to 9 post an action and id 10 posts nothing. Zero or below
        // also posts nothing, and any larger id makes postUserRunnable throw.
        intent.putExtra("com.amazon.mp3.activity.EXTRA_BUTTON_RUNNABLE_ID", buttonRunnableId);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_BUTTON_URI_ACTION", uriAction);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_NEGATIVE_BUTTON_TEXT", negativeButtonText);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_BUTTON_CANCEL_ID", cancelRunnableId);

        // Add data for custom runnables
        if (exception != null) {
            // The exception extra is optional. init uses it only when it is a
            // PrimeStreamingConcurrencyException.
            intent.putExtra("com.amazon.mp3.activity.EXTRA_EXCEPTION", exception);
        }

        return intent;
    }

    @Override
    protected Dialog createDialog() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setTitle(getDialogTitle());
        builder.setMessage(getDialogText());
        if (mPositiveButtonText != null) {
            builder.setPositiveButton(mPositiveButtonText, mOnPositiveButtonClickListener);

            // With a positive button present, back and outside touches cannot dismiss the dialog,
            // so the user has to pick a button.
            builder.setCancelable(false);
        }
        if (mNegativeButtonText != null) {
            builder.setNegativeButton(mNegativeButtonText, mOnNegativeButtonClickListener);
        } else {
            // A negative button is always present, so there is always a way to close the dialog.
            builder.setNegativeButton(getString(R.string.dmusic_button_ok), mOnNegativeButtonClickListener);
        }

        return builder.create();
    }

    @Override
    protected void init() {
        super.init();
        // A missing id extra gives -1, which means no action.
        mButtonRunnableId = getIntent().getIntExtra("com.amazon.mp3.activity.EXTRA_BUTTON_RUNNABLE_ID", -1);
        mCancelRunnableId = getIntent().getIntExtra("com.amazon.mp3.activity.EXTRA_BUTTON_CANCEL_ID", -1);
        mButtonUriAction = getIntent().getStringExtra("com.amazon.mp3.activity.EXTRA_BUTTON_URI_ACTION");
        mPositiveButtonText = getIntent().getStringExtra("com.amazon.mp3.activity.EXTRA_POSITIVE_BUTTON_TEXT");
        mNegativeButtonText = getIntent().getStringExtra("com.amazon.mp3.activity.EXTRA_NEGATIVE_BUTTON_TEXT");

        Parcelable parcelable = getIntent().getParcelableExtra("com.amazon.mp3.activity.EXTRA_EXCEPTION");
        // instanceof is false for null, so a missing exception extra also clears the field.
        if (parcelable instanceof PrimeStreamingConcurrencyException) {
            mPrimeConcurrencyException = (PrimeStreamingConcurrencyException) parcelable;
            // Logs that the concurrency dialog was shown, using the first response's device name.
            // This needs a non-empty response list.
            String deviceName = mPrimeConcurrencyException.getStreamingResponseList().get(0).getRemoteDeviceName();
            MetricsLogger.primeConcurrentMusicDialog(deviceName);
        } else {
            mPrimeConcurrencyException = null;
        }
    }

    /**
     * Postpone user runnable on main thread.
     *
     * @param runnableId Executable runnable ID.
     */
    private final void postUserRunnable(int runnableId) {
        // For example, the default -1 returns here without posting anything.
        if (runnableId <= 0) {
            return;
        }

        // new Handler() binds to the calling thread's looper. Callers are the dialog click
        // listeners, so actions run on the main thread after the click handling finishes.
        Handler handlerUiThread = new Handler();
        switch (runnableId) {
            case 1: {
                handlerUiThread.post(mRunnableResync);
                break;
            }

            case 2: {
                handlerUiThread.post(mRunnableSignIn);
                break;
            }

            case 3: {
                handlerUiThread.post(mRunnableContactCustomerSupport);
                break;
            }

            case 4: {
                handlerUiThread.post(mRunnableSettings);
                break;
            }

            case 5: {
                handlerUiThread.post(mRunnableUriAction);
                break;
            }

            case 6: {
                handlerUiThread.post(mRunnableMaxConcurrency);
                break;
            }

            case 7: {
                handlerUiThread.post(mRunnableMaxConcurrencyCancel);
                break;
            }

            case 8: {
                handlerUiThread.post(mRunnableRefreshAccount);
                break;
            }

            case 9: {
                handlerUiThread.post(mRunnableClearNowPlayingPage);
                break;
            }

            // Id 10 is accepted but does nothing, which keeps it from reaching the exception
            // below.
            case 10: {
                // no action necessary
                break;
            }

            default:
                // By the time this throws, the click listener has already sent the dismissal
                // broadcast for this id.
                throw new IllegalArgumentException("Invalid runnable ID specified: " + runnableId);
        }
    }

    private void sendBroadcast(int runnableId) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it. The id is sent unchanged, -1 included.
        Intent broadcastIntent = new Intent("com.amazon.mp3.library.activity.nowplaying.dialogDismiss");
        broadcastIntent.putExtra("com.amazon.mp3.activity.BROADCAST_BUTTON_RUNNABLE_ID", runnableId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }
}
