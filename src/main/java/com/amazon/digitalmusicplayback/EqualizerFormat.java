package com.amazon.digitalmusicplayback;

/**
 * Band layout of the equalizer.
 */
public enum EqualizerFormat {
    BANDSIZE5,
}
