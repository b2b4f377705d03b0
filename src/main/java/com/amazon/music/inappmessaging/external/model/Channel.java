package com.amazon.music.inappmessaging.external.model;

/**
 * The surface dynamic messages are requested for.
 */
public enum Channel {
    /** In-app messages. */
    IAM
}
