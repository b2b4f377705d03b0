package com.amazon.music.account;

import java.net.URL;

/**
 * Where the music identity service is reached.
 */
public interface MusicIdentityServiceURLProvider {

    URL getMusicIdentityServiceURL();
}
