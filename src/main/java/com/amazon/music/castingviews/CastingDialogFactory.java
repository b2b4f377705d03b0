package com.amazon.music.castingviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs shown from the casting device list.
 */
public final class CastingDialogFactory {

    private CastingDialogFactory() {
    }

    /**
     * Asks whether to play this app's queue on a device that is already playing (positive button)
     * or to control what it plays (negative button); both go to the listener.
     */
    public static AlertDialog createRemoteControlDialog(final Context context, final String deviceName,
            final DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.casting_remote_control_dialog_text, deviceName))
                .setPositiveButton(R.string.casting_remote_control_dialog_positive_text, listener)
                .setNegativeButton(R.string.casting_remote_control_dialog_negative_text, listener)
                .create();
    }

    /**
     * Tells the user to disconnect from the device being cast to before choosing another.
     */
    public static AlertDialog createDisconnectDeviceFirstDialog(final Context context, final String deviceName) {
        return new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.casting_disconnect_first, deviceName))
                .setPositiveButton(R.string.dmusic_ok_button_title, null)
                .create();
    }
}
