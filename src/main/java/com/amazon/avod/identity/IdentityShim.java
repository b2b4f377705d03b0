package com.amazon.avod.identity;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * What the media framework needs to know of the signed-in user.
 */
public interface IdentityShim {
    /**
     * @return the session context sent with the user's playback requests (empty when there is none)
     */
    @Nonnull
    Map<String, String> getPlaybackSessionContext();
}
