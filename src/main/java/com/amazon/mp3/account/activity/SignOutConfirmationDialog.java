/*
 * Confirmation dialog shown before sign-out. Its message depends on whether the store capability
 * is supported and whether a fixed package is installed on the device. Confirming starts
 * AccountDeregistrationDialogActivity.
 */
package com.amazon.mp3.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;

public class SignOutConfirmationDialog extends AlertDialog {

    private final Activity mActivity;

    public SignOutConfirmationDialog(Activity parent) {
        super(parent);
        mActivity = parent;
    }

    /**
     * Builds a separate AlertDialog from the parent activity and shows that one, rather than
     * showing this instance.
     */
    @Override
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle(R.string.dmusic_sso_signout_warning_title);

        builder.setMessage(getSSOWarningMessage());

        // Cancel button
        builder.setNegativeButton(R.string.dmusic_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        // Sign out button
        builder.setPositiveButton(R.string.dmusic_sign_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountDeregistrationDialogActivity.start(mActivity);
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Picks one of four messages from two flags. Example: store unsupported and the package
     * installed gives dmusic_sso_signout_warning_message_with_appstore.
     */
    private String getSSOWarningMessage() {
        boolean isAppStoreAppInstalled = isAppStoreInstalled();

        int messageId;
        if (!AmazonApplication.getCapabilities().isStoreSupported()) {
            if (isAppStoreAppInstalled) {
                messageId = R.string.dmusic_sso_signout_warning_message_with_appstore;
            } else {
                messageId = R.string.dmusic_sso_signout_warning_message;
            }
        } else {
            if (isAppStoreAppInstalled) {
                messageId = R.string.dmusic_sso_signout_with_store_warning_message_with_appstore;
            } else {
                messageId = R.string.dmusic_sso_signout_with_store_warning_message;
            }
        }
        return mActivity.getResources().getString(messageId);
    }

    private boolean isAppStoreInstalled() {
        boolean isAppStoreInstalled = false;

        final PackageManager packageManager = mActivity.getPackageManager();
        // getPackageInfo throws NameNotFoundException when the package is absent. That exception
        // alone decides the result; the returned info is not used.
        try {
            packageManager.getPackageInfo("com.amazon.venezia", PackageManager.GET_ACTIVITIES);
            isAppStoreInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppStoreInstalled = false;
        }
        return isAppStoreInstalled;
    }
}
