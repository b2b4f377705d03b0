/*
 * Shows a fixed dialog saying no subscription is available in this marketplace, with a single OK
 * button built by BauhausDialogBuilder.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class MarketplaceUnsupportedDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        BauhausDialogBuilder builder = new BauhausDialogBuilder(context);

        builder.setTitle(getString(R.string.dmusic_no_subscription_in_marketplace_title));
        builder.setMessage(getString(R.string.dmusic_no_subscription_in_marketplace_body));
        // No listener is passed, so tapping OK runs no code defined here.
        builder.setNegativeButton(R.string.dmusic_button_ok, null);
        return builder.create();
    }
}
