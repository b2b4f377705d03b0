package com.amazon.music.metrics.mts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Error reporter for builds that send errors nowhere else: each error is only logged.
 */
public class NoOpErrorReporter implements MTSEventHandlerErrorReporter {

    private static final Logger LOG = LoggerFactory.getLogger(NoOpErrorReporter.class.getSimpleName());

    @Override
    public void reportError(final Exception e) {
        LOG.warn("MTS event handling error", e);
    }
}
