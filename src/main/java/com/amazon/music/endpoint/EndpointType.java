package com.amazon.music.endpoint;

/**
 * The services whose base URL {@link Configuration} holds for each marketplace.
 */
public enum EndpointType {
    CIRRUS,
    DMLS,
    HELP,
    IAM,
    LEGAL,
    MPQS_NON_VOICE_ENABLED,
    MPQS_VOICE_ENABLED,
    MUSE,
    MUSE_BRUSH,
    NAUTILUS,
    NIMBLY,
    PLAYLIST,
    STRATUS,
    TENZING_TEXT_INSTANT_SEARCH,
    TENZING_TEXT_SEARCH,
    TENZING_TEXT_SUGGEST
}
