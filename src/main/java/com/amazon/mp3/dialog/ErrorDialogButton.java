/*
 * Pairs a button label with its click listener so that an error dialog can build a button from one
 * value; the label can be given as text or as a string resource.
 */
package com.amazon.mp3.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class ErrorDialogButton {
    /**
     * This shared listener does nothing, so a button made from text alone still returns a non-null
     * listener, which OneButtonErrorDialog calls when its dialog is cancelled.
     */
    private static final DialogInterface.OnClickListener NOOP_ONCLICK_LISTENER = new DialogInterface.OnClickListener() {
        public void onClick(final DialogInterface dialog, final int which) { }
    };

    private final String mText;
    private final DialogInterface.OnClickListener mOnClickListener;

    public ErrorDialogButton(String text) {
        this(text, NOOP_ONCLICK_LISTENER);
    }

    public ErrorDialogButton(String text, DialogInterface.OnClickListener onClickListener) {
        this.mText = text;
        this.mOnClickListener = onClickListener;
    }

    public ErrorDialogButton(Context context, int text, DialogInterface.OnClickListener onClickListener) {
        this(context.getString(text), onClickListener);
    }

    public String getTitle() {
        return mText;
    }

    public DialogInterface.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
