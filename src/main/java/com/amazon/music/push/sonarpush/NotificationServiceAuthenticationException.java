package com.amazon.music.push.sonarpush;

import com.amazon.CoralAndroidClient.Exception.ClientException;

/**
 * Passed to a push service result handler when a request for a signed-in customer cannot be sent
 * because no authentication token is available.
 */
public class NotificationServiceAuthenticationException extends ClientException {

    public NotificationServiceAuthenticationException(final String message) {
        super(message);
    }
}
