package com.amazon.mp3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.amazon.mp3.util.BauhausDialogBuilder;

/**
 * Builds its single-button dialog once, at construction, from the base class's title and message
 * and the given button, and hands that same instance to show.
 */
public class OneButtonErrorDialog extends AbstractButtonErrorDialog {
    private final Dialog mDialog;
    private final ErrorDialogButton mPositiveButton;

    // manage the cancel event, tie it to the 'x/no' button
    private final DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        // Cancelling calls the positive button's listener with BUTTON_NEGATIVE, so the listener
        // can tell a cancel from a click by checking which.
        public void onCancel(DialogInterface dialog) {
            mPositiveButton.getOnClickListener().onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
        }
    };

    public OneButtonErrorDialog(Context context, String title, String message, ErrorDialogButton positiveButton) {
        super(context, title, message);
        mPositiveButton = positiveButton;
        // mPositiveButton must be assigned before this call because build reads it.
        // mOnCancelListener is already set, since field initializers run before the constructor
        // body.
        mDialog = build();
    }

    @Override
    protected Dialog getDialog() {
        return mDialog;
    }

    private Dialog build() {
        BauhausDialogBuilder builder = new BauhausDialogBuilder(mContext);
        builder.setOnCancelListener(mOnCancelListener);
        builder.setTitle(mTitle);
        builder.setMessage(mMessage);
        builder.setPositiveButton(mPositiveButton.getTitle(), mPositiveButton.getOnClickListener());
        return builder.create();
    }
}
