/*
 * Pairs a queued method with its owner id and a creation timestamp. It also holds a status that
 * starts as QUEUED and is switched to PROCESSING by a queue just before its callback runs.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

class MethodEntry {
    public final Method method;
    public final String ownerId;
    private MethodStatus status = MethodStatus.QUEUED;
    private String timestamp;

    MethodEntry(final String ownerId, final Method method, final String timestamp) {
        this.ownerId = ownerId;
        this.method = method;
        this.timestamp = timestamp;
    }

    public void setStatus(final MethodStatus status) {
        this.status = status;
    }

    public enum MethodStatus {
        QUEUED,
        PROCESSING;
    }
}
