package com.amazon.music.metrics.mts;

/**
 * Outcome of one upload of MTS events.
 */
public interface MTSEventUploaderCallback {

    /** The events were accepted. */
    void onSuccess();

    /** The upload failed in a way that may succeed if retried; the events are kept. */
    void onError(Exception e);

    /** The upload failed in a way that retrying will not fix; the events are dropped. */
    void onUnrecoverableError(Exception e);
}
