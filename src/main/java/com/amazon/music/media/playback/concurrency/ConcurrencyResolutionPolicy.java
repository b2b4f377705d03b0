/*
 * Picks which device to boot when too many devices are streaming. Four ready-made policies are
 * defined: MANUAL always defers, CHOOSE_FIRST takes list order, CHOOSE_OLDEST takes the earliest
 * stream start, and AUTOMATIC_IF_SINGLE_CHOICE acts only on a lone candidate. A null result means
 * the user must choose.
 */
package com.amazon.music.media.playback.concurrency;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * policy for which device to boot in the event of too many devices.
 */
public interface ConcurrencyResolutionPolicy {
    /**
     * @param devices not empty
     * @return device that should be booted, or null to make the user choose.
     */
    public ConcurrentDeviceInfo autoResolve(@NonNull List<ConcurrentDeviceInfo> devices);

    public static final ConcurrencyResolutionPolicy MANUAL = new ConcurrencyResolutionPolicy() {
        @Override public ConcurrentDeviceInfo autoResolve(@NonNull List<ConcurrentDeviceInfo> devices) {
            return null;
        }
    };
    public static final ConcurrencyResolutionPolicy CHOOSE_FIRST = new ConcurrencyResolutionPolicy() {
        @Override public ConcurrentDeviceInfo autoResolve(@NonNull List<ConcurrentDeviceInfo> devices) {
            return devices.isEmpty() ? null : devices.get(0);
        }
    };
    public static final ConcurrencyResolutionPolicy CHOOSE_OLDEST = new ConcurrencyResolutionPolicy() {
        @Override public ConcurrentDeviceInfo autoResolve(@NonNull List<ConcurrentDeviceInfo> devices) {
            ConcurrentDeviceInfo oldest = null;
            for (ConcurrentDeviceInfo d : devices) {
                // Strict less-than keeps the earlier entry on ties, so start times 5, 3, 3 pick
                // the second device. An empty list returns null.
                if (null == oldest || d.getTimeStreamingBegan() < oldest.getTimeStreamingBegan()) {
                    oldest = d;
                }
            }

            return oldest;
        }
    };
    public static final ConcurrencyResolutionPolicy AUTOMATIC_IF_SINGLE_CHOICE = new ConcurrencyResolutionPolicy() {
        @Override public ConcurrentDeviceInfo autoResolve(@NonNull List<ConcurrentDeviceInfo> devices) {
            // Two or more devices, or none, yield null.
            return devices.size() == 1 ? devices.get(0) : null;
        }
    };
}
