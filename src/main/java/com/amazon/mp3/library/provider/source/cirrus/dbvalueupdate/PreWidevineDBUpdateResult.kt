package com.amazon.mp3.library.provider.source.cirrus.dbvalueupdate

/**
 * Outcome of moving the tracks downloaded before Widevine to the new DRM values.
 */
enum class PreWidevineDBUpdateResult {
    SUCCESS,
    NO_DRM_TRACKS_TO_UPDATE,
    FAILED
}
