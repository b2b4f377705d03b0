package com.amazon.music.connect;

/**
 * The identity provider. When user information is required, an instance of this
 * interface may be queried to supply identity information.
 */
public interface IdentityProvider {

    /**
     * @return The current event hub customer id
     */
    String getCustomerId();

    /**
     * @return The current event hub device id
     */
    String getDeviceId();

    /**
     * @return The current event hub device type id
     */
    String getDeviceType();

    /**
     * @return The current event hub token
     */
    String getToken();

}
