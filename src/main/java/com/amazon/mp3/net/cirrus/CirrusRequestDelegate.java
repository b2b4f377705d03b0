package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.util.Log;

import org.json.JSONObject;

/**
 * The class represents set of ways to communicate with AWS Cirrus content
 * library service and other service objects. All of the request types have
 * similar semantics. When they return they return an JSONObject instance.
 */
public class CirrusRequestDelegate implements CirrusRequest {

    public static final String TAG = CirrusRequestDelegate.class.getSimpleName();

    private CirrusApi mApiVersion;
    private CirrusRequestDispatcher mDispatcher;
    private String mName;

    /* package */ CirrusRequestDelegate(final String name, final CirrusApi apiVersion,
                                        CirrusRequestDispatcher dispatcher) {
        // The dispatcher is stored as given. execute calls it without a null check, so it must not
        // be null.
        mName = name;
        mApiVersion = apiVersion;
        mDispatcher = dispatcher;
    }

    @Override
    public String getRequestName() {
        return mName;
    }

    @Override
    public CirrusApi getApiVersion() {
        return mApiVersion;
    }

    @Override
    public CirrusRequestDispatcher getDispatcher() {
        return mDispatcher;
    }

    /**
     * Execute this request with empty request parameters.
     *
     * @return non null JSONObject instance of the response.
     */
    public JSONObject execute() throws CirrusExceptions.CirrusException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException {
        // Passes a new empty object rather than null, so the dispatcher always receives
        // parameters.
        return execute(new JSONObject());
    }

    /**
     * Execute this request with the given JSONObject.
     *
     * @param params The request parameters
     *
     * @return non null JSONObject instance of the response.
     */
    public JSONObject execute(final JSONObject params) throws CirrusExceptions.CirrusException,
            AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
        // CirrusException is a ServiceException, so its catch must come first. Otherwise it would
        // be rewrapped and lose its subclass.
        try {
            return getDispatcher().dispatch(this, params);
        } catch (CirrusExceptions.CirrusException exception) {
            Log.error(TAG, "Cirrus Exception while dispatching " + getRequestName(), exception);
            throw exception;
        } catch (ServiceException exception) {
            Log.error(TAG, "Service Exception while dispatching " + getRequestName(), exception);
            // The fixed text becomes the error code of the new exception. The original error code
            // and cause are dropped, and only the log keeps them.
            throw new CirrusExceptions.CirrusException("Got a non-Cirrus Exception, throwing anyway");
        }
    }
}
