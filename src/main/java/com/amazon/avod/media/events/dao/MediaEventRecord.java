package com.amazon.avod.media.events.dao;

import javax.annotation.Nullable;

/**
 * One stored media event: its sequence, the app instance it belongs to (null until known), the
 * time it was added, its type name and its json payload.
 */
public class MediaEventRecord {
    private final long mSequence;
    private final String mAppInstanceId;
    private final long mTimeStamp;
    private final String mType;
    private final String mPayload;

    public MediaEventRecord(final long sequence, @Nullable final String appInstanceId, final long timeStamp,
            final String type, final String payload) {
        mSequence = sequence;
        mAppInstanceId = appInstanceId;
        mTimeStamp = timeStamp;
        mType = type;
        mPayload = payload;
    }

    public long getSequence() {
        return mSequence;
    }

    @Nullable
    public String getAppInstanceId() {
        return mAppInstanceId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getType() {
        return mType;
    }

    public String getPayload() {
        return mPayload;
    }
}
