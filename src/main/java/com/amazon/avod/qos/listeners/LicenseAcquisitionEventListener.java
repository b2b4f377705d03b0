/*
 * Turns licence acquisition start, success and failure calls into metrics and errors on the
 * licensing reporter it holds while bound. bind and release also register the listener on a
 * dispatcher and unregister it. Every method synchronizes on the listener, so a report never sees
 * a half-done bind.
 */
package com.amazon.avod.qos.listeners;

import com.amazon.avod.drm.event.LicenseAcquisitionEventReporter;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.event.EventDispatcher;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.qos.reporter.PlaybackEventReporter;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Reports a session's licence requests to its licensing QOS reporter. Bound to one session at a
 * time (on its event dispatcher); requests told while unbound aren't reported.
 */
public class LicenseAcquisitionEventListener implements LicenseAcquisitionEventReporter {
    private static final String EVENT_TYPE = "LicenseAcquisition";
    private static final String ERROR_SOURCE = "Licensing";

    private EventDispatcher mEventDispatcher;
    private PlaybackEventReporter mLicensingReporter;

    public synchronized void bind(@Nonnull final EventDispatcher eventDispatcher,
                                  @Nonnull final PlaybackEventReporter licensingReporter) {
        // Releasing first means a rebind unregisters from the old dispatcher before registering on
        // the new one.
        release();
        mLicensingReporter = Preconditions.checkNotNull(licensingReporter, "licensingReporter");
        mEventDispatcher = Preconditions.checkNotNull(eventDispatcher, "eventDispatcher");
        mEventDispatcher.registerEventBusHandler(this);
    }

    public synchronized void release() {
        if (mEventDispatcher != null) {
            mEventDispatcher.unregisterEventBusHandler(this);
        }
        mEventDispatcher = null;
        mLicensingReporter = null;
    }

    @Override
    public synchronized void reportLicenseAcquisitionStart(@Nonnull final String titleId) {
        if (mLicensingReporter != null) {
            // Start and Success share the event type LicenseAcquisition and differ only in
            // subtype.
            mLicensingReporter.reportMetric(new MetricsBuilder().eventType(EVENT_TYPE).eventSubtype("Start").asin(titleId));
        }
    }

    @Override
    public synchronized void reportLicenseAcquisitionSuccess(@Nonnull final String titleId, final long durationMillis) {
        if (mLicensingReporter != null) {
            // The duration goes into the free-text note, and Locale.US fixes how it is formatted
            // whatever the device locale; for example 1534 becomes "1534 ms".
            mLicensingReporter.reportMetric(new MetricsBuilder().eventType(EVENT_TYPE).eventSubtype("Success")
                    .asin(titleId).note(String.format(Locale.US, "%d ms", durationMillis)));
        }
    }

    @Override
    public synchronized void reportLicenseAcquisitionFailure(@Nonnull final String titleId, @Nonnull final MediaException exception) {
        if (mLicensingReporter != null) {
            // The name of the external error code becomes the QOS code, and the title id is passed
            // as details. String.valueOf turns a null exception message into the text "null".
            // Failures are always reported as non-critical.
            mLicensingReporter.reportError(exception.getErrorCode().getExternalCode().getName(),
                    String.valueOf(exception.getMessage()), titleId, ERROR_SOURCE, false);
        }
    }
}
