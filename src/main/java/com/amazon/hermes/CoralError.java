package com.amazon.hermes;

import com.android.volley.VolleyError;

/**
 * An error raised when a Coral service returns an error/exception to the client.
 * <br/><br/>
 * A <tt>CoralError</tt> retains the actual response as well as the cause, as returned by the server
 *
 */
public class CoralError extends VolleyError {

    public CoralError(Throwable cause) {
        super(cause);
    }

    /**
     * response is the raw server body text and becomes the message. t is the exception rebuilt
     * from that body.
     */
    public CoralError(String response, Throwable t) {
        super(response, t);
    }
}
