/*
 * Abstract query telling playback code whether the device is a TV.
 */
package com.amazon.digitalmusicplayback.internal;

public abstract class PlatformSystemInformation {
    public abstract boolean isRunningOnTV();
}
