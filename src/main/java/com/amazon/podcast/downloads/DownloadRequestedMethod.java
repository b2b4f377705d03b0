/*
 * Keeps a download id and hands the given Queue to setQueue from Method.
 */
package com.amazon.podcast.downloads;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

public final class DownloadRequestedMethod extends Method {

    private String id;

    public DownloadRequestedMethod(final String id, final Queue queue) {
        this.id = id;
        setQueue(queue);
    }

    public String getId() {
        return this.id;
    }
}
