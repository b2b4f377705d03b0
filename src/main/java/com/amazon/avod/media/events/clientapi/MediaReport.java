/*
 * Packs one app instance's serialized events and a timestamp into an immutable batch; the
 * constructor throws NullPointerException for a null id or list.
 */
package com.amazon.avod.media.events.clientapi;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * A batch of media events of one app instance, each already a json payload, sent together.
 */
public class MediaReport {
    private final String mAppInstanceId;
    private final long mTimestamp;
    private final ImmutableList<String> mEvents;

    public MediaReport(@Nonnull final String appInstanceId, final long timestamp, @Nonnull final List<String> events) {
        mAppInstanceId = Preconditions.checkNotNull(appInstanceId, "appInstanceId");
        mTimestamp = timestamp;
        // The list is copied, so the caller may reuse or change its own list after building the
        // report; a null entry makes the copy throw.
        mEvents = ImmutableList.copyOf(Preconditions.checkNotNull(events, "events"));
    }

    @Nonnull
    public String getAppInstanceId() {
        return mAppInstanceId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Nonnull
    public List<String> getEvents() {
        return mEvents;
    }
}
