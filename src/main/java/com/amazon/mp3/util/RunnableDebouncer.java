package com.amazon.mp3.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs a Runnable after a specified delay. If the same Runnable is posted again
 * before the delay has elapsed then the Runnable is not executed again. If the
 * new post uses a different delay, the Runnable is re-posted with that delay.
 */
public class RunnableDebouncer {

    /**
     * A Runnable which removes itself from the debounce mapping before
     * proceeding to run the wrapped Runnable.
     */
    private class RunnableWrapper implements Runnable {

        /**
         * The caller's runnable, which is also the key in both maps. run() removes the pending
         * entry by this key. It is held only while posted, so the cache key can clear afterwards.
         */
        private Runnable mRunnable;

        public RunnableWrapper(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public void run() {
            // Remove the mapping from debounceMap before running the next
            // runnable
            Runnable runnable = mRunnable;
            mRunnable = null;
            mDebounceMap.remove(runnable);
            runnable.run();
        }
    }

    private static class WrapperDelayTimePair {
        private final RunnableWrapper mRunnableWrapper;
        private long mDelay;

        public WrapperDelayTimePair(RunnableWrapper wrapper, long delay) {
            mRunnableWrapper = wrapper;
            mDelay = delay;
        }

        public RunnableWrapper getRunnableWrapper() {
            return mRunnableWrapper;
        }

        public long getDelay() {
            return mDelay;
        }

        public void setDelay(long delay) {
            mDelay = delay;
        }
    }

    private final Handler mHandler;
    /**
     * A map from Runnable to the wrapper we previously posted. We can use a
     * traditional HashMap here since we aggressively free resources upon
     * completion of each Runnable
     */
    private final Map<Runnable, WrapperDelayTimePair> mDebounceMap;
    /**
     * Weak keys let one wrapper be reused for the same runnable across posts. The entry drops once
     * the caller no longer holds the runnable.
     */
    private final WeakHashMap<Runnable, WrapperDelayTimePair> mRunnableCache;

    public RunnableDebouncer(Handler handler) {
        mHandler = handler;
        mDebounceMap = new HashMap<Runnable, WrapperDelayTimePair>();
        mRunnableCache = new WeakHashMap<Runnable, WrapperDelayTimePair>();
    }

    public void remove(Runnable runnable) {
        // Does nothing if the runnable is not pending, for example after it has already run.
        WrapperDelayTimePair wrapperDelayPair = mDebounceMap.remove(runnable);
        if (wrapperDelayPair != null) {
            mHandler.removeCallbacks(wrapperDelayPair.getRunnableWrapper());
            wrapperDelayPair.getRunnableWrapper().mRunnable = null;
        }
    }

    /**
     * Posts the runnable to the handler queue for immediate execution.
     * @param runnable The Runnable to run.
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * Posts the runnable to the handler queue with the specified delay. If the
     * same runnable was posted with a different delay and has not yet executed,
     * it will be removed from the queue and posted again with the new delay.
     * @param runnable The runnable to post
     * @param delayInMs the delay in milliseconds
     */
    public void postDelayed(Runnable runnable, long delayInMs) {
        // A repeat post with the same delay while the first is still queued does nothing. The
        // original timer keeps running and is not pushed later.
        WrapperDelayTimePair wrapperDelayPair = mDebounceMap.get(runnable);
        if (wrapperDelayPair == null) {
            postNewRunnable(runnable, delayInMs);
        } else if (wrapperDelayPair.getDelay() != delayInMs) {
            // We've already posted this runnable, but are changing the delay
            // so we must remove it and re-post it
            mHandler.removeCallbacks(wrapperDelayPair.getRunnableWrapper());
            // The new delay counts from now, not from the first post. A 500 ms post changed to 200
            // ms after 400 ms fires 600 ms after the first post.
            postNewRunnable(runnable, delayInMs);
        }
    }

    private void postNewRunnable(Runnable runnable, long delayInMs) {
        // The same cached wrapper instance is posted each time, so later removeCallbacks calls
        // match what is actually queued.
        WrapperDelayTimePair runnableWrapperPair =
            getCachedRunnableDelayPair(runnable, delayInMs);
        runnableWrapperPair.getRunnableWrapper().mRunnable = runnable;
        mDebounceMap.put(runnable, runnableWrapperPair);
        mHandler.postDelayed(runnableWrapperPair.getRunnableWrapper(),
                delayInMs);
    }

    private WrapperDelayTimePair getCachedRunnableDelayPair(Runnable runnable,
            long delayInMs) {
        WrapperDelayTimePair wrapperDelayPair =
            mRunnableCache.get(runnable);
        if (wrapperDelayPair == null) {
            wrapperDelayPair =
                new WrapperDelayTimePair(new RunnableWrapper(runnable),
                                         delayInMs);
            mRunnableCache.put(runnable, wrapperDelayPair);
        } else {
            // The pair is shared with mDebounceMap, so this also updates the delay seen by the
            // next duplicate check.
            wrapperDelayPair.setDelay(delayInMs);
        }

        return wrapperDelayPair;
    }

}
