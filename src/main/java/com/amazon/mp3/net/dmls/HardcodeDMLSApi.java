/*
 * Reuses the default DMLS client but adds a fixed customerId to the plain stream-URL request and
 * logs it each time; the first-chunk V2 request and the streaming-status calls build their own
 * parameters and are unaffected.
 */
package com.amazon.mp3.net.dmls;

import com.amazon.mp3.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HardcodeDMLSApi extends DefaultDMLSApi {
    private static HardcodeDMLSApi sInstance;
    private static final String TAG = HardcodeDMLSApi.class.getSimpleName();

    static HardcodeDMLSApi getInstance() {
        if (sInstance == null) {
            sInstance = new HardcodeDMLSApi();
        }
        return sInstance;
    }

    @Override
    protected JSONObject createGetStreamUrlsRequest(final List<ContentId> contentIds) throws JSONException {
        Log.info(TAG, "Using Customer ID[%s] to generate Streaming Request", "EXAMPLECUSTOMER01");

        // The parent builds the full body first, so customerId is added last.
        JSONObject getStreamUrlsRequest = super.createGetStreamUrlsRequest(contentIds);
        getStreamUrlsRequest.put("customerId", "EXAMPLECUSTOMER01");
        return getStreamUrlsRequest;
    }
}
