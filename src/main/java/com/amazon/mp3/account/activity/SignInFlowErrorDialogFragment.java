/*
 * Shows a sign-in error dialog for a string resource id passed in through fragment arguments, so
 * the id survives when the framework recreates the fragment. Both buttons hand control to the
 * hosting activity, which must be a SignInFlowActivity because getActivity() is cast to that type.
 */
package com.amazon.mp3.account.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.mp3.util.Log;

public class SignInFlowErrorDialogFragment extends DialogFragment {

    public static final String TAG = SignInFlowErrorDialogFragment.class.getSimpleName();
    private static final String ERROR_MESSAGE_ID = "error_message_id";
    private int errorMessageId;

    /**
     * Factory method for safely creating SignInFlowErrorDialogFragment.
     *
     * @param messageId used in for dialog
     * @return an instance of a SignInFlowErrorDialogFragment
     */
    public static SignInFlowErrorDialogFragment newInstance(final int messageId) {
        // The id goes into an arguments Bundle rather than a constructor, because the framework
        // recreates fragments through the no-argument constructor and restores only their
        // arguments.
        final SignInFlowErrorDialogFragment fragment = new SignInFlowErrorDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ERROR_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read from the arguments on each creation, so a recreated dialog shows the same message.
        errorMessageId = getArguments().getInt(ERROR_MESSAGE_ID);

        String msg = getResources().getString(errorMessageId);
        Log.error(TAG, "Displaying error dialog with message: \"%s\"", msg);

        BauhausDialogBuilder dialog = new BauhausDialogBuilder(getActivity());

        final String title = getString(R.string.dmusic_sso_error_dialog_title);

        dialog.setTitle(title);
        dialog.setMessage(errorMessageId);

        // OK ends the flow through the host's cancel-and-finish handler.
        dialog.setPositiveButton(R.string.dmusic_button_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ((SignInFlowActivity)getActivity()).onErrorDialogClickOk();
                    }
                });

        dialog.setNegativeButton(getString(R.string.dmusic_button_send_report),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Reports the error with the dialog title here, then calls the host's
                        // send-report handler, which also cancels and finishes.
                        EmailUtil.reportError(getActivity().getApplicationContext(), title);
                        ((SignInFlowActivity)getActivity()).onErrorDialogClickSendEmailReport();
                    }
                });

        return dialog.create();
    }

}
