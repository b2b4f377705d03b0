package com.amazon.music.media.playback.concurrency;

import com.amazon.music.media.playback.MediaItem;

import java.io.IOException;
import java.util.List;

/**
 * Reports the play status of this device to the service that enforces how many devices may play
 * at once.
 */
public interface ConcurrencyProvider {

    /**
     * Reports the current play status. disconnectDeviceName, if not null, names the device whose
     * playback should be ended so that this one can play.
     *
     * @return the devices that conflict with this one, or null if there is no conflict
     */
    List<ConcurrentDeviceInfo> updatePlayStatus(int playerState, MediaItem mediaItem,
            long playbackPosition, String disconnectDeviceName) throws IOException;

    /**
     * True if updatePlayStatus() must be called off the main thread.
     */
    boolean shouldUpdateInBackground();
}
