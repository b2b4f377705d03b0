/*
 * Holds the context, title and message for an error dialog and shows the dialog that a subclass
 * supplies through getDialog, but only when that dialog is not already on screen.
 */
package com.amazon.mp3.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class AbstractButtonErrorDialog {
    protected final Context mContext;
    protected final String mTitle;
    protected final String mMessage;

    protected AbstractButtonErrorDialog(Context context, String title, String message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    /**
     * Calling show again while the dialog is visible does nothing.
     */
    public void show() {
        Dialog dialog = getDialog();
        if (!isShowing(dialog)) {
            dialog.show();
        }
    }

    private static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    protected abstract Dialog getDialog();
}
