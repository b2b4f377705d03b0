package com.amazon.music.voice;

/**
 * A GUI playback controller that can rate the playing item on Alexa's request.
 */
public interface AlexaFavouritesController {
    void toggleFavourite();

    void toggleUnFavourite();
}
