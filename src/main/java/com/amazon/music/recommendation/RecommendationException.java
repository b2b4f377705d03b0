/*
 * Wraps a failure from a recommendation call and classifies it: Volley no-connection, network and
 * timeout errors become NETWORK_ERROR, and every other exception becomes PROCESSING_ERROR.
 */
package com.amazon.music.recommendation;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;

public final class RecommendationException extends Exception {

    private final Reason reason;

    public enum Reason {NETWORK_ERROR, PROCESSING_ERROR};

    public RecommendationException(final Exception nested) {
        super(nested);
        if (nested instanceof NoConnectionError || nested instanceof NetworkError || nested instanceof TimeoutError) {
            this.reason = Reason.NETWORK_ERROR;
        } else {
            this.reason = Reason.PROCESSING_ERROR;
        }
    }

}
