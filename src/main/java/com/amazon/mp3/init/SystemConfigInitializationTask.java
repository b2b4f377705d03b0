/*
 * Sets up SystemConfigRetriever in initialize and gives InitializationHandler an onNext action
 * that builds a SystemConfigTask and calls handleTask on the io thread that emitted.
 */
package com.amazon.mp3.init;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.amazon.mp3.config.SystemConfigRetriever;
import com.amazon.mp3.config.SystemConfigTask;
import com.amazon.mp3.util.Log;

import rx.functions.Action1;

/**
 * Initializes the system config retriever and then runs the system config task.
 */
public class SystemConfigInitializationTask implements InitializationTask {

    private static final String TAG = "SystemConfigInitializationTask";

    private final Context mContext;

    public SystemConfigInitializationTask(final Context context) {
        mContext = context;
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void initialize() {
        try {
            SystemConfigRetriever.init(mContext);
        } catch (SQLiteException e) {
            Log.error(TAG, "SystemConfigInitializationTask init failed, stacktrace: ", e);
        }
    }

    @Override
    public Action1 getOnNextAction() {
        // A new SystemConfigTask is built on every emission rather than once per task instance.
        return (Action1<Void>) unused -> new SystemConfigTask(mContext).handleTask();
    }
}
