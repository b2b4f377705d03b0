package com.amazon.music.media.playback.config;

import android.os.Bundle;

/**
 * Handles the media session's requests to prepare or play the result of a search query (for
 * example from a voice assistant).
 */
public interface OnMediaSearchHandler {

    /**
     * @param play true to start playing, false only to prepare
     */
    void onMediaSearch(String query, Bundle extras, boolean play);
}
