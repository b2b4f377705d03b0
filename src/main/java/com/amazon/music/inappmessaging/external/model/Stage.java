package com.amazon.music.inappmessaging.external.model;

/**
 * The stage of the in-app messaging service the app talks to.
 */
public enum Stage {
    PROD,
    GAMMA
}
