/*
 * Base for store screens that keeps a saved Intent across recreation and shows a network error
 * dialog no more often than a throttle window allows. showConnectionErrorDialog posts a runnable
 * delayed by the time left in the window. If the fragment is not paused, the runnable records the
 * show time and opens the dialog with this fragment as its handler. Retry does nothing here for
 * subclasses to replace, while cancelling the dialog finishes the host activity.
 */
package com.amazon.mp3.store.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.fragment.BaseFragment;
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver;
import com.amazon.mp3.store.dialog.NetworkErrorDialog;
import com.amazon.mp3.util.UniqueCodeUtil;

public class StoreBaseFragment extends BaseFragment implements NetworkErrorDialog.INetworkErrorDialogHandler,
        OverflowMenuReceiver {
    protected static final int CONNECTION_ERROR_DIALOG_ID = UniqueCodeUtil.nextUniqueCode();

    public static final Uri CONTENT_URI = Uri.parse("content://com.amazon.mp3.Store/store/search");

    protected ActionBarProvider mActionBarProvider;
    protected long mLastRetryTime = 0;

    private Intent mIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when nothing set the Intent before onCreate, so an Intent already held is
        // not overwritten by the saved copy.
        if (mIntent == null && savedInstanceState != null) {
            mIntent = savedInstanceState.getParcelable("com.amazon.mp3.library.EXTRA_INTENT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.amazon.mp3.library.EXTRA_INTENT", mIntent);
    }

    @Override
    public void setActionBarProvider(ActionBarProvider provider) {
        mActionBarProvider = provider;
    }

    @Override
    public void onRetryConnection() {
        // Override in subclasses to implement retry behavior
    }

    @Override
    public void onConnectionErrorDialogCancel() {
        getActivity().finish();
    }

    protected void showConnectionErrorDialog() {
        // Example: with the default 10000 ms window and a dialog shown 4000 ms ago, the post waits
        // 6000 ms; when the last show is older than the window, or mLastRetryTime is still 0, the
        // delay is negative and the Handler runs it without waiting.
        long elapsed = System.currentTimeMillis() - mLastRetryTime;
        mHandler.postDelayed(mShowConnectionErrorDialogRunnable, getRetryThrottleDuration() - elapsed);
    }

    protected long getRetryThrottleDuration() {
        // 10 seconds
        return 10 * 1000;
    }

    private Runnable mShowConnectionErrorDialogRunnable = new Runnable() {
        public void run() {
            if (!isPaused()) {
                // Stamped only when the dialog is actually shown, so a run skipped while paused
                // does not restart the window.
                mLastRetryTime = System.currentTimeMillis();
                BaseActivity activity = (BaseActivity) getActivity();
                showDialog(CONNECTION_ERROR_DIALOG_ID, NetworkErrorDialog.create(activity, StoreBaseFragment.this));
            }
        }
    };
}
