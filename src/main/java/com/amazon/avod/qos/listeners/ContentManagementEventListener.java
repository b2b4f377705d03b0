package com.amazon.avod.qos.listeners;

import android.content.Context;

import com.amazon.avod.media.framework.event.EventDispatcher;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Listens to a content session's events and reports them to the session's content and smooth
 * streaming QOS reporters. Bound to one session at a time; its handlers for the session's
 * content events are registered on the session's dispatcher.
 */
public class ContentManagementEventListener {
    private final Context mContext;
    private EventDispatcher mEventDispatcher;
    private PlaybackEventReporter mContentReporter;
    private PlaybackEventReporter mSmoothStreamingReporter;

    public ContentManagementEventListener(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }

    /**
     * Starts listening to {@code eventDispatcher} (after releasing an earlier binding).
     */
    public synchronized void bind(@Nonnull final EventDispatcher eventDispatcher,
                                  @Nonnull final PlaybackEventReporter contentReporter,
                                  @Nonnull final PlaybackEventReporter smoothStreamingReporter) {
        release();
        mContentReporter = Preconditions.checkNotNull(contentReporter, "contentReporter");
        mSmoothStreamingReporter = Preconditions.checkNotNull(smoothStreamingReporter, "smoothStreamingReporter");
        mEventDispatcher = Preconditions.checkNotNull(eventDispatcher, "eventDispatcher");
        mEventDispatcher.registerEventBusHandler(this);
    }

    public synchronized void release() {
        if (mEventDispatcher != null) {
            mEventDispatcher.unregisterEventBusHandler(this);
        }
        mEventDispatcher = null;
        mContentReporter = null;
        mSmoothStreamingReporter = null;
    }
}
