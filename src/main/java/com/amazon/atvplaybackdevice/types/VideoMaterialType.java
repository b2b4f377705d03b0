package com.amazon.atvplaybackdevice.types;

/**
 * The kind of video a title is, as the catalog and the playback device name it.
 */
public enum VideoMaterialType {
    Feature,
    Trailer,
    ValueAdded,
    LiveStreaming,
    External
}
