/*
 * Stands in for the streaming service with canned replies and makes no network call. The
 * stream-URL method builds a SUCCESS ContentResponse with one fixed HLS URL and runs it through
 * the usual validation. Both streaming-status methods return a SUCCESS reply holding one entry
 * that echoes the requested status, along with the fixed inactivity threshold. The first-chunk
 * retrieval is not supported and throws.
 */
package com.amazon.mp3.net.dmls;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.config.BitRateSelection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TestDMLSApi implements DMLSApi {
    private static final String TAG = TestDMLSApi.class.getSimpleName();
    private static TestDMLSApi sInstance = null;
    /**
     * Filled once by the static block with six error codes in a fixed order, together with the
     * start position in sStatusCodePosition.
     */
    private static StatusCode[] sStatusCache;
    private static int sStatusCodePosition;
    /**
     * Fixed threshold, set to 14400 in the static block, that is handed to every status reply
     * built here.
     */
    private static long sInactivityThreshold;

    static {
        // A pre-determined list of error response codes.
        ArrayList<StatusCode> statusList = new ArrayList<>();
        statusList.add(StatusCode.AUTHENTICATION_ERROR);
        statusList.add(StatusCode.BAD_REQUEST);
        statusList.add(StatusCode.CONTENT_NOT_ELIGIBLE);
        statusList.add(StatusCode.CUSTOMER_NOT_ELIGIBLE);
        statusList.add(StatusCode.INTERNAL_ERROR);
        statusList.add(StatusCode.UNKNOWN);
        // The array is sized to the list before the call, so toArray fills this same array instead
        // of allocating a new one.
        sStatusCache = new StatusCode[statusList.size()];
        statusList.toArray(sStatusCache);
        sStatusCodePosition = 0;
        sInactivityThreshold = 14400;
    }

    /**
     * Lazily creates the single shared instance on first call and returns it on every later call.
     */
    static TestDMLSApi getInstance() {
        if (sInstance == null) {
            sInstance = new TestDMLSApi();
        }
        return sInstance;
    }

    @Override
    public ContentResponse retrieveGetStreamUrlResponse(ContentId contentId) throws DMLSExceptions.DMLSException {
        // Splits the ContentId into its type and id and delegates to the overload below.
        return retrieveGetStreamUrlResponse(contentId.getType(), contentId.getId());
    }

    /**
     * Provide a fake simulated DMLS GetStreamURLs Response Object for
     * a given identifier type and id.
     *
     * The response always carries StatusCode.SUCCESS and a single HLS test stream URL.
     *
     * @param idType
     * @param id
     * @return ContentResponse
     * @throws DMLSExceptions.DMLSException
     */
    public ContentResponse retrieveGetStreamUrlResponse(IdentifierType idType, String id)
            throws DMLSExceptions.DMLSException {

        StatusCode statusCode = StatusCode.SUCCESS;

        Log.debug(TAG, "Generating a Test GetStreamUrls Response");

        ContentId cid = new ContentId(idType, id);
        // The expiry is set to the moment of creation, so any caller comparing it with the current
        // time will treat the response as already expired.
        long expirationTime = System.currentTimeMillis();  // Right Now
        String statusMessage = "This is a test response";
        ArrayList<String> urls = new ArrayList<>();
        urls.add("https://stream-staging.example/i/Sample1_,200,.mp4.csmil/master.m3u8");
        ContentResponse.Protocol streamProtocol = ContentResponse.Protocol.HLS;
        StreamingBitrate downloadQuality = StreamingBitrate.AUTO;

        ContentResponse contentResponse = new ContentResponse(cid, expirationTime, statusCode,
                statusMessage, urls, streamProtocol, downloadQuality, null);

        // The response goes through the same validation used for the real service response, so any
        // check that would reject it surfaces here as a DMLSException.
        DMLSExceptions.validateContentResponse(contentResponse);
        return contentResponse;
    }

    @Override
    public IStreamingConcurrencyStatusResponse terminateAndUpdateStreamingStatus(ContentId contentId,
            StreamingStatus status, long timeOffsetSeconds, long elapsedTimeSeconds, String terminateDevice)
            throws DMLSExceptions.DMLSException, AbstractHttpClient.HttpClientException, JSONException {
        Log.debug(TAG, "Generating a Test TerminateAndUpdateStreamingStatus Response");

        StatusCode statusCode = StatusCode.SUCCESS;
        String statusMessage = "SUCCESS";

        ArrayList<DMLSStreamingStatusResponse> responseList = new ArrayList<>();
        // Only the requested status and the device to terminate are echoed back; content id,
        // offset and elapsed time are ignored and the other fields are null or zero.
        DMLSStreamingStatusResponse response = new DMLSStreamingStatusResponse(0, terminateDevice, null, null, status, 0);

        responseList.add(response);

        return new StreamingConcurrencyStatusResponse(statusCode, statusMessage, responseList, sInactivityThreshold);
    }

    @Override
    public IStreamingConcurrencyStatusResponse updateStreamingStatus(ContentId contentId,
            StreamingStatus status, long timeOffsetSeconds, long elapsedTimeSeconds)
            throws DMLSExceptions.DMLSException, AbstractHttpClient.HttpClientException, JSONException {
        Log.debug(TAG, "Generating a Test UpdateStreamingStatus Response");

        StatusCode statusCode = StatusCode.SUCCESS;
        String statusMessage = "SUCCESS";

        ArrayList<DMLSStreamingStatusResponse> responseList = new ArrayList<>();
        // The entry has no device name, and unlike the terminate variant it echoes nothing but the
        // requested status.
        DMLSStreamingStatusResponse response = new DMLSStreamingStatusResponse(0, null, null, null, status, 0);

        responseList.add(response);

        return new StreamingConcurrencyStatusResponse(statusCode, statusMessage, responseList, sInactivityThreshold);
    }

    @Override
    public List<ContentResponse> retrieveStreamingURLsWithFirstChunkV2(List<ContentId> contentIds, BitRateSelection bitrate, boolean cirrusMigration) throws DMLSExceptions.DMLSException, AbstractHttpClient.HttpClientException, JSONException {
        // Callers of the test implementation get an UnsupportedOperationException for any input.
        throw new UnsupportedOperationException();
    }
}
