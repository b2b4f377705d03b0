package com.amazon.mp3.net.dmls.model;

/**
 * The streaming protocol a requested stream uses.
 */
public enum Protocol {
    DASH
}
