package com.amazon.music.metrics.mts;

/**
 * Told about errors met while recording or uploading MTS events.
 */
public interface MTSEventHandlerErrorReporter {

    void reportError(Exception e);
}
