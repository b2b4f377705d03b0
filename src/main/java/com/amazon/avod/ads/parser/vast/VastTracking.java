/*
 * Immutable holder of one tracking entry that Beacon reads to send its event; the event type and
 * URI are required and checked at construction, and the offset may be null.
 */
package com.amazon.avod.ads.parser.vast;

import com.amazon.avod.ads.api.Offset;
import com.google.common.base.Preconditions;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A VAST Tracking element: the event, where it fires (none: when the event happens) and its URI.
 */
public class VastTracking {
    private final VastTrackingEventType mEventType;
    private final Offset mOffset;
    private final URI mUri;

    public VastTracking(@Nonnull final VastTrackingEventType eventType, @Nullable final Offset offset, @Nonnull final URI uri) {
        // checkNotNull throws a NullPointerException naming the parameter, so a bad tracking entry
        // fails here instead of later when it is sent.
        mEventType = Preconditions.checkNotNull(eventType, "eventType");
        mOffset = offset;
        mUri = Preconditions.checkNotNull(uri, "uri");
    }

    @Nonnull
    public VastTrackingEventType getEventType() {
        return mEventType;
    }

    @Nullable
    public Offset getOffset() {
        return mOffset;
    }

    @Nonnull
    public URI getUri() {
        return mUri;
    }
}
