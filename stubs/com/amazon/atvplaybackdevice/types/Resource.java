// Stand-in for the playback device service model's Resource, which the registry doesn't serve.
package com.amazon.atvplaybackdevice.types;

/**
 * A resource that can be asked of the playback resource service.
 */
public enum Resource {
    PlaybackUrls,
    SubtitleUrls,
    ForcedNarratives,
    TrickplayUrls,
    CuepointPlaylist,
    PlaybackSettings,
    SubtitlePresets,
    PlayReadyLicense,
    Widevine2License,
    SyeUrlsV2,
    XRayMetadata
}
