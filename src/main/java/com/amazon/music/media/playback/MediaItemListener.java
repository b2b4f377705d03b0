package com.amazon.music.media.playback;

/**
 * Told when the media links of a MediaItem change or could not be fetched.
 */
public interface MediaItemListener {

    void onMediaLinksChanged(MediaItem mediaItem);

    void onErrorFetchingMediaLinks(MediaItem mediaItem, PlaybackException pe);
}
