/*
 * Stores delivery type and audio language and pushes each as a Playback reporting tag to the
 * currently bound QOS reporter, on the executor. The setters tag the bound reporter at once, and
 * bind re-sends both stored values to the new reporter, so values set before binding still reach
 * it. Every public method synchronizes on the listener, so bind, release and the setters never
 * interleave.
 */
package com.amazon.avod.qos;

import android.content.Context;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.qos.metadata.DeliveryType;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Listens to a playback's events and reports them to its QOS playback reporter, tagged with the
 * delivery type and audio language of the content (set before or after binding). Bound to one
 * playback at a time; reports are made on the executor.
 */
public class PlaybackEventListener {
    private static final String TAG_TYPE = "Playback";

    private final ExecutorService mExecutor;
    private final Context mContext;
    private PlaybackEventTransport mTransport;
    private PlaybackEventReporter mReporter;
    private DeliveryType mDeliveryType;
    private String mAudioLanguage;

    public PlaybackEventListener(@Nonnull final ExecutorService executor, @Nonnull final Context context) {
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mContext = Preconditions.checkNotNull(context, "context");
    }

    public synchronized void setDeliveryType(@Nonnull final DeliveryType deliveryType) {
        mDeliveryType = Preconditions.checkNotNull(deliveryType, "deliveryType");
        tag("deliveryType", deliveryType.name());
    }

    public synchronized void setAudioLanguage(@Nullable final String audioLanguage) {
        mAudioLanguage = audioLanguage;
        tag("audioLanguage", audioLanguage);
    }

    public synchronized void bind(@Nonnull final PlaybackEventTransport transport,
                                  @Nonnull final PlaybackEventReporter reporter) {
        // Unbinds any earlier transport first, so the listener is never registered on two
        // transports at once.
        release();
        mReporter = Preconditions.checkNotNull(reporter, "reporter");
        mTransport = Preconditions.checkNotNull(transport, "transport");
        mTransport.registerEventBusHandler(this);
        // The delivery type is null until setDeliveryType runs, and calling name() on it would
        // throw.
        if (mDeliveryType != null) {
            tag("deliveryType", mDeliveryType.name());
        }
        // No check is needed for the language: tag skips a null value.
        tag("audioLanguage", mAudioLanguage);
    }

    public synchronized void release() {
        if (mTransport != null) {
            mTransport.unregisterEventBusHandler(this);
        }
        mTransport = null;
        mReporter = null;
    }

    private void tag(@Nonnull final String key, @Nullable final String value) {
        // Captures the reporter in a local so that the queued task keeps the reporter bound now,
        // even if release clears the field before the task runs; while unbound the value is only
        // stored, and it waits for the next bind.
        final PlaybackEventReporter reporter = mReporter;
        if (reporter != null && value != null) {
            mExecutor.execute(() -> reporter.appendReportingTag(key, value, TAG_TYPE));
        }
    }
}
