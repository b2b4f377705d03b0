package com.amazon.mp3.net.dmls.model;

/**
 * The encoding a requested stream uses.
 */
public enum Format {
    ENCRYPTED_OPUS_FLAC
}
