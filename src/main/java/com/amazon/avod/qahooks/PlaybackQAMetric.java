package com.amazon.avod.qahooks;

/**
 * Values that a QA log line carries with its event.
 */
public enum PlaybackQAMetric {
    AUDIT_PING_URL
}
