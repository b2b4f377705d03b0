package com.amazon.music.voice;

/**
 * A GUI playback controller that can change shuffle and repeat on Alexa's request.
 */
public interface AlexaPlaylistController {
    void enableShuffle();

    void disableShuffle();

    void enableRepeat();

    void enableRepeatOne();

    void disableRepeat();
}
