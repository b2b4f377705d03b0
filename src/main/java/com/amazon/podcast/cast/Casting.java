/*
 * Reports whether a casting session is live, and can optionally disconnect a device whose category
 * is not CHROMECAST; the no-argument form never disconnects.
 */
package com.amazon.podcast.cast;

import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.podcast.Podcast;

public final class Casting {

    public static boolean isCasting() {
       return isCasting(false);
    }

    /**
     * Returns true only when Podcast.isFireOS() is false, a session manager and a casting device
     * exist, and the manager is initialized and reports a connection.
     */
    public static boolean isCasting(final boolean disconnectIfNeeded) {
        if (Podcast.isFireOS()) {
            return false;
        }
        final CastingSessionManager castingSessionManager = CastingSessionManager.getInstance();
        if (castingSessionManager == null) {
            return false;
        }
        final boolean isConnected;
        if (null == castingSessionManager.getCastingDevice()) {
            return false;
        }

        final boolean isChromecast = castingSessionManager.getCastingDevice().getCategory().equals(CastingCategory.CHROMECAST);

        // With disconnectIfNeeded set, a device outside the CHROMECAST category is disconnected
        // with reason CASTING and false is returned, even if it was connected.
        if (null != castingSessionManager.getCastingDevice() && disconnectIfNeeded && !isChromecast) {
            castingSessionManager.disconnect(TerminationReason.CASTING);
            return false;
        }
        if (castingSessionManager.isInitialized()) {
            isConnected = castingSessionManager.isConnected();
        } else {
            isConnected = false;
        }
        return isConnected;
    }
}
