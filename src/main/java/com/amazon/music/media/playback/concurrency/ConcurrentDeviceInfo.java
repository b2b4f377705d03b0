/*
 * Immutable pair of a device name and the time it began streaming, compared by policies such as
 * CHOOSE_OLDEST.
 */
package com.amazon.music.media.playback.concurrency;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.StringUtils;

public class ConcurrentDeviceInfo {
    private final String name;
    private final long timeStreamingBegan;

    public ConcurrentDeviceInfo(String name, long timeStreamingBegan) {
        // A null name is stored as empty, so getName never returns null.
        this.name = StringUtils.nullToEmpty(name);
        this.timeStreamingBegan = timeStreamingBegan;
    }

    @NonNull
    public String getName() {
        return name;
    }
    public long getTimeStreamingBegan() {
        return timeStreamingBegan;
    }

    @Override
    public String toString() {
        return "ConcurrentDeviceInfo{" +
                "name='" + name + '\'' +
                ", timeStreamingBegan=" + timeStreamingBegan +
                '}';
    }
}
