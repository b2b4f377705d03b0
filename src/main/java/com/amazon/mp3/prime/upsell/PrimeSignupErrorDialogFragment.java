/*
 * Error dialog shown when Prime signup fails. Its title and message carry the Prime branding. Its
 * only button, OK, optionally opens music home and then always finishes the host activity.
 */
package com.amazon.mp3.prime.upsell;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.util.BauhausDialogBuilder;

public class PrimeSignupErrorDialogFragment extends DialogFragment {

    public static PrimeSignupErrorDialogFragment newInstance(boolean startLibraryHomeOnDismiss) {
        PrimeSignupErrorDialogFragment fragment = new PrimeSignupErrorDialogFragment();

        Bundle args = new Bundle();
        // Passed through the arguments bundle so the choice survives the fragment being recreated.
        args.putBoolean("startLibraryHomeOnDismiss", startLibraryHomeOnDismiss);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();

        BauhausDialogBuilder builder = new BauhausDialogBuilder(context);
        String primeBranding = Branding.getPrimeBranding(context);
        builder.setTitle(context.getString(R.string.dmusic_prime_signup_error_dialog_title, primeBranding));
        builder.setMessage(context.getString(R.string.dmusic_prime_signup_error_dialog_description, primeBranding));
        // The only way out is the OK button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dmusic_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle args = getArguments();
                // Defaults to true when the key is missing, so music home starts unless false was
                // passed explicitly.
                if (args.getBoolean("startLibraryHomeOnDismiss", true)) {
                    startActivity(MusicHomeActivity.getStartIntent(getActivity()));
                }
                // Closes the hosting activity whether or not home was started.
                getActivity().finish();
            }
        });

        return builder.create();
    }
}
