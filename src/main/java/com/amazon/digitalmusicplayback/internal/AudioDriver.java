package com.amazon.digitalmusicplayback.internal;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.ErrorCode;
import com.amazon.digitalmusicplayback.OutputDeviceAttributes;

import java.util.ArrayList;

/**
 * The platform audio output the playback engine drives (AudioDriverImpl on Android): it pulls
 * decoded audio from an AudioDataSource and reports format changes, stalls and metrics to an
 * AudioDriverEventsListener.
 */
public abstract class AudioDriver {
    public abstract ErrorCode init(AudioDataSource audioDataSource, AudioDriverEventsListener events);

    public abstract ErrorCode start();

    public abstract ErrorCode stop();

    public abstract ArrayList<AudioFormat> getSupportedFormats();

    public abstract ErrorCode setVolume(double volume);

    public abstract double getVolume();

    public abstract ErrorCode setOutputDevice(String outputDevice);

    public abstract OutputDeviceAttributes getOutputDeviceAttributes();

    public abstract ErrorCode setExclusiveMode(boolean shouldBeExclusive);

    public abstract ErrorCode setHiResOutputEnabled(boolean hiResEnabled);

    public abstract boolean isHiResOutputEnabled();
}
