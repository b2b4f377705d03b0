package com.amazon.digitalmusicplayback;

/**
 * How the engine signs its requests: with the device's ADP credentials, or with an OAuth token.
 */
public enum PlayerAuthStrategy {
    ADP,
    OAUTH,
    OAUTHV2,
}
