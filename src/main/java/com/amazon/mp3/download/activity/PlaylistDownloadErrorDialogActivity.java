/*
 * Shows a dialog that cannot be cancelled, saying the full playlist cannot be downloaded; its one
 * button dismisses the dialog and finishes this activity.
 */
package com.amazon.mp3.download.activity;

import android.app.Dialog;
import android.content.DialogInterface;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class PlaylistDownloadErrorDialogActivity extends DialogActivity {

  @Override
  protected Dialog createDialog() {

    final BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
    builder.setTitle(R.string.dmusic_cannot_download_full_playlist_title);
    builder.setMessage(R.string.dmusic_cannot_download_full_playlist);
    builder.setPositiveButton(R.string.dmusic_cannot_download_full_playlist_dismiss,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialogInterface, final int i) {
            dialogInterface.dismiss();
            PlaylistDownloadErrorDialogActivity.this.finish();
          }
        });
    // Back and outside taps cannot close the dialog, so the activity is finished only through the
    // button.
    builder.setCancelable(false);
    return builder.create();
  }

}
