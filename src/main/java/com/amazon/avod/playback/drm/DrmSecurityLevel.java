package com.amazon.avod.playback.drm;

/**
 * The security level a DRM framework runs at on this device; NOT_PROVISIONED until the device
 * holds DRM credentials.
 */
public enum DrmSecurityLevel {
    NOT_PROVISIONED,
    L1,
    L2,
    L3
}
