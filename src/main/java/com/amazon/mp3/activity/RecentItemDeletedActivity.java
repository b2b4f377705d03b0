/*
 * Shows an alert with a fixed title, a message given by a string resource id and an OK button that
 * finishes the activity. The id comes from an intent extra, and a value from saved state overrides
 * it. onSaveInstanceState writes the id back under the same key, so a recreated activity shows the
 * same message. createDialog reads mStringId when it builds the dialog.
 */
package com.amazon.mp3.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;

public class RecentItemDeletedActivity extends DialogActivity {

    /**
     * Same default as the intent lookup, so the album-deleted message is used when no id is
     * passed.
     */
    int mStringId = R.string.dmusic_recent_album_deleted;
    
    private DialogInterface.OnClickListener mOnOkClickListener =
            new DialogInterface.OnClickListener() {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            RecentItemDeletedActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mStringId = intent.getIntExtra("com.amazon.mp3.EXTRA_MESSAGE_STRING_ID", 
                R.string.dmusic_recent_album_deleted);
        // The saved value wins over the intent; for example, a restored id replaces whatever the
        // intent carries.
        if (savedInstanceState != null) {
            mStringId = savedInstanceState.getInt(
                    "com.amazon.mp3.EXTRA_MESSAGE_STRING_ID", mStringId);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.amazon.mp3.EXTRA_MESSAGE_STRING_ID", mStringId);
    }

    @Override
    protected Dialog createDialog() {
        AlertDialog.Builder builder = newAlertDialogBuilder();
        builder.setTitle(R.string.dmusic_recent_item_deleted_title);
        builder.setMessage(mStringId);
        builder.setPositiveButton(R.string.dmusic_button_ok, mOnOkClickListener);
        
        return builder.create();
    }
}
