/*
 * Serves as the common base for library activities. onCreate reads a source id and a
 * save-on-resume flag from the launching intent; that source id later decides whether a
 * cache-cleared broadcast or a media unmount finishes the activity. Two broadcast receivers are
 * registered in onCreate and unregistered in onDestroy. Only one progress dialog is kept at a
 * time. It starts non-cancelable, can be shown after a delay, and becomes cancelable 10 seconds
 * after it is shown. It is dismissed on pause, shown again on resume and restored across
 * recreation through the saved instance state. Every resume also records the library as the last
 * viewed screen.
 */
package com.amazon.mp3.library.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.util.DialogUtil;
import com.amazon.mp3.util.Log;

import java.util.HashSet;

public abstract class LibraryBaseActivity extends BaseActivity {
    private static final String TAG = "LibraryBaseActivity";
    private static final IntentFilter GENERAL_ACTION_FILTER = new IntentFilter();
    private static final IntentFilter MEDIA_ACTION_FILTER = new IntentFilter();
    private static final HashSet<String> VALID_REMEMBERED_SOURCE_IDS = new HashSet<>();
    /**
     * Created when the activity is constructed, so the runnables posted to it run on that thread's
     * looper.
     */
    protected Handler mHandler = new Handler();
    /**
     * Non-null means a dialog has been requested, whether or not it is visible yet.
     * showProgressDialog does nothing while this is set, and only hideProgressDialog clears it.
     */
    private ProgressDialog mProgressDialog = null;
    private String mProgressMessage = null;
    private String mSourceId = null;
    private boolean mSaveSourceOnResume;
    /**
     * Runs the delayed show. If the activity is paused at that moment it does nothing, and
     * onResume shows the still-held dialog instead.
     */
    private Runnable mShowProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (LibraryBaseActivity.this.isPaused()) {
                return;
            }
            if (LibraryBaseActivity.this.mProgressDialog != null) {
                LibraryBaseActivity.this.mProgressDialog.show();
                LibraryBaseActivity.this.mHandler.postDelayed(LibraryBaseActivity.this.mAllowProgressCancelRunnable, 10000L);
            }
        }
    };
    private Runnable mAllowProgressCancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (LibraryBaseActivity.this.mProgressDialog != null) {
                LibraryBaseActivity.this.mProgressDialog.setCancelable(true);
            }
        }
    };
    private BroadcastReceiver mGeneralBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes only when three things hold: the action is cache-cleared, the subclass
            // agrees through finishOnCirrusDatabaseCleared, and the clear-flags extra has bit 8
            // set. For example, flags 12 (8|4) finish the activity, while 4 does not.
            if (intent.getAction().equals("com.amazon.mp3.ACTION_CACHE_CLEARED") && LibraryBaseActivity.this.finishOnCirrusDatabaseCleared() && (intent.getIntExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", -108809) & 8) != 0) {
                LibraryBaseActivity.this.finish();
            }
        }
    };
    private BroadcastReceiver mMediaActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
                LibraryBaseActivity.this.onMediaMounted(intent.getData());
            } else if (action.equals("android.intent.action.MEDIA_UNMOUNTED")) {
                LibraryBaseActivity.this.onMediaUnmounted(intent.getData());
            }
        }
    };

    /**
     * Hook with an empty default; subclasses override it to react to storage being mounted.
     */
    protected void onMediaMounted(Uri mountPoint) {
    }

    static {
        VALID_REMEMBERED_SOURCE_IDS.add("cirrus");
        VALID_REMEMBERED_SOURCE_IDS.add("cirrus-local");
        GENERAL_ACTION_FILTER.addAction("com.amazon.mp3.ACTION_CACHE_CLEARED");
        MEDIA_ACTION_FILTER.addAction("android.intent.action.MEDIA_UNMOUNTED");
        MEDIA_ACTION_FILTER.addAction("android.intent.action.MEDIA_MOUNTED");
        // Because of the "file" data scheme, mount and unmount broadcasts match only when their
        // data is a file: URI.
        MEDIA_ACTION_FILTER.addDataScheme("file");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setVolumeControlStream(3);
        super.onCreate(savedInstanceState);
        // These registrations must stay paired with the unregisterReceiver calls in onDestroy.
        // Unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(this.mGeneralBroadcastReceiver, GENERAL_ACTION_FILTER);
        registerReceiver(this.mMediaActionReceiver, MEDIA_ACTION_FILTER);
        // May be null when the extra is absent. Every comparison on it calls equals on the string
        // constant, so a null id just fails the comparison.
        this.mSourceId = getIntent().getStringExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        // Defaults to true, so last-viewed prefs are saved unless the launcher opts out.
        this.mSaveSourceOnResume = getIntent().getBooleanExtra("com.amazon.mp3.library.EXTRA_SAVE_SOURCE_ON_RESUME_ID", true);
    }

    public static boolean isValidLibrarySource(String sourceId) {
        // Only the two source ids added in the static block count as valid; null returns false.
        return VALID_REMEMBERED_SOURCE_IDS.contains(sourceId);
    }

    protected String getSourceId() {
        return this.mSourceId;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.mGeneralBroadcastReceiver);
        unregisterReceiver(this.mMediaActionReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.mProgressDialog != null) {
            // The dialog is dismissed but its reference is kept, so onResume can show it again.
            this.mProgressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        storeLastViewedPrefs();
        super.onResume();
        if (this.mProgressDialog != null) {
            this.mProgressDialog.show();
            // Removing the pending callback first means the cancel timer restarts a full 10
            // seconds after the re-show, with no duplicate posts.
            this.mHandler.removeCallbacks(this.mAllowProgressCancelRunnable);
            this.mHandler.postDelayed(this.mAllowProgressCancelRunnable, 10000L);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only whether a dialog was requested and its message; the dialog object itself is
        // rebuilt on restore.
        boolean showDialog = this.mProgressDialog != null;
        outState.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_PROGRESS_DIALOG", showDialog);
        outState.putString("com.amazon.mp3.library.EXTRA_PROGRESS_DIALOG_MESSAGE", this.mProgressMessage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        if (state != null) {
            this.mProgressMessage = state.getString("com.amazon.mp3.library.EXTRA_PROGRESS_DIALOG_MESSAGE");
            boolean showDialog = state.getBoolean("com.amazon.mp3.library.EXTRA_SHOW_PROGRESS_DIALOG", false);
            if (showDialog) {
                // Rebuilt with the saved message only; onResume, which runs after restore, shows
                // it.
                this.mProgressDialog = new ProgressDialog(this);
                this.mProgressDialog.setMessage(this.mProgressMessage);
            }
        }
    }

    protected void onMediaUnmounted(Uri mountPoint) {
        // Only the "cirrus-local" source finishes on unmount, whatever mount point the broadcast
        // names.
        if ("cirrus-local".equals(getSourceId())) {
            finish();
        }
    }

    protected boolean finishOnCirrusDatabaseCleared() {
        // Finishes only top-level activities (those with no parent) whose source is "cirrus".
        return "cirrus".equals(getSourceId()) && getParent() == null;
    }

    protected void showProgressDialog(int messageId, int showAfter) {
        // A message id of 0 means an empty message rather than a resource lookup.
        String message = messageId != 0 ? getString(messageId) : "";
        showProgressDialog(message, showAfter);
    }

    protected void showProgressDialog(String message, int showAfter) {
        // A second call while a dialog exists is ignored, even with a different message.
        if (this.mProgressDialog != null) {
            return;
        }
        this.mProgressMessage = message;
        this.mProgressDialog = new ProgressDialog(this);
        this.mProgressDialog.setMessage(this.mProgressMessage);
        this.mProgressDialog.setCancelable(false);
        DialogUtil.installDefaultKeyListener(this.mProgressDialog);
        // showAfter is a delay in milliseconds. A positive value defers the show; 0 or less shows
        // at once unless the activity is finishing.
        if (showAfter > 0) {
            this.mHandler.removeCallbacks(this.mShowProgressRunnable);
            this.mHandler.postDelayed(this.mShowProgressRunnable, showAfter);
        } else if (!isFinishing()) {
            this.mProgressDialog.show();
            this.mHandler.postDelayed(this.mAllowProgressCancelRunnable, 10000L);
        } else {
            Log.warning(TAG, "Progress dialog is not shown because the activity is finishing.");
        }
    }

    protected void hideProgressDialog() {
        // Both pending runnables are cancelled before dismissing, so a deferred show or a
        // cancel-enable cannot fire after hiding.
        this.mHandler.removeCallbacks(this.mShowProgressRunnable);
        this.mHandler.removeCallbacks(this.mAllowProgressCancelRunnable);
        if (this.mProgressDialog != null) {
            this.mProgressDialog.dismiss();
            this.mProgressDialog = null;
        }
    }

    @Override
    public boolean shouldDisplayBluemoonExceptions() {
        return "cirrus".equals(this.mSourceId);
    }

    private void storeLastViewedPrefs() {
        // Skipped when the launching intent turned saving off. A valid source is stored with the
        // LIBRARY screen; any other id stores LIBRARY without a source.
        if (!this.mSaveSourceOnResume) {
            return;
        }
        String mediaProviderSourceId = getSourceId();
        if (isValidLibrarySource(mediaProviderSourceId)) {
            LastViewedScreenUtil.LastViewedSource lastViewedSource = LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(mediaProviderSourceId);
            LastViewedScreenUtil.setLastViewed(this, LastViewedScreenUtil.LastViewedScreen.LIBRARY, lastViewedSource);
        } else {
            LastViewedScreenUtil.setLastViewed(this, LastViewedScreenUtil.LastViewedScreen.LIBRARY);
        }
    }
}
