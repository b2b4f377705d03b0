package com.amazon.music.inappmessaging.external;

/**
 * Supplies the access token in-app message requests are authorized with.
 */
public interface TokenProvider {

    String getToken();
}
