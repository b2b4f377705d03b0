/*
 * Shows a connection error dialog inside an activity and hands the user's choice back as the
 * activity result. Retry gives RESULT_RETRY, while cancel, dismiss and back give RESULT_CANCELED.
 * onCreate reads the launch extra that picks the store dialog or the main dialog. onPostCreate
 * then shows that dialog through reshow, unless saved state says it is already visible. mVisible
 * is shared by hide, reshow and the saved state, and each handler sets the result before
 * finishing.
 */
package com.amazon.mp3.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.service.job.JobSessionActivity;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.UniqueCodeUtil;

/**
 * Dialog activity that displays the network error dialog for the Amazon MP3 application.
 */
public class NetworkErrorDialogActivity extends JobSessionActivity
                                        implements NetworkErrorDialog.INetworkErrorDialogHandler
{
    /** The result code when the user chooses to retry. */
    public static final int RESULT_RETRY = UniqueCodeUtil.nextUniqueCode();

    /**
     * Intent extra to request that the store connection error dialog is shown
     * instead of the main connection error dialog.
     */
    public static final String EXTRA_SHOW_STORE_NETWORK_ERROR_DIALOG =
            NetworkErrorDialogActivity.class.getName() + ".EXTRA_SHOW_STORE_NETWORK_ERROR_DIALOG";

    /**
     * onCreateDialog builds the dialogs by these ids, and hide must remove the same id that reshow
     * showed; both pick it through mShouldLaunchStoreDialog.
     */
    private static final int MAIN_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();
    private static final int STORE_NETWORK_ERROR_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();

    /**
     * True from reshow until hide. It is saved with the instance so a recreated activity skips
     * reshow, since the platform restores dialogs shown with showDialog.
     */
    private boolean mVisible = false;
    private boolean mShouldLaunchStoreDialog;

    /**
     * The new-task flag lets callers that hold only an application or service context start this
     * activity.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, NetworkErrorDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Unknown ids fall through to the superclass.
        if (id == STORE_NETWORK_ERROR_DIALOG_ID) {
            return NetworkErrorDialog.createStoreDialog(this, this);
        } else if (id == MAIN_DIALOG_ID) {
            return NetworkErrorDialog.create(this, this);
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_dialog_activity);

        // Read on each create; an intent without the extra gets the main dialog.
        mShouldLaunchStoreDialog =
                getIntent().getBooleanExtra(EXTRA_SHOW_STORE_NETWORK_ERROR_DIALOG, false);

        // Test for saved instance
        mVisible = savedInstanceState != null &&
                savedInstanceState.getBoolean("com.amazon.mp3.activity.EXTRA_DIALOG_VISIBLE", false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        DialogUtil.hackAroundOtterDialogActivityBug(this);

        if (!mVisible) {
            reshow();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("com.amazon.mp3.activity.EXTRA_DIALOG_VISIBLE", mVisible);
    }

    /**
     * Does nothing when no dialog is shown. removeDialog drops the dialog rather than just
     * dismissing it, so the next showDialog builds a fresh one through onCreateDialog.
     */
    protected void hide() {
        if (mVisible) {
            if (mShouldLaunchStoreDialog) {
                removeDialog(STORE_NETWORK_ERROR_DIALOG_ID);
            } else {
                removeDialog(MAIN_DIALOG_ID);
            }
            mVisible = false;
        }
    }
    
    private void reshow() {
        // Clearing any shown dialog first keeps two copies of the dialog from stacking.
        hide();

        if (mShouldLaunchStoreDialog) {
            showDialog(STORE_NETWORK_ERROR_DIALOG_ID);
        } else {
            showDialog(MAIN_DIALOG_ID);
        }

        mVisible = true;
    }

    /**
     * Cancel, dismiss and back all end with RESULT_CANCELED; only onRetryConnection gives
     * RESULT_RETRY.
     */
    @Override
    public void onConnectionErrorDialogCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDialogDismiss() {
        setResult(RESULT_CANCELED);
        finish();
    }
    
    @Override 
    public void onRetryConnection() {
        setResult(RESULT_RETRY);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /*
     * Disable search
     */
    @Override
    public boolean onSearchRequested() {
        // Returning false keeps the search UI from opening over the dialog.
        return false;
    }
}
