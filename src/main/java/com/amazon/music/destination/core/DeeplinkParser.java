package com.amazon.music.destination.core;

import android.net.Uri;

/**
 * Turns a deep link whose path matches {@link #getUrlRegex()} into its destination.
 */
public interface DeeplinkParser<T extends Destination> {
    T parse(Uri uri);

    String getUrlRegex();
}
