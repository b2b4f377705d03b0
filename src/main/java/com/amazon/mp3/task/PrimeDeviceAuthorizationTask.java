package com.amazon.mp3.task;

import android.os.AsyncTask;

import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;

/**
 * Task to handle Prime device authorization. It wraps the {@link DeviceAuthorizationManager}.
 */
public class PrimeDeviceAuthorizationTask extends AsyncTask<Void, Void, Void>
{
    private static final String TAG = PrimeDeviceAuthorizationTask.class.getSimpleName();

    /**
     * The continuation for this task. Called after the authorize operation is done.
     */
    private final IContinuation mIContinuation;

    public PrimeDeviceAuthorizationTask(final IContinuation iContinuation) {
        mIContinuation = iContinuation;
    }

    /**
     * Callbacks run on this background thread. At most one of the three is called, and none when
     * the continuation is null.
     */
    @Override
    protected Void doInBackground(final Void ... params) {
        // Both checks must pass, or authorization is not attempted.
        if (ConnectivityUtil.hasAnyInternetConnection() && ConnectivityUtil.isAvailable()) {
            final boolean authorised = DeviceAuthorizationManager.getInstance().primeAuthorizeDevice();
            if (authorised) {

                if (mIContinuation != null) {
                    mIContinuation.doWork();
                }
            } else {
                if (mIContinuation != null) {
                    mIContinuation.doNotWork();
                }
                Log.error(TAG, "Failed to prime authorize device");
            }
        } else if (mIContinuation != null) {
            mIContinuation.onNetworkError();
        }

        return null;
    }

    /**
     * The Prime device authorization task callback.
     * Implement this continuation to take appropriate action after the
     * Prime Authorize Device operation completes.
     */
    public interface IContinuation
    {
        /**
         * Called if the Prime Authorize Device operation is successful.
         */
        public void doWork();

        /**
         * Called if the Prime Authorize Device operation is NOT successful.
         */
        public void doNotWork();

        /**
         * Called if the Prime Authorize Device operation is NOT successful because
         * of the absence of network connection.
         */
        public void onNetworkError();
    }
}
