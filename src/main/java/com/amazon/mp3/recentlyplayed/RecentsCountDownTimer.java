/*
 * Shared countdown timer that, when it finishes, saves the collection at previousContentUri to the
 * recently played list and requests a library sync. getInstance creates the one instance on its
 * first call. The countdown lasts 30 seconds with a tick interval of the same length, and onTick
 * does nothing, so onFinish does all the work on a background thread.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.util.CountDownTimer;
import com.amazon.mp3.util.Log;
import com.amazon.music.curate.skyfire.Curate;

import java.util.concurrent.TimeUnit;

/**
 * A timer that, once 30 seconds of playback have passed, saves the
 * currently playing collection so it will display in the recently played list.
 */
public class RecentsCountDownTimer extends CountDownTimer {
    private static final String TAG = RecentsCountDownTimer.class.getSimpleName();
    private static RecentsCountDownTimer sInstance;
    private static long MILLIS_IN_FUTURE = TimeUnit.SECONDS.toMillis(30);
    private static long COUNTDOWN_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    private Uri previousContentUri;
    private final Context mContext;

    private RecentsCountDownTimer(final Context context) {
        super(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL);

        mContext = context;
    }

    /**
     * Synchronized so concurrent first calls still create a single instance; the context from that
     * first call is kept for all later uses.
     */
    public static synchronized RecentsCountDownTimer getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new RecentsCountDownTimer(context);
        }

        return sInstance;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        //do nothing
    }

    @Override
    public void onFinish() {
        Log.debug(TAG, "RecentsTimer has finished waiting for 30 seconds of playback");
        // AsyncTask.execute runs the manager call and the sync request off the calling thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RecentlyPlayedManager.getInstance(mContext).saveCurrentlyPlayingCollection(previousContentUri);
                    Curate.requestLibrarySync();
                } catch (IllegalArgumentException e) {
                    Log.error(TAG, "PreviousContentUri is invalid URI: " + previousContentUri + "\n " + e);
                }
            }
        });
    }
}
