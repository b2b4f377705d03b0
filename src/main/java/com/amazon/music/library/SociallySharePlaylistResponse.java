package com.amazon.music.library;

import java.net.URL;

/**
 * The answer to a {@link SociallySharePlaylistRequest}: the public link of the shared playlist.
 */
public interface SociallySharePlaylistResponse {
    URL getUrl();
}
