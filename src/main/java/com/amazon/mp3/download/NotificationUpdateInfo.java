/*
 * Mutable holder for the request ID and percentage most recently rendered in a progress
 * notification. The ID is null and the percentage 0 until set, and one shared instance is
 * overwritten with each progress view.
 */
package com.amazon.mp3.download;

public class NotificationUpdateInfo {

    private String mRequestId;
    private float mLastPercentageDownloaded;


    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(final String requestId) {
        mRequestId = requestId;
    }

    public float getLastPercentageDownloaded() {
        return mLastPercentageDownloaded;
    }

    public void setLastPercentageDownloaded(final float lastPercentageDownloaded) {
        mLastPercentageDownloaded = lastPercentageDownloaded;
    }

}
