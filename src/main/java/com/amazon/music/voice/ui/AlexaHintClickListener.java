package com.amazon.music.voice.ui;

import androidx.annotation.NonNull;

/**
 * Told when the user taps one of the hints the Alexa UI shows.
 */
public interface AlexaHintClickListener {
    void onAlexaHintClicked(@NonNull String hintValue);
}
