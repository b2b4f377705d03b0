/*
 * Holds one parsed streaming-concurrency status reply: a status code, a message, the per-device
 * streaming entries and an inactivity threshold. createFromJSON builds an instance from a JSON
 * object by reading the three scalar fields and turning each element of
 * "streamingStatusResponseList" into a DMLSStreamingStatusResponse. The getters return the stored
 * values. toString flattens the status code and each entry's device name and elapsed seconds into
 * a single line.
 */
package com.amazon.mp3.net.dmls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamingConcurrencyStatusResponse implements IStreamingConcurrencyStatusResponse {
    private final StatusCode mStatusCode;
    private final String mStatusMessage;
    private final ArrayList<DMLSStreamingStatusResponse> mStreamingResponseList;
    private final long mInactivityThreshold;

    /**
     * The list is stored as passed in, so later changes made through the caller's reference show
     * up in getStreamingResponseList.
     */
    public StreamingConcurrencyStatusResponse(StatusCode statusCode, String statusMessage,
            ArrayList<DMLSStreamingStatusResponse> streamingResponseList, long inactivityThreshold) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
        mStreamingResponseList = streamingResponseList;
        mInactivityThreshold = inactivityThreshold;
    }

    @Override
    public StatusCode getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String getStatusMessage() {
        return mStatusMessage;
    }

    @Override
    public ArrayList<DMLSStreamingStatusResponse> getStreamingResponseList() {
        return mStreamingResponseList;
    }

    @Override
    public long getInactivityThreshold(){
        return mInactivityThreshold;
    }

    /**
     * Prints the status code, then one device/elapsed pair per entry; for a reply parsed from an
     * empty array this gives a blank device name and an elapsed time of 0.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("StatusCode: ").append(this.getStatusCode().toString());
        for (DMLSStreamingStatusResponse response: this.getStreamingResponseList()) {
            sb.append(", RemoteDevice: ").append(response.getRemoteDeviceName());
            sb.append(", Elapsed time: ").append(String.valueOf(response.getElapsedTimeSeconds()));
        }

        return sb.toString();
    }

    /**
     * getString, getLong and getJSONArray throw JSONException when a key is missing, so a reply
     * without any of the four fields fails here rather than returning a partial object.
     */
    public static StreamingConcurrencyStatusResponse createFromJSON(JSONObject response) throws JSONException {

        ArrayList<DMLSStreamingStatusResponse> dmlsStreamingStatusResponses = new ArrayList<>();

        StatusCode statusCode = StatusCode.getFromString(response.getString("statusCode"));
        String statusMessage = response.getString("statusMessage");
        long inactivityThreshold = response.getLong("inactivityThreshold");

        JSONArray responseArray = response.getJSONArray("streamingStatusResponseList");
        int size = responseArray.length();

        // An empty array still yields one placeholder entry with UNDEFINED status and zero times,
        // so callers of a parsed reply always get at least one element.
        if (size == 0) {
            dmlsStreamingStatusResponses.add(new DMLSStreamingStatusResponse(0, "", null, null, StreamingStatus.UNDEFINED, 0));
        } else {
            for (int pos = 0; pos < size; pos++) {
                dmlsStreamingStatusResponses.add(DMLSStreamingStatusResponse.createFromJSONObject(responseArray.getJSONObject(pos)));
            }
        }

        return new StreamingConcurrencyStatusResponse(statusCode, statusMessage, dmlsStreamingStatusResponses, inactivityThreshold);
    }
}
