/*
 * Builds "no connection" dialogs that pass the user's choice to an INetworkErrorDialogHandler.
 * create offers Cancel and Retry, and sends both a cancel and the Cancel button to the same
 * handler method. It also keeps a static flag, read through isShowing, that tells whether such a
 * dialog is up. createStoreDialog offers a store-specific dismiss button and Retry, reports
 * dismissal through onDialogDismiss, and leaves the flag alone.
 */
package com.amazon.mp3.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.ResourceUtil;

public class NetworkErrorDialog {
    /**
     * Static, so one flag covers every dialog made by create; it is set when create builds a
     * dialog and cleared when that dialog is dismissed.
     */
    private static boolean sIsShowing = false;

    /**
     * Receives the user's choice; create uses the cancel and retry methods, and createStoreDialog
     * uses the dismiss and retry methods.
     */
    public interface INetworkErrorDialogHandler {

        void onDialogDismiss();

        void onConnectionErrorDialogCancel();
        void onRetryConnection();
    }

    public static boolean isShowing() {
        return sIsShowing;
    }

    public static Dialog create(final Context context,
                                final INetworkErrorDialogHandler callback) {
        BauhausDialogBuilder dialogBuilder = new BauhausDialogBuilder(context)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // A cancel, such as the back key, is handled the same as pressing the Cancel
                    // button.
                    callback.onConnectionErrorDialogCancel();
                }
            })
            .setTitle(R.string.dmusic_no_connection_title)
            .setMessage(ResourceUtil.getNoConnectionStringId())
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) {
                    // Clears the flag whenever the dialog is dismissed, whatever the cause.
                    sIsShowing = false;
                }
            })
            .setNegativeButton(R.string.dmusic_button_cancel,
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       callback.onConnectionErrorDialogCancel();
                                   }
                               })
            .setPositiveButton(R.string.dmusic_button_retry,
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       callback.onRetryConnection();
                                   }
                               });
        // The flag turns true when the dialog is built, before it is shown, so isShowing reports
        // true even if the caller never shows it.
        sIsShowing = true;
        return dialogBuilder.create();
    }

    /**
     * Unlike create, this sets no cancel listener and leaves sIsShowing unchanged, so a cancel
     * reaches no handler method.
     */
    public static Dialog createStoreDialog(final Context context,
                                           final INetworkErrorDialogHandler callback) {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(context).setTitle(R.string.dmusic_no_connection_title)
                .setMessage(ResourceUtil.getNoConnectionStringId())
                .setNegativeButton(R.string.dmusic_store_network_error_dialog_button_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onDialogDismiss();
                            }
                        });
        builder.setPositiveButton(R.string.dmusic_button_retry,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRetryConnection();
                    }
                });
        return builder.create();
    }
}
