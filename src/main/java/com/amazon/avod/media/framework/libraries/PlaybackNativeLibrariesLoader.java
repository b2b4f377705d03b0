package com.amazon.avod.media.framework.libraries;

import com.amazon.avod.util.DLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tells whether playback's native libraries (the media parser) have been set up; users wait for it.
 */
public class PlaybackNativeLibrariesLoader {
    private static final long WAIT_TIMEOUT_SECONDS = 30;

    private final CountDownLatch mInitialized = new CountDownLatch(1);

    /** Marks the libraries as set up and releases the waiting users. */
    public void onInitialized() {
        mInitialized.countDown();
    }

    /**
     * Blocks until the libraries are set up or the wait times out.
     *
     * @return whether they are set up
     */
    public boolean waitForInitialization() {
        try {
            if (mInitialized.await(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return true;
            }
            DLog.warnf("Playback native libraries not initialized after %d seconds", WAIT_TIMEOUT_SECONDS);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
