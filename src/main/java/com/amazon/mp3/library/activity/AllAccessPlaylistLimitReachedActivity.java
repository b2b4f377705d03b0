/*
 * Shows a one-button dialog telling the user that an All Access playlist limit was reached, with
 * the title and message chosen from the error reason passed in the intent. Pressing OK finishes
 * the activity.
 */
package com.amazon.mp3.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.library.util.AllAccessUserPlaylistLimitTracker;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.music.find.R;

public class AllAccessPlaylistLimitReachedActivity extends DialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paints the window background with the app background color rather than leaving the
        // theme's default.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_color)));
    }

    /**
     * Returns an intent that shows the error dialog for a reached playlist limit.
     *
     * @param errorReason the limit response that was reached
     */
    public static Intent getStartIntent(final String errorReason) {
        // Uses the application context, so callers can build the intent without an activity of
        // their own.
        Context context = AmazonApplication.getApplication().getApplicationContext();
        Intent intent = new Intent(context, AllAccessPlaylistLimitReachedActivity.class);
        intent.putExtra("errorReason", errorReason);
        return intent;
    }

    /**
     * Creates the dialog
     */
    protected Dialog createDialog() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(this);

        // The reason may be missing; a null or unmatched reason still yields a dialog with only
        // the OK button.
        Bundle bundle = getIntent().getExtras();
        String errorReason = null;
        if (bundle != null) {
            errorReason = bundle.getString("errorReason");
        }
        builder.setPositiveButton(com.amazon.mp3.automotiveOS.R.string.dmusic_button_ok,
                (d, i) -> {
                    // Close the activity when the dialog is confirmed.
                    finish();
                });
        if(errorReason != null) {
            // Reasons are compared with the tracker's enum names, so the sender must pass
            // Response.toString() values.
            if (errorReason.equals(AllAccessUserPlaylistLimitTracker.Response.AAUP_PLAYLIST_TRACK_LIMIT.toString())) {
                builder.setTitle(getString(com.amazon.mp3.automotiveOS.R.string.all_access_user_playlist_max_size_title))
                        .setTitleTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                        .setMessage(getString(com.amazon.mp3.automotiveOS.R.string.all_access_user_playlist_max_size_body));
            }

            if (errorReason.equals(AllAccessUserPlaylistLimitTracker.Response.AAUP_RESTRICTION_LIMIT.toString())) {
                // The change-limit message fills in the current maximum edit count from the
                // tracker.
                int maxEdit =
                        AllAccessUserPlaylistLimitTracker.getAllAccessUserPlaylistMaxEditCount();
                builder.setTitle(getString(com.amazon.mp3.automotiveOS.R.string.all_access_user_playlist_change_limit_title))
                        .setTitleTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                        .setMessage(getString(com.amazon.mp3.automotiveOS.R.string.all_access_user_playlist_change_limit_body, maxEdit));
            }
        }
        return builder.create();
    }
}
