package com.amazon.alexa.voice.core;

/**
 * Handles directives; it accepts or rejects each {@link Consumable} it is given.
 */
public interface VoiceResponder {
    void respond(Consumable<Directive> consumable);
}
