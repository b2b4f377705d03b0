package com.amazon.avod.events;

import com.amazon.avod.http.internal.TokenKey;

import javax.annotation.Nullable;

/**
 * The stored form of an event: what it is, whom it belongs to, its body and its processing state.
 */
public interface EventData {
    EventType getType();

    String getName();

    String getSessionId();

    Priority getPriority();

    long getTimestampMillis();

    String getTag();

    String getBody();

    int getRetryCount();

    boolean isProcessed();

    @Nullable
    TokenKey getTokenKey();

    /**
     * @return the row id of the stored event, or -1 if it was never stored.
     */
    long getId();

    void setId(long id);
}
