/*
 * Shows a dialog saying that streaming is already in use on another device, and names that device
 * when its name is known. getIntent packs the device name into an extra, createDialog reads it
 * back to build the message, and the continue button passes the same name to the playback
 * controller to resolve the conflict. The cancel button or the back key only dismiss the dialog.
 */
package com.amazon.mp3.playback.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.util.Clock;

import org.apache.commons.lang3.StringUtils;

public class ConcurrencyErrorDialogActivity extends DialogActivity {
    /**
     * Fetched once at construction, with APP_UI as the control source.
     */
    private PlaybackController mController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
    private String mOldDeviceName;

    /**
     * @param context       - the calling activity to pass to the dialog activity
     * @param oldDeviceName - the name of the device holding the old session
     * @return a intent to create the error dialog.
     */
    public static Intent getIntent(Context context, String oldDeviceName) {
        Intent intent = new Intent(context, ConcurrencyErrorDialogActivity.class);
        // This key must match the one read in createDialog exactly.
        intent.putExtra("com.amazon.mp3.playback.activity.EXTRA_CONCURRENCY_DEVICE_NAME", oldDeviceName);
        // Needed when the caller's context is not an activity, such as an application or service
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected Dialog createDialog() {
        // Kept in a field because the continue listener reads it when clicked.
        mOldDeviceName = getIntent().getStringExtra("com.amazon.mp3.playback.activity.EXTRA_CONCURRENCY_DEVICE_NAME");

        String text;
        // A null or empty name selects the message without a device name. Both messages embed the
        // text of the continue button's label.
        if (!StringUtils.isEmpty(mOldDeviceName)) {
            text = getApplicationContext().getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_w_device_name_no_time,
                    mOldDeviceName, getApplicationContext().getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_continue));
        } else {
            text = getApplicationContext().getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_message_no_device_name_no_time, getApplicationContext().getResources().getString(R.string.dmusic_prime_streaming_concurrency_dlg_continue));
        }

        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setTitle(R.string.dmusic_prime_streaming_concurrency_dlg_title);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.dmusic_prime_streaming_concurrency_dlg_continue, mOnPositiveButtonClickListener);
        // The back key dismisses the dialog without resolving the conflict, the same as the cancel
        // button.
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.dmusic_prime_streaming_concurrency_dlg_cancel, mOnCancelClickListener);

        return builder.create();
    }

    /**
     * Listener resolves the max-concurrency conflict with the old device and dismisses the dialog.
     */
    private final DialogInterface.OnClickListener mOnPositiveButtonClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Passes the device name from the intent and the current time; the name may be null or
            // empty when none was supplied.
            mController.resolveMaxConcurrency(mOldDeviceName, true, Clock.now());
            dialog.cancel();
        }
    };

    /**
     * Listener dismisses the dialog.
     */
    private final DialogInterface.OnClickListener mOnCancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

}
