package com.amazon.mp3.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.ResourceUtil;

/**
 * Creates a non-cancelable low-storage alert with a fixed title and an OK button, choosing the
 * message string from the requested constant.
 */
public enum StorageDialog {
    LOW_STORAGE_WARNING,
    LOW_STORAGE_ERROR;

    public static Dialog create(Context context, final DialogInterface.OnClickListener listener,
            StorageDialog dialog) {
        int messageID = getMessageID(dialog);
        // A -1 id makes create return null instead of a dialog, so callers must check the result.
        if (messageID == -1) {
            return null;
        }

        return createUsingStockAndroid(context, R.string.dmusic_lowspace_error_title,
                messageID, false, listener);
    }

    private static int getMessageID(StorageDialog dialog) {
        // A null dialog argument throws a NullPointerException here. Otherwise each constant maps
        // to a string id fetched from ResourceUtil.
        if (dialog.equals(LOW_STORAGE_WARNING)) {
            return ResourceUtil.getLowspaceWarningMessageStringId();
        }
        else if (dialog.equals(LOW_STORAGE_ERROR)) {
            return ResourceUtil.getLowspaceErrorMessageStringId();
        }

        return -1;
    }

    private static Dialog createUsingStockAndroid(Context context, int titleID, int messageID,
            boolean isCancelable, final DialogInterface.OnClickListener listener) {
        // Uses the platform AlertDialog.Builder directly; the single neutral button runs the
        // caller's listener, which may be null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleID);
        builder.setMessage(messageID);
        builder.setCancelable(isCancelable);
        builder.setNeutralButton(R.string.dmusic_button_ok, listener);
        return builder.create();
    }
}
