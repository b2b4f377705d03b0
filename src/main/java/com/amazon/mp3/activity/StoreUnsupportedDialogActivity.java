/*
 * Shows a message-only dialog saying the store is unsupported, with an OK button that finishes the
 * activity. getStartIntent builds an explicit ACTION_VIEW intent for it, and createDialog
 * overrides the DialogActivity hook that builds the dialog.
 */
package com.amazon.mp3.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

/**
 * A class for displaying the error dialog when the store is not supported.
 */
public class StoreUnsupportedDialogActivity extends DialogActivity {

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setClass makes the intent explicit, so the action does not choose the target. No
        // new-task flag is added, so callers outside an activity must add one.
        intent.setClass(context, StoreUnsupportedDialogActivity.class);
        return intent;
    }

    private DialogInterface.OnClickListener mOnOkClickListener =
            new DialogInterface.OnClickListener() {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    @Override
    protected Dialog createDialog() {
        // No title is set; the dialog has only the message and the OK button.
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setMessage(R.string.dmusic_store_unsupported_dialog_message);
        builder.setPositiveButton(R.string.dmusic_button_ok, mOnOkClickListener);
        return builder.create();
    }
    
}
