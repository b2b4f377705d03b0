package com.amazon.avod.playbackclient.presentation;

/**
 * Keeps presentations prepared ahead of playback; each cached presentation tells it when its
 * preparation has ended, and whoever waits for that is woken.
 */
public class PresentationCache {
    private final Object mMutex = new Object();
    private int mFinishedPreparations;

    /** Called by a cached presentation once it is prepared or has failed. */
    public void onPresentationPreparedOrErrored() {
        synchronized (mMutex) {
            mFinishedPreparations++;
            mMutex.notifyAll();
        }
    }

    /**
     * Waits until a preparation ends after this call, or the time runs out.
     *
     * @return whether one ended
     */
    public boolean awaitPreparation(final long timeoutMillis) throws InterruptedException {
        synchronized (mMutex) {
            final int finished = mFinishedPreparations;
            final long deadline = System.currentTimeMillis() + timeoutMillis;
            long remaining = timeoutMillis;
            while (mFinishedPreparations == finished && remaining > 0) {
                mMutex.wait(remaining);
                remaining = deadline - System.currentTimeMillis();
            }
            return mFinishedPreparations != finished;
        }
    }
}
