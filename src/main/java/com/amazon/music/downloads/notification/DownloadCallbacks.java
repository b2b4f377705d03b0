package com.amazon.music.downloads.notification;

import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;

/**
 * Status and progress updates of download requests, per group or item.
 */
interface DownloadCallbacks {

    void onStatusUpdate(DownloadState downloadState, String requestId, Group group);

    void onStatusUpdate(DownloadState downloadState, String requestId, Item item);

    void onProgressUpdate(String requestId, Group group, float progress);

    void onProgressUpdate(String requestId, Item item, float progress);
}
