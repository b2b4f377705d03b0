/*
 * Immutable description of one download request: its id, whether it is a group or a single item, a
 * background flag, and a timestamp that is 0 unless the caller passes one; RequestItemTable passes
 * the row's timestamp column. Equality and hashing use only the request id.
 */
package com.amazon.music.downloads;

public class RequestItem {
    private final boolean mIsBackground;
    private final String mRequestId;
    private final RequestType mRequestType;
    private final long mTimestamp;

    public RequestItem(String requestId, RequestType requestType, boolean isBackground) {
        this(requestId, requestType, isBackground, 0);
    }

    public RequestItem(String requestId, RequestType requestType, boolean isBackground, long timestamp) {
        mRequestId = requestId;
        mRequestType = requestType;
        mIsBackground = isBackground;
        mTimestamp = timestamp;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public boolean isBackground() {
        return mIsBackground;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * Only the id counts, so two requests with the same id but a different type, flag or timestamp
     * are equal, and a set keeps one entry per id.
     */
    @Override
    public int hashCode() {
        return mRequestId == null ? 0 : mRequestId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestItem && mRequestId.equals(((RequestItem)o).mRequestId);
    }

    @Override
    public String toString() {
        return "RequestItem{" +
                "mRequestId='" + mRequestId + '\'' +
                ", mRequestType=" + mRequestType +
                ", mIsBackground=" + mIsBackground +
                ", mTimestamp=" + mTimestamp +
                '}';
    }

    public enum RequestType {
        GROUP,
        ITEM
    }
}
