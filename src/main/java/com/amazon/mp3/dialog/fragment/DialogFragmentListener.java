package com.amazon.mp3.dialog.fragment;

import android.content.DialogInterface;

/**
 * Implemented by an activity that hosts an upsell dialog fragment and wants to hear when its
 * negative button is pressed.
 */
public interface DialogFragmentListener {

    void onNegativeButtonClicked(DialogInterface dialog);
}
