package com.amazon.hermes;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 *
 * The <tt>Callback</tt> interface for receiving server responses upon request execution.
 *
 * @param <T> the type of the response object
 */
public abstract class Callback<T> {

    /**
     * For a Void-typed call with an empty body, t is null.
     */
    public abstract void onSuccess(T t);

    /**
     * Check the nature of the error and route to onNoConnectionError, onNetworkError, etc
     * @param e VolleyError
     */
    public void onError(VolleyError e) {
        // Order matters: NoConnectionError is a subclass of NetworkError, so it must be tested
        // first. An error matching none of these types, such as AuthFailureError or a plain
        // VolleyError, is dropped unless a subclass overrides onError. All handlers below default
        // to no-ops, so override only the cases you need.
        if(e instanceof NoConnectionError) {
            onNoConnectionError((NoConnectionError) e);
        } else if (e instanceof NetworkError) {
            onNetworkError((NetworkError) e);
        } else if (e instanceof ParseError) {
            onParseError((ParseError) e);
        } else if (e instanceof TimeoutError) {
            onTimeoutError((TimeoutError) e);
        } else if (e instanceof CoralError) {
            onCoralError((CoralError) e);
        } else if (e instanceof ServerError) {
            onServerError((ServerError) e);
        } else if (e instanceof UnhandledError) {
            onUnhandledError((UnhandledError) e);
        }
    }

    /**
     * Handles case where no network connectivity
     * @param e NoConnectionError error
     */
    public void onNoConnectionError(NoConnectionError e) {}

    /**
     * Handles case where network request encounters an unknown network error
     * @param e NetworkError
     */
    public void onNetworkError(NetworkError e) {}

    /**
     * Handles errors thrown
     * @param e ParseError
     */
    public void onParseError(ParseError e) {}

    /**
     * Handles errors thrown
     * @param e TimeoutError
     */
    public void onTimeoutError(TimeoutError e) {}

    /**
     * Handles case where request encounters Coral exceptions
     * @param e CoralError
     */
    public void onCoralError(CoralError e) {}

    /**
     * Handles case where server encounters error processing request or cannot process response
     * @param e ServerError
     */
    public void onServerError(ServerError e) {}

    /**
     * Handles errors thrown.
     * @param e UnhandledError
     */
    public void onUnhandledError(UnhandledError e) {}


}
