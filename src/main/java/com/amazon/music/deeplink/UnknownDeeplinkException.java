package com.amazon.music.deeplink;

import android.net.Uri;

/**
 * Thrown when no deeplink parser recognises a uri.
 */
public class UnknownDeeplinkException extends Exception {

    private final Uri uri;

    public UnknownDeeplinkException(final Uri uri) {
        super("Unknown deeplink: " + uri);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
