package com.amazon.music.inappmessaging.external;

import android.content.DialogInterface;

/**
 * The host of an in-app message dialog, told when the dialog shows and when the customer closes
 * it.
 */
public interface DynamicMessageDialogFragmentListener {

    void onShow(DialogInterface dialog);

    /** The customer dismissed the dialog. */
    void onDismissClickEvent(DialogInterface dialog);

    /**
     * The customer chose the dialog's negative button; by default this is handled as a dismissal.
     */
    default void onNegativeButtonClicked(DialogInterface dialog) {
        onDismissClickEvent(dialog);
    }
}
