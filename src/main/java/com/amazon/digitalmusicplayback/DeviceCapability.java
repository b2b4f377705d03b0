package com.amazon.digitalmusicplayback;

/**
 * The highest playback capability of the device; the engine fills it, callers translate it.
 */
public final class DeviceCapability {

    public DeviceCapability() {
    }
}
