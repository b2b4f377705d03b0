package com.amazon.mp3.net.dmls;

import com.amazon.mp3.net.AbstractHttpClient.HttpClientException;
import com.amazon.mp3.net.dmls.DMLSExceptions.DMLSException;
import com.amazon.music.media.playback.config.BitRateSelection;

import org.json.JSONException;

import java.util.List;

/**
 * The stream locator service: stream urls for content, and the streaming status reports that
 * keep the customer within their concurrent stream limit.
 */
public interface DMLSApi {

    ContentResponse retrieveGetStreamUrlResponse(ContentId contentId)
            throws DMLSException, HttpClientException, JSONException;

    /**
     * Stream urls with the first chunk of each stream, for several contents at once.
     *
     * @param includeSpatial whether spatial audio streams may be returned
     */
    List<ContentResponse> retrieveStreamingURLsWithFirstChunkV2(List<ContentId> contentIds, BitRateSelection bitRate,
            boolean includeSpatial) throws DMLSException, HttpClientException, JSONException;

    IStreamingConcurrencyStatusResponse updateStreamingStatus(ContentId contentId, StreamingStatus status,
            long contentDuration, long currentPlayTime) throws DMLSException, HttpClientException, JSONException;

    /**
     * Reports the status and ends the stream playing on another device.
     */
    IStreamingConcurrencyStatusResponse terminateAndUpdateStreamingStatus(ContentId contentId, StreamingStatus status,
            long contentDuration, long currentPlayTime, String terminateDevice)
            throws DMLSException, HttpClientException, JSONException;
}
