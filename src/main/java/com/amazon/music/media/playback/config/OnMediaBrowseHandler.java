package com.amazon.music.media.playback.config;

import android.net.Uri;
import android.os.Bundle;

/**
 * Handles the media session's requests to prepare or play content named by a media id or a uri
 * (for example from a car head unit or a media browser client).
 */
public interface OnMediaBrowseHandler {

    /**
     * @param playFromMediaIdOnly true to start playing, false only to prepare
     */
    void onMediaBrowse(String mediaId, Bundle extras, boolean playFromMediaIdOnly);

    /**
     * @param playFromMediaIdOnly true to start playing, false only to prepare
     */
    void onMediaBrowse(Uri uri, Bundle extras, boolean playFromMediaIdOnly);
}
