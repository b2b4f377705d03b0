/*
 * Dialog fragment that offers choices when account information is missing. The positive button
 * acknowledges the dialog. The negative button either opens the standalone experience or signs
 * out, depending on a platform capability. Each click reports to the hosting activity, which must
 * implement the listener, and then dismisses the dialog.
 */
package com.amazon.mp3.account.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;

/**
 * DialogFragment that displays Account information missing to prompt customer to log back in
 */
public class AccountSetUpDialogFragment extends DialogFragment {

    /**
     * This is set in onAttach from the host context, and the click handlers assume it is non-null.
     */
    private AccountSetUpDialogListener mListener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AccountSetUpDialogFragment);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_account_set_up, container, false);
        view.findViewById(R.id.account_set_up_dialog_positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mListener.onAcknowledgeDialog();
                dismiss();
            }
        });
        final Button negativeButton = (Button) view.findViewById(R.id.account_set_up_dialog_negative_button);
        // When standalone use is supported, the negative button is relabelled and routes to the
        // offline experience instead of sign-out. Otherwise it keeps the label from its layout.
        if (AmazonApplication.getCapabilities().isStandaloneExperienceSupported(getActivity())) {
            negativeButton.setText(R.string.dmusic_account_set_up_dialog_stand_alone_experience_button);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mListener.onGoToStandAloneExperience();
                    dismiss();
                }
            });
        } else {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mListener.onSignOut();
                    dismiss();
                }
            });
        }

        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The cast fails fast at attach time, giving a clearer message than a failure on a
            // later click would.
            mListener = (AccountSetUpDialogListener) context;
        } catch (final ClassCastException castException) {
            throw new ClassCastException
                    (context.toString() + " must implement AccountSetUpDialogListener");
        }
    }
}
