/*
 * Handles a NetworkErrorDialog retry by checking connectivity; when there is no connection it
 * creates and shows a new NetworkErrorDialog with itself as the handler. Each failed retry
 * therefore leads to another dialog until a connection exists. The cancel and dismiss callbacks do
 * nothing.
 */
package com.amazon.mp3.dialog.fragment;

import android.app.Dialog;
import android.content.Context;

import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.util.ConnectivityUtil;

/**
 * This class provides a default retry implementation for NetworkErrorDialog
 */
public class NetworkErrorDialogHandler implements NetworkErrorDialog.INetworkErrorDialogHandler {

    private Context mContext;
    /**
     * Holds only the most recently shown dialog; showing another replaces the reference without
     * dismissing the earlier one.
     */
    private Dialog mNetworkErrorDialog;

    public NetworkErrorDialogHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onRetryConnection() {
        boolean hasInternetConnection = ConnectivityUtil.hasAnyInternetConnection();
        // With any connection present nothing happens, and no dialog is shown.
        if (!hasInternetConnection) {
            showNetworkErrorDialog();
        }
    }

    @Override
    public void onConnectionErrorDialogCancel() {
        // Do nothing for default implementation
    }

    @Override
    public void onDialogDismiss() {
        // Do nothing for default implementation
    }

    public void showNetworkErrorDialog() {
        // Passes itself as the handler, so a retry on the new dialog comes back to
        // onRetryConnection.
        mNetworkErrorDialog = NetworkErrorDialog.create(mContext, this);
        mNetworkErrorDialog.show();
    }
}
