/*
 * Debug helper dialogs for an activity: one shows a URL with a button to copy it to the clipboard,
 * the other shows a connection error message. The error dialog is kept to one at a time through a
 * static flag that is set when it appears and cleared when it is confirmed, cancelled or its
 * window detaches.
 */
package com.amazon.mp3.store.html5.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.View;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.DevModeCapabilities;

final class DebugDialogs {

    private static final DevModeCapabilities sDevModeCapabilities
            = AmazonApplication.getDevModeCapabilities();

    // For a one dialog at a time policy
    private static boolean sConnectionErrorDialogVisible = false;

    /**
     * Close has no listener, so it only dismisses; copy places the raw url string on the clipboard
     * through the older text-only clipboard service and then dismisses.
     */
    public static void showUrlDialog(final Activity context, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(url);
        builder.setPositiveButton("close", null);
        builder.setNegativeButton("copy", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager cm =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public static void showDebugModeConnectionErrorDialog(final Activity context) {
        // While an earlier error dialog is still up, further calls do nothing rather than stack
        // dialogs.
        if (sConnectionErrorDialogVisible) {
            return;
        }

        String title = context.getString(R.string.dmusic_connection_dialog_title);
        String message = context.getString(R.string.dmusic_connection_dialog_message);
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        sConnectionErrorDialogVisible = false;
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dlg) {
                        sConnectionErrorDialogVisible = false;
                    }
                })
                .show();
        // The flag is taken from isShowing rather than set to true, so a dialog that failed to
        // appear does not block all later calls.
        sConnectionErrorDialogVisible = dialog.isShowing();
        if (sConnectionErrorDialogVisible) {
            // The window also goes away without either callback when the activity is destroyed.
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // Clearing here as well as in the button and cancel callbacks does no
                            // harm, since each only writes false.
                            sConnectionErrorDialogVisible = false;
                        }
                    });
        }
    }

}
