package com.amazon.avod.playback.renderer;

import com.google.common.base.Preconditions;

/**
 * A plain stand-in for the player's video renderer: this build decodes and renders nothing, so it
 * only keeps whether it is paused or disposed, and has no debugging information.
 */
public class VideoRenderer {
    private boolean mIsPaused;
    private boolean mIsDisposed;

    public synchronized void pause() {
        mIsPaused = true;
    }

    /** Drops the samples queued for rendering (none here). */
    public synchronized void flush() {
        Preconditions.checkState(!mIsDisposed, "The renderer is disposed");
    }

    /**
     * @param retainReusableComponents keep the parts a next playback can reuse (e.g. codecs)
     */
    public synchronized void dispose(final boolean retainReusableComponents) {
        mIsDisposed = true;
    }

    public synchronized boolean isPaused() {
        return mIsPaused;
    }

    /** @return the renderer's debugging information; empty when it has none */
    public String getRendererDebugInfo() {
        return "";
    }
}
