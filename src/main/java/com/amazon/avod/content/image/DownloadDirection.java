package com.amazon.avod.content.image;

/**
 * Which way from the playhead an image download loop goes: on into newer content, or back into
 * older content.
 */
public enum DownloadDirection {
    FORWARD,
    BACKWARD
}
