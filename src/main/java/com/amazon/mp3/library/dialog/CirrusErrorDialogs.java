/*
 * Ties error reporting to the lifecycle of a BaseActivity. onResume shows any pending BlueMoon
 * exception dialog, starts StreamingNotAuthorizedActivity if it was triggered, registers a
 * receiver for the streaming-not-authorized broadcast and checks the CirrusExceptions detection
 * flags. onPause dismisses the BlueMoon dialog and unregisters the receiver, so the two calls must
 * come in pairs. Each detection flag is cleared before its dialog is shown, and the dialog's
 * buttons remove it by the same fragment dialog id it was shown under.
 */
package com.amazon.mp3.library.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.library.activity.LibraryBaseActivity;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.playback.activity.StreamingNotAuthorizedActivity;

/**
 * Class to hold some of the Cirrus error dialogs
 */
public class CirrusErrorDialogs {

    /**
     * Owning activity: it registers the receiver, shows and removes the fragment dialogs, and
     * launches the follow-up view intents.
     */
    private final BaseActivity mActivity;
    
    /**
     * Listener for whether streaming not authorized has been set
     */
    private BroadcastReceiver mStreamingNotAuthorizedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Runs on each broadcast while registered; whether an activity actually opens is left
            // to startIfTriggered.
            StreamingNotAuthorizedActivity.startIfTriggered(mActivity);
        }
    };

    /**
     * Constructor
     * @param activity
     */
    public CirrusErrorDialogs(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Shows a dialog if a device registration or invalid payment method error
     * has been detected.
     */
    public void checkForErrorsAndShowDialogIfNecessary() {
        // Only library and home screens act on the flags; elsewhere the flags stay set until one
        // of these screens checks them.
        if (mActivity instanceof LibraryBaseActivity
                || mActivity instanceof MusicHomeActivity) {

            // At most one dialog per call, with device registration taking priority over invalid
            // payment; the home-changed flag is tested but neither cleared nor acted on.
            if (CirrusExceptions.DeviceRegistrationException.hasBeenDetected()) {
                // Clearing the flag before showing keeps the next resume from showing the same
                // dialog again.
                CirrusExceptions.DeviceRegistrationException.setDetected(false);
                // The id 30031 must match the one both buttons in createDeviceRegistrationDialog
                // pass to removeFragmentDialog.
                mActivity.showFragmentDialog(
                    30031,
                    createDeviceRegistrationDialog()
                );
            } else if (CirrusExceptions.InvalidPaymentMethodException.hasBeenDetected()) {
                CirrusExceptions.InvalidPaymentMethodException.setDetected(false);
                mActivity.showFragmentDialog(
                    30030,
                    createInvalidPaymentMethodDialog()
                );
            } else if (CirrusExceptions.CloudPlayerHomeChangedException.hasBeenDetected()) {
                // Do nothing.
            }
        }
    }

    public void onResume() {
        BlueMoonExceptionsUtil.displayBlueMoonExceptionDialog(mActivity);
        
        // Checked directly because the receiver is not registered while paused, so a broadcast
        // sent then is never received.
        StreamingNotAuthorizedActivity.startIfTriggered(mActivity);
        mActivity.registerReceiver(
                mStreamingNotAuthorizedReceiver,
                new IntentFilter("com.amazon.mp3.playback.service.ACTION_STREAMING_NOT_AUTHORIZED"));
        
        checkForErrorsAndShowDialogIfNecessary();
    }

    public void onPause() {
        BlueMoonExceptionsUtil.dismissBlueMoonExceptionDialog(mActivity);
        // Must follow a matching onResume, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mActivity.unregisterReceiver(mStreamingNotAuthorizedReceiver);
    }
    
    private Dialog createDeviceRegistrationDialog() {
        Dialog dialog = new AlertDialog.Builder(mActivity)
        .setTitle(R.string.dmusic_cirrus_error_device_registration_title)
        .setMessage(R.string.dmusic_device_registration_exception_message)
        .setPositiveButton(
            R.string.dmusic_cirrus_error_device_registration_button_label,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int i) {
                    mActivity.removeFragmentDialog(30031);
                    // Target is read from config under device_registration_exception_uri, with the
                    // literal passed as the default.
                    Uri uri = Uri.parse(
                        ConfigUtil.getString(
                            "device_registration_exception_uri",
                            "https://www.store.example/cloudplayer"
                        )
                    );
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        ).setNegativeButton(
            mActivity.getString(R.string.dmusic_button_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only removes the dialog and leaves the already cleared flag as it is.
                    mActivity.removeFragmentDialog(30031);
                }
            }
        ).create();

        return dialog;
    }

    /**
    * Creates the dialog that asks the user to set their payment method.
    * @return
    */
    private Dialog createInvalidPaymentMethodDialog() {
        Dialog dialog = new AlertDialog.Builder(mActivity)
        .setTitle(R.string.dmusic_cirrus_error_invalid_payment_method_title)
        .setMessage(R.string.dmusic_invalid_payment_method_exception_message)
        .setPositiveButton(
            R.string.dmusic_cirrus_error_invalid_payment_method_button_label,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialogInterface, final int i) {
                    mActivity.removeFragmentDialog(30030);
                    // Target is read from config under invalid_payment_method_exception_uri, with
                    // the literal passed as the default.
                    Uri uri = Uri.parse(
                        ConfigUtil.getString(
                            "invalid_payment_method_exception_uri",
                            "https://www.store.example/gp/dmusic/store/addCreditCard"
                        )
                    );
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        ).setNegativeButton(
            mActivity.getString(R.string.dmusic_button_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses 30030, the id the payment dialog was shown under.
                    mActivity.removeFragmentDialog(30030);
                }
            }
        ).create();
        
        return dialog;
    }

}
