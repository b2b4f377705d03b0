/*
 * Shows one download dialog chosen by an integer type extra. Type 1 asks the user to change
 * settings to allow downloads over mobile data. Type 2 reports a storage setup failure using a
 * message taken from the intent. Every button ends the activity, and the settings button first
 * opens the settings screen. The settings dialog also has a dismiss listener that calls
 * cancelDownload and finish.
 */
package com.amazon.mp3.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.Log;

public class DownloadDialogActivity extends FragmentActivity {
    public static final String TAG = "DownloadDialogActivity";

    /**
     * Cancelling a dialog also dismisses it, so this runs after either button as well as after a
     * back press.
     */
    private final DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            cancelDownload();
            finish();
        }
    };

    private final DialogInterface.OnClickListener mOnDownloadMusicSettingsClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            goToMusicSettings();
            finish();
        }
    };

    private final DialogInterface.OnClickListener mOnCancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            cancelDownload();
            finish();
        }
    };

    public static Intent getStartIntent(Context context, int dialogType) {
        Intent intent = new Intent(context, DownloadDialogActivity.class);
        // NEW_TASK lets callers without an activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.amazon.mp3.activity.DOWNLOAD_DIALOG_TYPE", dialogType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing type defaults to 1, the mobile-data dialog; values other than 1 and 2 show
        // nothing.
        int requestType = getIntent().getIntExtra("com.amazon.mp3.activity.DOWNLOAD_DIALOG_TYPE", 1);

        switch (requestType) {
        case 1: // wifi required
            handleWifiRequired();
            break;
        case 2: // storage init error
            // getStartIntent never sets DOWNLOAD_DIALOG_MESSAGE, so a caller asking for type 2 has
            // to add the message extra itself.
            String msg = getIntent().getStringExtra("com.amazon.mp3.activity.DOWNLOAD_DIALOG_MESSAGE");
            handleStorageInitError(msg);
            break;
        }
    }

    private void handleStorageInitError(String msg) {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);

        builder.setTitle(R.string.dmusic_download_failed);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dmusic_button_ok, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        // Not cancelable, so OK is the only way out and finish always runs.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void handleWifiRequired() {
        Log.verbose(TAG, "DownloadDialogActivity: in handleWifiRequired.");
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);

        builder.setTitle(R.string.dmusic_download_music_settings);
        builder.setMessage(R.string.dmusic_download_change_settings_to_allow_download_over_mobile);
        builder.setNegativeButton(R.string.dmusic_download_cancel_dialog_dismiss, mOnCancelClickListener);
        builder.setPositiveButton(R.string.dmusic_download_goto_music_settings, mOnDownloadMusicSettingsClickListener);

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(mOnDismissListener);
        dialog.show();
    }

    /**
     * Starting from the application context needs NEW_TASK, which is set here; this activity
     * finishes right after.
     */
    private void goToMusicSettings() {
        Context context = getApplicationContext();
        Intent i = SettingsActivity.getStartIntent(context);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    private void cancelDownload() {
    }
}
