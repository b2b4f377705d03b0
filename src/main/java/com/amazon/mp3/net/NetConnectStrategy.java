/*
 * Blocks a calling thread in getConnection until the device reports a usable internet connection,
 * then returns null. It registers a connectivity-change broadcast receiver and waits on a shared
 * lock object. Each broadcast may log its intent extras and, when both connectivity checks pass,
 * wakes every thread waiting on that lock. Woken threads recheck both conditions before leaving,
 * and the receiver is unregistered afterwards.
 */
package com.amazon.mp3.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.task.ConnectStrategy;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;

public class NetConnectStrategy implements ConnectStrategy {

    String mTAG = getClass().getSimpleName();
    boolean mReceiverIsRegistered = false;
    /**
     * Lock shared by the threads waiting in getConnection and the receiver's notifyAll call.
     */
    final Object mLockObject = new Object();
    private String mPreviousNetworkLog;

    private void logNetworkStateChange(final Intent intent) {
        if (intent != null && intent.getExtras() != null &&  intent.getExtras().size() != 0) {
            BaseBundle bundle = intent.getExtras();

            final StringBuilder stringBuilder = new StringBuilder();
            for (String key : bundle.keySet()) {
                stringBuilder.append(String.format("%s: %s; ", key, bundle.get(key)));
            }


            String networkInfoAsString = stringBuilder.toString();
            // Text identical to the last logged broadcast is skipped, so repeated broadcasts do
            // not flood the log.
            if (!networkInfoAsString.equals(mPreviousNetworkLog)) {
                Log.info(mTAG, networkInfoAsString);
                mPreviousNetworkLog = networkInfoAsString;
            }

        }
    }

    private BroadcastReceiver mOnNetStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            logNetworkStateChange(intent);

            // Waiters are notified only when both checks pass against the receiver's context.
            if (ConnectivityUtil.hasAnyInternetConnection(context)
                    && ConnectivityUtil.hasValidInternetConnection(context)) {

                synchronized (mLockObject) {
                    mLockObject.notifyAll();
                }
            }
        }
    };

    public void registerReceiver() {

        // getConnection calls this on every entry, so the flag keeps the receiver from being
        // registered more than once.
        if (!mReceiverIsRegistered) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            AmazonApplication.getContext().registerReceiver(mOnNetStateChangedReceiver, intentFilter);
            mReceiverIsRegistered = true;
        }
    }

    public void unregisterReceiver() {
        if (mReceiverIsRegistered) {

            mReceiverIsRegistered = false;
            AmazonApplication.getContext().unregisterReceiver(mOnNetStateChangedReceiver);
        }
    }

    @Override
    public Object getConnection() {

        registerReceiver();

        synchronized (mLockObject) {
            // Conditions are rechecked after every wake-up, so a spurious wake-up or an early
            // notification sends the thread back to waiting.
            while (!ConnectivityUtil.hasAnyInternetConnection() || !ConnectivityUtil.hasValidInternetConnection()) {
                Log.info(mTAG, "No valid Net connection - Task will wait until Net is available");
                // An interrupt is swallowed and the loop keeps waiting until connectivity returns.
                try {
                    mLockObject.wait();
                    Log.info(mTAG, "Net State Changed - Blocked Net Tasks may be released");

                } catch (InterruptedException e) { /* NOP */ }
            }
        }

        unregisterReceiver();
        return null;
    }
}
