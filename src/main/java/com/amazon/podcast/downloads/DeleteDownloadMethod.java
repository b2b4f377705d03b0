package com.amazon.podcast.downloads;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;

/**
 * Asks DownloadSyncData to delete the download with this id, its file first and then its row.
 */
public final class DeleteDownloadMethod extends Method {

    private String id;

    public DeleteDownloadMethod(final String id, final Queue queue) {
        this.id = id;
        setQueue(queue);
    }

    public String getId() {
        return this.id;
    }
}
