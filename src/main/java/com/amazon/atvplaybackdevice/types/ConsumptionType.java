package com.amazon.atvplaybackdevice.types;

/**
 * How content is consumed: streamed while playing, or downloaded to play later.
 */
public enum ConsumptionType {
    Streaming,
    Download
}
