/*
 * Activity that reacts to a detected account migration by stopping playback and showing a progress
 * dialog. After a fixed delay it resets playback and account state, then relaunches the app. The
 * delayed runnable does all of the cleanup, clears the migration detection flag, finishes this
 * activity and starts the launcher. The dialog is dismissed on pause and on destroy.
 */
package com.amazon.mp3.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amazon.mp3.account.ClearAccountStateHandler;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.harley.PlaybackInitializationHelper;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.voice.wakeword.WakeWordHelper;
import com.amazon.music.media.playback.Playback;

import java.util.concurrent.TimeUnit;

/**
 * Dialog Activity that appears if the account region was migrated and relaunches the app.
 */
public class AccountMigratedDialogActivity extends Activity {

    private static final String TAG = "AccountMigratedDialogActivity";
    /**
     * Four seconds: how long the dialog stays up before cleanup and relaunch begin.
     */
    private static final long DIALOG_DURATION_IN_MS = TimeUnit.SECONDS.toMillis(4);
    private AlertDialog mDialog;

    public static Intent getStartIntent(final Context context) {
        Intent intent = new Intent(context, AccountMigratedDialogActivity.class);
        // NEW_TASK lets this intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info(TAG, "Account migration detected. Proceeding to reload app to reflect new country.");
        // Playback stops immediately, while the heavier state reset is deferred until after the
        // dialog has been visible.
        stopPlayback();
        showDialog();
        clearAppState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void stopPlayback() {
        NowPlayingUtil.clearAndFinishNowPlaying(this, PlayStateMutationReason.ACCOUNT_MIGRATED);
    }

    private void clearAppState() {
        Playback playback = Playback.getInstance();

        // The Handler is created on the main thread in onCreate, so the runnable runs on the UI
        // thread once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity token is refreshed on the playback instance before its data is
                // cleared and playback is reinitialised.
                playback.setMricToken(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(getApplicationContext()));
                playback.clearData();

                PlaybackInitializationHelper helper = new PlaybackInitializationHelper(getApplicationContext());
                helper.init();
                
                Context context = getApplicationContext();
                ClearAccountStateHandler handler = new ClearAccountStateHandler(context);
                handler.clearAppState();
                // The stored library home marketplace is reset to null so the old value does not
                // survive the relaunch.
                AccountDetailStorage.get(AccountMigratedDialogActivity.this).setLibraryHomeMarketplace(null);
                WakeWordHelper.stopWakeWordService(context);
                // Resets the static flag so the migration is no longer reported as detected.
                deactivateLegacyMigrationDetector();
                finish();
                LauncherActivity.start(getApplicationContext());
            }
        }, DIALOG_DURATION_IN_MS);
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(View.inflate(AccountMigratedDialogActivity.this, R.layout.common_progress_dialog, null));
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.dmusic_account_migrated_dialog_message);
        mDialog = builder.create();
        // The dialog is shown only while the activity is not finishing, because showing a dialog
        // on a finishing activity can fail with a window error.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    private void deactivateLegacyMigrationDetector() {
        CirrusExceptions.CloudPlayerHomeChangedException.setDetected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
