package com.amazon.hermes;

import com.android.volley.VolleyError;

/**
 * A server error whose body could not be read as a Coral exception.
 */
public class UnhandledError extends VolleyError {

    public UnhandledError(String response) {
        super(response);
    }

    public UnhandledError(String response, Throwable cause) {
        super(response, cause);
    }
}
