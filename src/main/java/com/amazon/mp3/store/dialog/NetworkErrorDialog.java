/*
 * Creates a no-connection Dialog whose three exits report to an INetworkErrorDialogHandler.
 * Back-cancelling only notifies the handler. The Cancel button notifies it and also finishes the
 * activity. Retry calls onRetryConnection only if the activity is not paused, so a click that
 * arrives while it is paused does nothing.
 */
package com.amazon.mp3.store.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.ResourceUtil;

public class NetworkErrorDialog
{
    public static Dialog create(final BaseActivity baseActivity, final INetworkErrorDialogHandler networkErrorDialogHandler) {
        return createUsingStockAndroid(baseActivity, networkErrorDialogHandler);
    }
    
    private static Dialog createUsingStockAndroid(final BaseActivity baseActivity, final INetworkErrorDialogHandler networkErrorDialogHandler) {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(baseActivity).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Unlike the Cancel button, this path leaves the activity running.
            public void onCancel(final DialogInterface dialogInterface) {
                networkErrorDialogHandler.onConnectionErrorDialogCancel();
            }
        }).setTitle(R.string.dmusic_no_connection_title).setMessage(ResourceUtil.getNoConnectionStringId()).setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int which) {
                networkErrorDialogHandler.onConnectionErrorDialogCancel();
                baseActivity.finish();
            }
        });
        builder.setPositiveButton(R.string.dmusic_button_retry, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int which) {
                // Skips the retry when the activity is paused, so the handler is only asked to
                // reconnect while the activity is not paused.
                if (!baseActivity.isPaused()) {
                    networkErrorDialogHandler.onRetryConnection();
                }
            }
        });
        return builder.create();
    }
    
    public interface INetworkErrorDialogHandler
    {
        void onConnectionErrorDialogCancel();
        
        void onRetryConnection();
    }
}
