/*
 * Holds one request id, set to a random string on construction and replaced whenever newRequestId
 * is called. Equality, hash and text form all use the current id.
 */
package com.amazon.alexa.voice.superbowl;

import com.amazon.alexa.voice.core.internal.util.RandomString;

/**
 * A simple class to define a dialog state holding the request id
 * for requests in a dialog interaction.
 */
public final class Dialog {

    /**
     * volatile so getRequestId sees the latest id without taking the lock.
     */
    private volatile String requestId;

    public Dialog() {
        requestId = RandomString.string();
    }

    public String newRequestId() {
        synchronized (this) {
            requestId = RandomString.string();
        }
        // The field is read again after leaving the lock, so under concurrent calls it may return
        // an id set by another thread.
        return requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Dialog dialog = (Dialog) o;

        // Equality follows the current id, so two dialogs stop being equal once either calls
        // newRequestId.
        return (requestId != null ? requestId.equals(dialog.requestId) : dialog.requestId == null);
    }

    @Override
    public int hashCode() {
        return requestId != null ? requestId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Dialog{" +
                "requestId='" + requestId + '\'' +
                '}';
    }
}
