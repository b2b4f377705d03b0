package com.amazon.digitalmusicplayback;

/**
 * Sample layout of an audio stream: PCM sample formats and the pass-through compressed formats.
 */
public enum AudioSampleFormat {
    SAMPLEFORMATU8P,
    SAMPLEFORMATS16,
    SAMPLEFORMATFLOAT,
    COMPRESSED_EAC3,
    COMPRESSED_EAC3_JOC,
    COMPRESSED_MPEGH_BL3,
    COMPRESSED_MPEGH_BL4,
    COMPRESSED_MPEGH_LC3,
    COMPRESSED_MPEGH_LC4,
}
