package com.amazon.mp3.net.dmls;

import java.util.ArrayList;

/**
 * The answer to a streaming concurrency status update: its status, the streams it reports and how
 * long a stream may stay inactive.
 */
public interface IStreamingConcurrencyStatusResponse {
    StatusCode getStatusCode();

    String getStatusMessage();

    ArrayList<DMLSStreamingStatusResponse> getStreamingResponseList();

    long getInactivityThreshold();
}
