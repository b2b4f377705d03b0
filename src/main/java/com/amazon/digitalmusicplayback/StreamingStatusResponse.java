/*
 * Immutable record of one stream's device id, device name, status and elapsed time, compared and
 * hashed on all four fields. The constructor sets each final field once. equals, hashCode and
 * toString read the same four fields in the same order, so a field added later must go into all
 * three for equal objects to keep equal hashes.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * One active stream of the customer's: the device, its display name, the streaming status and the seconds it has run.
 */
public final class StreamingStatusResponse {
    final String mDeviceID;
    final String mDeviceName;
    final String mStatus;
    final long mElapsedTime;

    public StreamingStatusResponse(String deviceID,
            String deviceName,
            String status,
            long elapsedTime) {
        this.mDeviceID = deviceID;
        this.mDeviceName = deviceName;
        this.mStatus = status;
        this.mElapsedTime = elapsedTime;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getStatus() {
        return mStatus;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StreamingStatusResponse)) {
            return false;
        }
        StreamingStatusResponse other = (StreamingStatusResponse) obj;
        // Objects.equals boxes both elapsed times to Long, and Long.equals compares values, so 5L
        // matches 5L; any of the string fields may be null.
        return Objects.equals(mDeviceID, other.mDeviceID) &&
                Objects.equals(mDeviceName, other.mDeviceName) &&
                Objects.equals(mStatus, other.mStatus) &&
                Objects.equals(mElapsedTime, other.mElapsedTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDeviceID, mDeviceName, mStatus, mElapsedTime);
    }

    @Override
    public String toString() {
        return "StreamingStatusResponse{" +
                "deviceID=" + mDeviceID +
                ",deviceName=" + mDeviceName +
                ",status=" + mStatus +
                ",elapsedTime=" + mElapsedTime +
                "}";
    }
}
