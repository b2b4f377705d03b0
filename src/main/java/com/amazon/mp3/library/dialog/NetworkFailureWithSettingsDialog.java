/*
 * Activity that hosts a "no connection" dialog and finishes itself once the user picks a button:
 * Settings opens the system settings screen and then finishes, and Cancel only finishes.
 */
package com.amazon.mp3.library.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class NetworkFailureWithSettingsDialog extends DialogActivity {
    @Override
    protected Dialog createDialog() {
        return new BauhausDialogBuilder(this)
            .setTitle(R.string.dmusic_no_connection_title)
            .setMessage(R.string.dmusic_no_connection_desc)
            .setPositiveButton(R.string.dmusic_setting_title, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    launchNetworkSettings();
                    finish();
                }
            })
            .setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    finish();
                }
            })
            .create();
    }

    private void launchNetworkSettings() {
        Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // Starts settings as a new task, apart from this activity's task, which finish ends right
        // after.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
