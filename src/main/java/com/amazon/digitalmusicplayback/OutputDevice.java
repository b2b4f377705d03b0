/*
 * Pairs a device id with its name in two final fields; equality, hashing and the text form are
 * built from both.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * An audio output device by id and display name.
 */
public final class OutputDevice {
    final String mId;
    final String mName;

    public OutputDevice(String id,
            String name) {
        this.mId = id;
        this.mName = name;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputDevice)) {
            return false;
        }
        OutputDevice other = (OutputDevice) obj;
        // Devices are equal only when both id and name match, so the same id under a changed name
        // counts as a different device; null in either field matches only null.
        return Objects.equals(mId, other.mId) &&
                Objects.equals(mName, other.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mName);
    }

    @Override
    public String toString() {
        return "OutputDevice{" +
                "id=" + mId +
                ",name=" + mName +
                "}";
    }
}
