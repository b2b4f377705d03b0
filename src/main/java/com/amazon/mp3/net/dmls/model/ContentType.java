package com.amazon.mp3.net.dmls.model;

/**
 * The kinds of audio a stream request asks for, by quality and spatial format.
 */
public enum ContentType {
    STD_RES,
    HI_FI,
    HI_RES,
    THREE_DIMENSIONAL,
    REAL_AUDIO_360_MHM1
}
