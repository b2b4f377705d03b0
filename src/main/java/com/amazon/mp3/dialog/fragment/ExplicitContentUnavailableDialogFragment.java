package com.amazon.mp3.dialog.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.dialog.ExplicitFilterDialogBuilder;
import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.util.ConnectivityUtil;

/**
 * This Dialog can be used for both Video and Audio explicit content unavailable situations.
 * Optionally, if the user is able to toggle the explicit filter themselves, a button represented
 * by the Explicit Button can be displayed.
 */
public class ExplicitContentUnavailableDialogFragment extends DialogFragment {
    public static final String TAG = ExplicitContentUnavailableDialogFragment.class.getSimpleName();

    public enum ExplicitContentType {
        VIDEO,
        AUDIO
    }

    public static ExplicitContentUnavailableDialogFragment newInstance(
            final ExplicitContentType explicitContentType) {
        final ExplicitContentUnavailableDialogFragment fragment
                = new ExplicitContentUnavailableDialogFragment();

        final Bundle bundle = new Bundle();
        // Stored in the arguments, unlike the item names in the other dialogs, so the type
        // survives recreation of the fragment.
        bundle.putSerializable("explicitContentType", explicitContentType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Context context = getContext();
        // Missing arguments give a null type, which is passed to build as is.
        final ExplicitContentType explicitContentType
                = (ExplicitContentType) (getArguments() != null
                ? getArguments().getSerializable("explicitContentType") : null);

        // The button which allows the user to toggle the filter.
        // It is only shown when the explicit language filter capability is enabled.
        final boolean showFilterButton = AmazonApplication
                .getCapabilities().isExplicitLanguageFilterEnabled();

        // Back and outside touches do not close the dialog; the user has to use a button.
        setCancelable(false);

        return ExplicitFilterDialogBuilder.builder(context)
                .withExplicitFilterEnabled(showFilterButton)
                .withContentUnavailable()
                .withPositiveButtonOnClickListener(getPositiveButtonOnClickListener())
                .build(explicitContentType);
    }

    /**
     * The context is read when the button is clicked, not when the dialog is built.
     */
    private DialogInterface.OnClickListener getPositiveButtonOnClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                final Context context = getContext();

                // The filter is toggled only when the connectivity check passes; otherwise the
                // setting is left unchanged.
                if (ConnectivityUtil.checkConnectivityAndShowDialog(context)) {
                    final ExplicitLanguageManager explicitLanguageManager
                            = new ExplicitLanguageManager(context);
                    explicitLanguageManager.toggleExplicitFilterSetting();
                }
            }
        };
    }

}
