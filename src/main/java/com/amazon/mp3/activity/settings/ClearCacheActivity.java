/*
 * Shows a progress dialog that the user cannot dismiss while ClearCacheService clears the cache,
 * and closes once the work is done. getStartIntent packs the clear flags and a shutdown choice
 * into the intent. onCreate reads them back and starts the service only if it is not already
 * running. Between onResume and onPause a receiver listens for the cache-cleared broadcast and
 * finishes the activity. If the service has already stopped by onResume, the activity finishes
 * straight away. When the shutdown extra is set, destroying the activity also kills the app
 * process.
 */
package com.amazon.mp3.activity.settings;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.events.NavigationAppEvent;

/**
 * Displays a progress dialog while the cache is being cleared.
 *
 */

public class ClearCacheActivity extends DialogActivity {
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * Clear flags read from the start intent in onCreate and passed unchanged to
     * ClearCacheService.startClearCache.
     */
    private int mFlags;
    private boolean mShutdownOnCompletion = false;
    /**
     * Counts back-key down events over this activity's whole lifetime and is never reset.
     */
    private int mBackPressCount = 0;
    private boolean mReceiverRegistered = false;

    private DialogInterface.OnKeyListener mDialogOnKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                KeyEvent event) {

            switch (keyCode) {

            case KeyEvent.KEYCODE_SEARCH:
                // Swallow the search key while this dialog is shown
                return true;

            case KeyEvent.KEYCODE_BACK:

                // Allow force back if > 10 pressed without monkeys
                if (event.getAction() == KeyEvent.ACTION_DOWN && ++mBackPressCount > 10 && !ActivityManager.isUserAMonkey()) {
                    Dialog currentDialog = (Dialog) dialog;
                    currentDialog.setCancelable(true);
                    currentDialog.cancel();
                }
                return true;
            }

            return false;
        }
    };

    private final BroadcastReceiver mCacheClearedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on the completion broadcast; this receiver is registered only between
            // onResume and onPause.
            finish();
        }
    };

    /**
     * Uses the same default flags value that onCreate falls back to when the extra is missing.
     */
    public static Intent getStartIntent(final Context context) {
        return getStartIntent(context, -108809);
    }

    public static Intent getStartIntent(final Context context, final int flags) {
        return getStartIntent(context, flags, false);
    }

    /**
     * killApp becomes the shutdown extra, which onDestroy reads to decide whether to end the
     * process.
     */
    public static Intent getStartIntent(final Context context, final int flags, final boolean killApp) {
        Intent intent = new Intent();
        intent.setClass(context, ClearCacheActivity.class);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", flags);
        intent.putExtra("com.amazon.mp3.activity.EXTRA_SHUTDOWN_ON_COMPLETION", killApp);
        return intent;
    }

    @Override
    protected Dialog createDialog () {
        AlertDialog.Builder builder = newAlertDialogBuilder();
        View customView = View.inflate(this, R.layout.common_progress_dialog, null);
        builder.setView(customView);
        // Not cancelable, so outside touches and back presses leave it up; only the key listener's
        // forced path cancels it.
        builder.setCancelable(false);
        builder.setOnKeyListener(mDialogOnKeyListener);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.dmusic_clear_cache_title);
        return builder.create();
    }

    @Override
    protected void checkClearCache () {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mFlags = getIntent().getIntExtra("com.amazon.mp3.activity.EXTRA_CLEAR_FLAGS", -108809);
        mShutdownOnCompletion = getIntent().getBooleanExtra(
            "com.amazon.mp3.activity.EXTRA_SHUTDOWN_ON_COMPLETION", false);

        // Starts the service if it's not running.
        if (!ClearCacheService.isRunning()) {
            // The isRunning guard keeps a clear that is already under way from being started
            // again, for example when the activity is recreated.
            ClearCacheService.startClearCache(this, mFlags);
        }

        NavigationAppEvent.builder("settingsMusicCache").withOrientation(ScreenUtil
                .getScreenOrientation(this))
            .publish();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        createSessionIfNecessary();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering before the isRunning check means a completion that lands between the two
        // steps is still caught by one of them.
        registerReceiver(mCacheClearedReceiver, new IntentFilter("com.amazon.mp3.ACTION_CACHE_CLEARED"));
        mReceiverRegistered = true;

        // if the service has already stopped, dismiss the dialog
        if (!ClearCacheService.isRunning()) {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The flag stops unregisterReceiver from being called for a receiver that is not
        // registered, which Android rejects with an IllegalArgumentException.
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            unregisterReceiver(mCacheClearedReceiver);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mShutdownOnCompletion) {
            // Runs on any destroy while the flag is set: setExiting is called first, then this
            // app's whole process is killed.
            AmazonApplication.setExiting();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
}
