package com.amazon.mp3.activity.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;

import java.util.HashMap;

//
// This class keeps track of activities so there is only a single instance of
// any given activity class in the most recent task.
//
public class SingleInstanceMonitor {

    private static final String TAG = SingleInstanceMonitor.class.getSimpleName();
    private static final String ACTION_NEW_INSTANCE_STARTED = "com.amazon.mp3.ACTION_NEW_INSTANCE_STARTED";
    private static final String EXTRA_INSTANCE_TYPE = "com.amazon.mp3.activity.EXTRA_INSTANCE_TYPE";
    private static final String EXTRA_INSTANCE_ID = "com.amazon.mp3.activity.EXTRA_INSTANCE_ID";
    private static final IntentFilter INTENT_FILTER = new IntentFilter(ACTION_NEW_INSTANCE_STARTED);

    /**
     * Static map, per process, keyed by activity class name. It holds the id of the most recently
     * started instance of each class.
     */
    private static HashMap<String, Integer> sLastInstanceIdMap = new HashMap<>();

    private String mInstanceType;
    private int mInstanceId;
    private Activity mActivity;

    private BroadcastReceiver mInstanceStartedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Ignore broadcasted intents that don't match our instance type.
            if (! mInstanceType.equals(intent.getStringExtra(EXTRA_INSTANCE_TYPE))) {
                return;
            }

            // If some other instance sent the message, finish the current activity.
            if (intent.getIntExtra(EXTRA_INSTANCE_ID, -1) != mInstanceId && ! mActivity.isFinishing()) {
                Log.info(TAG, "Finishing instance: %s (%d)", mInstanceType, mInstanceId);
                mActivity.finish();
            }
        }
    };

    public SingleInstanceMonitor(final Activity activity) {
        mInstanceId = UniqueCodeUtil.nextUniqueCode();
        mInstanceType = activity.getClass().getName();
        mActivity = activity;
    }

    public void onCreate(final Bundle state) {
        // Registered from creation to destruction, so an instance that is stopped but not
        // destroyed still gets the finish request.
        mActivity.registerReceiver(mInstanceStartedReceiver, INTENT_FILTER);
    }

    public void onDestroy() {
        mActivity.unregisterReceiver(mInstanceStartedReceiver);
    }

    public void onStart() {
        // Find last instance of the same class and broadcast a message to finish it.
        Integer id = sLastInstanceIdMap.get(mInstanceType);

        if (id == null) {
            sLastInstanceIdMap.put(mInstanceType, mInstanceId);
        } else if (mInstanceId != id) {
            sLastInstanceIdMap.put(mInstanceType, mInstanceId);
            Intent intent = new Intent(ACTION_NEW_INSTANCE_STARTED);
            intent.putExtra(EXTRA_INSTANCE_TYPE, mInstanceType);
            intent.putExtra(EXTRA_INSTANCE_ID, mInstanceId);
            mActivity.sendBroadcast(intent);
        }        
    }
}
