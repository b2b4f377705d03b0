package com.amazon.avod.drm.playready;

import com.amazon.avod.media.playback.support.ResetObserver;

/**
 * Gets PlayReady licences from the licence service; the state it keeps is dropped on a DRM reset.
 */
public interface PlayReadyLicensingService extends ResetObserver {
}
