package com.amazon.mp3.lyrics.net;

import org.json.JSONObject;

/**
 * Represents the accepted rpc requests for lyrics service
 */
public enum LyricsRequest implements Request {
    GetLyricsByTrackAsins("com.amazon.musicxray.MusicXrayService", "getLyricsByTrackAsinBatch"),
    GetLyricsStatusChangesByDate("com.amazon.musicxray.MusicXrayService", "getLyricStatusChangesByDate");

    private final String mRequestName;
    private final String mServiceName;

    /**
     * Service name builder private constructor
     *
     * @param serviceName The name of the service handling this request
     * @param requestName The name of this request
     */
    private LyricsRequest(final String serviceName, final String requestName) {
        // The constructor takes the service name first, while the enum constants list the service
        // before the request method.
        mRequestName = requestName;
        mServiceName = serviceName;
    }

    @Override
    public String getServiceName() {
        return mServiceName;
    }

    @Override
    public String getRequestName() {
        return mRequestName;
    }

    /**
     * Passes this constant and the payload to the dispatcher. Any failure there reaches the caller
     * as a checked Exception.
     */
    public JSONObject execute(JSONObject payload) throws Exception {
        return LyricsRequestDispatcher.dispatch(LyricsRequest.this, payload);
    }
}
