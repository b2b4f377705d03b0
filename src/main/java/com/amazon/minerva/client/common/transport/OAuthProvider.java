package com.amazon.minerva.client.common.transport;

/**
 * Gives the client the access token it uploads events with.
 */
public interface OAuthProvider {
    String getAccessToken() throws Exception;
}
