package com.amazon.alexa.voice.core.processor.superbowl;

/**
 * Gives the access token sent with each request to the voice service.
 */
public interface AccessTokenProvider {
    String getAccessToken();
}
