/*
 * Builds the start intent for a one-button error dialog about a file that can't be played, and
 * supplies that dialog. Tapping OK finishes the activity.
 */
package com.amazon.mp3.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

/**
 * The error dialog shown when a local file of a type the player can't play is opened.
 */
public class UnsupportedFileTypeActivity extends DialogActivity {

    public static Intent getStartIntent(final Context context, final Uri data) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, UnsupportedFileTypeActivity.class);
        // The file's Uri travels as the intent's data. No new-task flag is added, so the caller
        // must start this intent from an activity context.
        intent.setData(data);
        return intent;
    }

    @Override
    protected Dialog createDialog() {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setMessage(R.string.dmusic_unsupported_file_type_dialog_message);
        builder.setPositiveButton(R.string.dmusic_button_ok, (dialog, which) -> finish());
        return builder.create();
    }
}
