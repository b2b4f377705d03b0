package com.amazon.mp3.net.dmls.model;

/**
 * The protection a requested stream uses.
 */
public enum DrmType {
    WIDEVINE
}
