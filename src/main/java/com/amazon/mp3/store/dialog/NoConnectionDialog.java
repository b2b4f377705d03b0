/*
 * DialogFragment showing a no-connection message with either a Retry or an OK button, reporting
 * every outcome to one OnDismissListener. newInstance stores the retry choice in the fragment
 * arguments, and onCreateDialog reads it back and builds the dialog. show keeps the same instance
 * from being added twice, and onDismiss clears that guard. Retry checks connectivity. While still
 * offline it shows a fresh retry dialog through the FragmentManager remembered by show and passes
 * on the same listener. Once online it notifies the listener.
 */
package com.amazon.mp3.store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ResourceUtil;

public class NoConnectionDialog extends DialogFragment
{

    private FragmentManager fragmentManager;
    private Context mContext;
    private Dialog mDialog;
    /**
     * True from show until onDismiss; it blocks a second add of this instance while it is
     * displayed.
     */
    private boolean mIsDialogShowing = false;
    private DialogInterface.OnDismissListener mListener;
    private boolean withRetry;

    public static NoConnectionDialog newInstance(final boolean withRetry) {
        final NoConnectionDialog noConnectionDialog = new NoConnectionDialog();
        final Bundle arguments = new Bundle();
        arguments.putBoolean("withRetry", withRetry);
        noConnectionDialog.setArguments(arguments);
        return noConnectionDialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        this.mContext = this.getActivity();
        // Requires the fragment to have been created through newInstance; otherwise getArguments()
        // has no retry flag to read.
        this.withRetry = this.getArguments().getBoolean("withRetry");
        return this.mDialog = this.build();
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        // Repeat calls while shown are ignored, so the stored manager and tag stay those of the
        // first call.
        if (!this.mIsDialogShowing) {
            this.fragmentManager = fragmentManager;
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Any fragment already under this tag is removed in the same transaction, so only one
            // no-connection dialog exists per tag.
            final Fragment existing = this.fragmentManager.findFragmentByTag(tag);
            if (existing != null) {
                transaction.remove(existing);
            }
            this.mIsDialogShowing = true;
            transaction.add(this, tag);
            // Allowing state loss lets the dialog be shown even after the host's state has been
            // saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        this.mIsDialogShowing = false;
        super.onDismiss(dialogInterface);
    }

    public void setListener(final DialogInterface.OnDismissListener listener) {
        this.mListener = listener;
    }

    public boolean isShowing() {
        return this.mIsDialogShowing;
    }

    private Dialog build() {
        final BauhausDialogBuilder builder = new BauhausDialogBuilder(mContext);
        builder.setOnCancelListener(mOnCancelListener);
        builder.setTitle(R.string.dmusic_no_connection_title);
        builder.setMessage(ResourceUtil.getNoConnectionStringId());
        if (withRetry) {
            builder.setPositiveButton(R.string.dmusic_button_retry, mOnRetryClickListener);
        } else {
            builder.setPositiveButton(R.string.dmusic_button_ok, mOnClickListener);
        }
        return builder.create();
    }

    /**
     * Relies on fragmentManager having been set by this class's show; the new dialog reuses the
     * fixed tag "NoConnectionDialog" and replaces any fragment already under it.
     */
    private void onRetryConnection(final DialogInterface dialogInterface) {
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            final NoConnectionDialog retryDialog = NoConnectionDialog.newInstance(true);
            retryDialog.setListener(this.mListener);
            retryDialog.show(this.fragmentManager, "NoConnectionDialog");
        } else if (this.mListener != null) {
            this.mListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Cancel and OK both report a plain dismissal to the listener, the same signal Retry sends
     * once a connection exists.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            if (NoConnectionDialog.this.mListener != null) {
                NoConnectionDialog.this.mListener.onDismiss(dialog);
            }
        }
    };
    private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (NoConnectionDialog.this.mListener != null) {
                NoConnectionDialog.this.mListener.onDismiss(dialog);
            }
        }
    };
    private DialogInterface.OnClickListener mOnRetryClickListener = new DialogInterface.OnClickListener() {
        public void onClick(final DialogInterface dialogInterface, final int which) {
            NoConnectionDialog.this.onRetryConnection(dialogInterface);
        }
    };
}
