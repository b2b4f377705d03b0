package com.amazon.music.metrics.mts;

import java.util.List;

/**
 * Sends MTS events to the metrics service and reports the outcome to the callback.
 */
public interface MTSEventUploader {

    void uploadEvents(List<MTSEvent> events, MTSEventUploaderCallback callback);
}
