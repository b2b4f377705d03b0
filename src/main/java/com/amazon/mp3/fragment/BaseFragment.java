package com.amazon.mp3.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.service.job.JobSessionFragment;
import com.amazon.mp3.util.Log;

/**
 * Keeps an activation flag derived from the user-visible hint while resumed and cleared on pause.
 * Subclasses get onActivated and onDeactivated only on transitions.
 */
public class BaseFragment extends JobSessionFragment
{
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Bound to the looper of the thread that constructs the fragment; every pending post is
     * dropped in onDestroy.
     */
    protected Handler mHandler = new Handler();

    // Backing variables for internal state.
    private boolean mViewCreated = false;
    private boolean mDestroyed = false;
    private boolean mActivated = false;
    private Context mContext;

    public BaseFragment() {
        super();
        // Uses the application context, so receivers registered through this fragment outlive its
        // activity and must be unregistered explicitly.
        mContext = AmazonApplication.getContext();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up internal state.
        mViewCreated = false;
        mDestroyed = false;
        mActivated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setActivated(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivated(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, the hint is only stored; onResume applies it later.
        if (mViewCreated) {
            setActivated(isVisibleToUser);
        }
    }

    /**
     * Called when the hidden state of the fragment changes.
     *
     * @param hidden True iff the fragment is hidden.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Activation is recomputed from the visible hint; the same value as before triggers no
        // callback.
        setActivated(getUserVisibleHint());
    }

    /**
     * Can be called to determine the current activation state of the Fragment.
     *
     * @return True iff the fragment is currently activated.
     */
    public boolean isActivated() {
        return mActivated;
    }

    /**
     * Callbacks fire only on a change, so repeated calls with the same value do nothing.
     */
    private void setActivated(final boolean active) {
        // Preserve the current activation state.
        final boolean previous = mActivated;
        mActivated = active;

        // Forward callbacks as necessary based on state transitions.
        if (active && !previous) {
            onActivated();
        } else if (!active && previous) {
            onDeactivated();
        }
    }

    /**
     * Internal utilities.
     */

    protected boolean isDestroyed() {
        return mDestroyed;
    }

    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mContext.registerReceiver(receiver, filter);
    }

    protected void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            mContext.unregisterReceiver(receiver);
        } catch(IllegalArgumentException iae) {
            Log.debug(TAG, "failed to unregister receiver: " + receiver.getClass().toString());
        }
    }

    protected Context getApplication() {
        return mContext;
    }

    protected ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    /**
     * The host activity must be a BaseActivity, otherwise the cast throws ClassCastException.
     */
    protected void showDialog(int id, Dialog dialog) {
        ((BaseActivity)getActivity()).showFragmentDialog(id, dialog);
    }

    /**
     * Subclasses should override these methods to implement transition behaviors.
     */

    /**
     * Called when the fragment transitions to an activated state.
     */
    public void onActivated() {}

    /**
     * Called when the fragment transitions to an deactivated state.
     */
    public void onDeactivated() {}

    /**
     * Called when the parent layout gains or loses focus
     * @param hasFocus True iff the layout now has focus
     */
    public void onWindowFocusChanged(boolean hasFocus) {}

    /**
     * Return true to consume the back key; FragmentTabActivity then skips its default back
     * handling.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A fragment must override this method in order to stop the search dialog from opening.
     *
     * @return boolean has the event been handled and is no longer interesting to others.
     */
    public boolean onSearchRequested() {
        return false;
    }
}
