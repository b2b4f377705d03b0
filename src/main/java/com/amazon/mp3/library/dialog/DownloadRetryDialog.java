/*
 * Builds a download-failed dialog whose message comes from DownloadErrorConverter for the given
 * ErrorReason, with Cancel and Retry buttons that call the matching RetryListener method.
 */
package com.amazon.mp3.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.helper.DownloadErrorConverter;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.music.downloads.ErrorReason;

public class DownloadRetryDialog {

    public interface RetryListener {
        
        void cancel();
        
        void retry();
        
    }

    /**
     * The callback must not be null, since each button calls it without a check.
     */
    public static Dialog create(final Context context, final ErrorReason errorReason, final RetryListener callback) {
        return new BauhausDialogBuilder(context)
            .setTitle(R.string.dmusic_download_failed)
            .setMessage(DownloadErrorConverter.toMessage(context, errorReason))
            .setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Only the Cancel button reaches cancel().
                    callback.cancel();
                }
            })
            .setPositiveButton(R.string.dmusic_button_retry, new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Only the Retry button reaches retry().
                    callback.retry();
                }
            })
            .create();
    }
    
}
