/*
 * Pairs a download id with the Queue it is given, which is set through setQueue from Method.
 */
package com.amazon.podcast.downloads;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

public final class DownloadRequestCompletedMethod extends Method {

    private String id;

    public DownloadRequestCompletedMethod(final String id, final Queue queue) {
        this.id = id;
        setQueue(queue);
    }

    public String getId() {
        return this.id;
    }
}
