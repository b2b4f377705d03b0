/*
 * Carries one download request's ID, type, tracks URI, notification info, ownership flag, size and
 * timestamp, all fixed at construction. Its download state and error reason stay replaceable
 * through their setters.
 */
package com.amazon.mp3.download;

import android.net.Uri;

import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.ErrorReason;
import com.amazon.music.downloads.RequestItem;
import com.amazon.music.downloads.notification.NotificationInfo;

public class DownloadItem {

    private final Uri mTracksUri;
    private final String mRequestId;
    private final RequestItem.RequestType mRequestType;
    private final NotificationInfo mNotificationInfo;
    /**
     * These two are the only non-final fields, so an item's state and error can change after
     * creation while everything else stays as constructed.
     */
    private ErrorReason mErrorReason;
    private DownloadState mDownloadState;
    private final boolean mIsAnyOwned;
    private final int mSize;
    private final long mTimestamp;

    /**
     * Stores each argument by reference as passed, with no checks, so a null argument is returned
     * unchanged by the matching getter.
     */
    public DownloadItem(final String requestId, final RequestItem.RequestType requestType, final Uri tracksUri,
            final DownloadState downloadState, final ErrorReason errorReason,
            final NotificationInfo notificationInfo, final boolean isAnyOwned, final int size, final long timestamp) {

        mRequestId = requestId;
        mRequestType = requestType;
        mDownloadState = downloadState;
        mNotificationInfo = notificationInfo;
        mTracksUri = tracksUri;
        mIsAnyOwned = isAnyOwned;
        mSize = size;
        mTimestamp = timestamp;
        mErrorReason = errorReason;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public DownloadState getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(final DownloadState downloadState) {
        mDownloadState = downloadState;
    }

    public NotificationInfo getNotificationInfo() {
        return mNotificationInfo;
    }

    public boolean isAnyOwned() {
        return mIsAnyOwned;
    }

    public int getSize() {
        return mSize;
    }

    public Uri getTracksUri() {
        return mTracksUri;
    }

    public ErrorReason getErrorReason() {
        return mErrorReason;
    }

    public void setErrorReason(ErrorReason errorReason) {
        mErrorReason = errorReason;
    }
}
