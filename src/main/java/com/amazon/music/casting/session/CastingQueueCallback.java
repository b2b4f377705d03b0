package com.amazon.music.casting.session;

/**
 * Receives the result of creating, updating or transferring the queue of a casting session.
 */
public interface CastingQueueCallback {
    void onQueueUpdated(CastingQueueResult result);
}
