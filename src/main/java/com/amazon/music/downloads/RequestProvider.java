package com.amazon.music.downloads;

import java.util.Set;

/**
 * Lists the download requests that have been submitted and not yet removed.
 */
public interface RequestProvider {

    /**
     * Receives the submitted requests.
     */
    interface RequestProviderCallback {
        void requestsSubmitted(Set<RequestItem> requestItems);
    }

    /**
     * Hands a snapshot of the submitted requests to the callback, asynchronously.
     */
    void getRequests(RequestProviderCallback requestProviderCallback);
}
