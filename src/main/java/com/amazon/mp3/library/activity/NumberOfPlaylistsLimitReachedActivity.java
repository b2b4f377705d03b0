/*
 * Shows a modal dialog saying the maximum number of playlists has been reached, with the limit
 * from PlaylistConfigurationStorage filled into the message. Its OK button finishes the activity.
 */
package com.amazon.mp3.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class NumberOfPlaylistsLimitReachedActivity extends DialogActivity {

    public static Intent getStartIntent() {
        // Built from the application context, so it can be called without an Activity at hand.
        Context context = AmazonApplication.getContext();
        Intent intent = new Intent(context, NumberOfPlaylistsLimitReachedActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // A mostly transparent dark tint behind the dialog, so the previous screen stays visible.
        window.setBackgroundDrawable(new ColorDrawable(0x20080808));
    }

    @Override
    protected Dialog createDialog() {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
        builder.setPositiveButton(R.string.dmusic_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                 finish();
            }
        });
        builder.setTitle(R.string.dmusic_playlist_max_playlists_size_title);
        // The limit fills the format placeholder in the description; for a limit of 50, the
        // message reads that string with 50 put in.
        builder.setMessage(
            String.format(AmazonApplication.getContext()
                    .getString(R.string.dmusic_playlist_max_playlists_size_desc),
                PlaylistConfigurationStorage.get().getMaximumNumberOfPlaylistsAllowed()));
        return builder.create();
    }

}
