/*
 * Broadcast receiver that starts automatic downloads after a library sync event. It runs the work
 * on a background executor rather than on the receiver's thread. setComponentEnabled turns the
 * manifest component on or off, so the app can stop receiving these broadcasts entirely.
 */
package com.amazon.mp3.download.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AutoDownloadPurchaseReceiver extends BroadcastReceiver {
    /**
     * Allows at most one worker thread, which idles out after a minute. With a SynchronousQueue, a
     * submit made while a download is still running is rejected with RejectedExecutionException.
     */
    ExecutorService mExecutor = new ThreadPoolExecutor(
            0, 1, 1, TimeUnit.MINUTES, new SynchronousQueue<Runnable>());

    public static void setComponentEnabled(final Context context, final boolean enabled) {
        PackageManager pm = context.getPackageManager();
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        pm.setComponentEnabledSetting(new ComponentName(context, AutoDownloadPurchaseReceiver.class),
                state,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        int eventType = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_EVENT_TYPE", 0);
        int syncTypes = intent.getIntExtra("com.amazon.mp3.library.service.sync.EXTRA_SYNC_FLAGS", 0);
        // Only event type 5 with the flag value 2 set triggers a download of tracks purchased on
        // or after the stored last date. Example: flags 6 include 2, and flags 5 do not.
        if (eventType == 5
                && (syncTypes & 2) != 0) {
            mExecutor.submit(new AutoDownloadThread(context,
                    AutoDownloadThread.DownloadRestrictionCriteria.AFTER_OR_EQUAL_LAST_DATE, false));
        }
    }
}
