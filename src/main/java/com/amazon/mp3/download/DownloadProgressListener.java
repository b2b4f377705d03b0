/*
 * Serves as a base for download listeners tied to a set of request IDs: it passes the IDs to
 * DownloadListener and overrides both onStatusUpdate variants, for items and for groups, with
 * empty bodies.
 */
package com.amazon.mp3.download;

import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.notification.DownloadListener;

import java.util.Collection;

public abstract class DownloadProgressListener extends DownloadListener {

    public DownloadProgressListener(final Collection<String> requestIds) {
        super(requestIds);
    }

    @Override
    public void onStatusUpdate(final DownloadState downloadState, final String requestId, final Item item) {
        // do nothing
    }

    @Override
    public void onStatusUpdate(final DownloadState downloadState, final String requestId, final Group group) {
        // do nothing
    }
}
