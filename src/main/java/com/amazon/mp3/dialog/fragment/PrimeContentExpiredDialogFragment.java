/*
 * Builds a dialog about expired Prime content. Its message and positive action depend on
 * connectivity at creation time: when online, the action starts a sync and shows a toast; when
 * offline, it opens the wireless settings screen. Both cases share the same title.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;

public class PrimeContentExpiredDialogFragment extends DialogFragment {
    public static final String TAG = PrimeContentExpiredDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Context context = getActivity();
        BauhausDialogBuilder builder = new BauhausDialogBuilder(context);

        builder.setTitle(context.getString(R.string.dmusic_prime_content_expiration_dialog_title));

        // Connectivity is checked once when the dialog is built; the buttons do not change if the
        // connection changes while it is open.
        if (ConnectivityUtil.hasAnyInternetConnection()) {
            builder.setMessage(context.getString(R.string.dmusic_prime_content_expiration_dialog_message));
            builder.setPositiveButton(R.string.dmusic_setting_resync_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the context captured at creation to start the sync.
                    SyncService.startSync(context, 128);

                    // The toast is shown right after the sync call returns, using getActivity() at
                    // click time rather than the captured context.
                    BauhausToastUtils.showTextToast(getActivity(), R.string.dmusic_setting_resync_toast, 0);
                }
            });
        } else {
            builder.setMessage(context.getString(R.string.dmusic_prime_content_expiration_dialog_message_no_connection));
            builder.setPositiveButton(R.string.dmusic_prime_content_expiration_dialog_positive_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the user to system wireless settings so they can restore a connection
                    // before trying again.
                    getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        return builder.create();
    }

}
