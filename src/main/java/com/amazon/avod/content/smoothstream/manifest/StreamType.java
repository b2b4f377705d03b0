package com.amazon.avod.content.smoothstream.manifest;

/**
 * The kind of a manifest stream.
 */
public enum StreamType {
    AUDIO,
    VIDEO,
    IMAGE
}
