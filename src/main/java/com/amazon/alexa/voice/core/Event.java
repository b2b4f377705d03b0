package com.amazon.alexa.voice.core;

/**
 * A message the device sends to the voice service.
 */
public interface Event {
}
