package com.amazon.avod.qahooks;

/**
 * Playback moments that are written to the QA log for test automation to read.
 */
public enum PlaybackQAEvent {
    AUDIT_PING_SENT,
    AUDIT_PING_ERROR
}
