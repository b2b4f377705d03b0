/*
 * Names each DMLS operation and sends its JSON body through a dispatcher held by that constant,
 * repeating the call while the service answers with a RETRY status. execute is synchronized on the
 * constant, so threads using the same operation wait on each other, while different operations can
 * run at once. Non-retry status errors are logged and rethrown; other service failures become a
 * generic DMLSException.
 */
package com.amazon.mp3.net.dmls;

import com.amazon.mp3.net.AbstractHttpClient.CanceledException;
import com.amazon.mp3.net.AbstractHttpClient.FailedException;
import com.amazon.mp3.net.AbstractHttpClient.IncompleteResultException;
import com.amazon.mp3.net.AbstractHttpClient.UnexpectedHttpStatusException;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.dmls.DMLSExceptions.DMLSException;
import com.amazon.mp3.net.dmls.DMLSExceptions.MaxRetryException;
import com.amazon.mp3.net.dmls.DMLSExceptions.StatusCodeException;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;
import com.amazon.mp3.util.Log;

import org.json.JSONObject;

public enum LocatorRequest implements ServiceRequest {
    GetStreamingUrls("getStreamingURLs"),
    GetLicensesForPlayback("getLicensesForPlayback"),
    UpdateStreamingStatus("updateStreamingStatus"),
    TerminateAndUpdateStreamingStatus("terminateAndUpdateStreamingStatus"),
    GetStreamingURLsWithFirstChunkV2("getStreamingURLsWithFirstChunkV2");

    private final static String TAG = LocatorRequest.class.getSimpleName();
    /**
     * Counts extra attempts after the first, so with 2 the dispatch runs at most three times.
     */
    private final static int MAX_RETRY = 2;

    private final String mRequestName;
    /**
     * Held by each enum constant and created on first use, so each operation has its own
     * dispatcher.
     */
    private LocatorRequestDispatcher sDispatcher;

    private LocatorRequest(final String name) {
        mRequestName = name;
    }

    @Override
    public String getRequestName() {
        return mRequestName;
    }

    public BaseRequestDispatcher getDispatcher() {
        if (sDispatcher == null) {
            sDispatcher = new LocatorRequestDispatcher();
        }

        return sDispatcher;
    }

    @Override
    public ServiceApi getApiVersion() {
        // Every constant reports no API version; LocatorRequestDispatcher appends a path only for
        // a non-null api.
        return null;
    }

    public JSONObject execute() throws DMLSException, CanceledException, FailedException,
            UnexpectedHttpStatusException, IncompleteResultException {
        // Sends an empty JSON body when the operation needs no parameters.
        return execute(new JSONObject());
    }

    @Override
    public synchronized JSONObject execute(final JSONObject request)
            throws DMLSException, CanceledException, FailedException, UnexpectedHttpStatusException,
                   IncompleteResultException {
        final long start = System.currentTimeMillis();
        JSONObject result = null;
        try {
            int retry = 0;

            // exit when we found an exception that is not a StatusCodeException
            // with StatusCode.RETRY
            do {
                try {
                    result = getDispatcher().dispatch(this, request);
                } catch (final StatusCodeException e) {
                    // If the Status code is StatusCode.RETRY, try again
                    // Otherwise, throw the exception
                    if (e.getStatus() == StatusCode.RETRY) {
                        Log.warning(TAG, "DMLS Logging: Service asking for a retry attempt, %s",
                                          e.getMessage());
                    } else {
                       Log.warning(TAG, "DMLS Logging: Not a retry request: %s", e.getMessage());
                       throw e;
                    }
                }
            } while (result == null && retry++ < MAX_RETRY);

            // Reached only when every attempt gave a RETRY or a null result.
            if (result == null) {
                Log.warning(TAG, "DMLS Logging: Max retry reached");
                throw new MaxRetryException();
            }

            return result;
        } catch (final StatusCodeException e) {
            Log.error(TAG, "DMLS Logging: StatusCode Exception while dispatching " + this.getRequestName(), e);
            throw e;
        } catch (final ServiceException e) {
            Log.error(TAG, "DMLS Logging: Service Exception while dispatching " + this.getRequestName(), e);
            // The new exception carries only this message; the original survives only in the log.
            throw new DMLSException("Got a non-DMLS Exception, throwing anyway");
        }
    }
}
