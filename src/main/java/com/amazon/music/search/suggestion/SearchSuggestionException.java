/*
 * Exception for suggestion failures that carries a Reason; the Throwable constructor sorts the
 * cause into a Reason by its type and keeps its message.
 */
package com.amazon.music.search.suggestion;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutionException;

public class SearchSuggestionException extends Exception {
    public final Reason reason;

    /**
     * Sets no message; used where there is no cause, such as LISTENER_NOT_REGISTERED.
     */
    public SearchSuggestionException(Reason reason) {
        this.reason = reason;
    }

    /**
     * Anything unmatched, such as a VolleyError, falls through to THREAD_INTERRUPTED. t must not
     * be null because its message is read first.
     */
    public SearchSuggestionException(Throwable t) {
        super(t.getMessage());
        if (t instanceof ExecutionException) {
            reason = Reason.ABORTED_TASK_ACCESSED;
        } else if (t instanceof URISyntaxException || t instanceof MalformedURLException) {
            reason = Reason.INVALID_URL;
        } else if (t instanceof UnsupportedEncodingException) {
            reason = Reason.UNSUPPORTED_ENCODING;
        } else {
            reason = Reason.THREAD_INTERRUPTED;
        }
    }

    public static enum Reason {
        THREAD_INTERRUPTED,
        ABORTED_TASK_ACCESSED,
        INVALID_URL,
        LISTENER_NOT_REGISTERED,
        UNSUPPORTED_ENCODING
    }
}
