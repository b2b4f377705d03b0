package com.amazon.avod.media.playback;

/**
 * The maker of one kind of video presentation (played video, still images, video with ads); the
 * media module binds the one the app plays with. Its users name only the type.
 */
public interface VideoPresentationFactory {
}
