/*
 * Builds a two-button alert about background restrictions. The positive button logs and opens the
 * system App Info screen for this app's own package, where the user can lift them, and the
 * negative button only closes the dialog.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.dialog.AccessibilityFocusDialogBuilder;
import com.amazon.mp3.util.Log;

/**
 * Dialog that lets the user open the app's settings page to turn background restrictions off.
 */
public class BackgroundRestrictionsDialogFragment extends DialogFragment {
    public static final String TAG = BackgroundRestrictionsDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Captured once and reused later inside the click listener.
        final Context context = getContext();

        final AlertDialog.Builder builder = new AccessibilityFocusDialogBuilder(context);
        builder.setTitle(R.string.dmusic_background_restrictions_title);
        builder.setMessage(R.string.dmusic_background_restrictions_message);

        builder.setPositiveButton(R.string.dmusic_background_restrictions_turn_off,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        Log.info(TAG, "Launching App Info to assist in turning the battery "
                                + "restrictions off.");
                        // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: URI naming the app;
                        // it is built here from the context's own package name.
                        context.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + context.getPackageName())));
                    }
                });
        // A null listener means the button just closes the dialog.
        builder.setNegativeButton(R.string.dmusic_background_restrictions_ignore, null);
        return builder.create();
    }
}
