package com.amazon.alexa.voice.core;

/**
 * An instruction the voice service sends to the device.
 */
public interface Directive {
}
