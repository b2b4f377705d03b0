package com.amazon.music.media.playback.concurrency;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.PlaybackException;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * An exception about too many connected devices.
 */
public class ConcurrencyException extends PlaybackException {
    private boolean canResolveWithoutInteraction;
    private final List<ConcurrentDeviceInfo> devices;

    /**
     * constucts a new ConcurrencyException.
     * @param devices must be non-empty
     */
    public ConcurrencyException(@NonNull List<ConcurrentDeviceInfo>
                                        devices, boolean canResolveWithoutInteraction) {
        // The description tells the caller to have the user pick a device and resolve; it is built
        // before the device list is checked.
        super(new PlaybackException.Config(PlaybackException.Recoverability.MEDIA_ITEM)
                .description(
                        "The user is playing on too many devices." + " Have the user pick a device" +
                                " and call PlaybackController.resolveMaxConcurrency()."));
        // Validate.notEmpty throws NullPointerException for a null list and
        // IllegalArgumentException for an empty one, so every instance holds at least one device.
        this.devices = Validate.notEmpty(devices, "devices cannot be null or empty");
        this.canResolveWithoutInteraction = canResolveWithoutInteraction;
    }

    /**
     * @return the connected devices the user can pick from
     */
    @NonNull
    public List<ConcurrentDeviceInfo> getDevices() {
        return devices;
    }

    /**
     * @return whether the concurrency can be resolved without user interaction
     */
    public boolean canResolveWithoutInteraction() {
        return canResolveWithoutInteraction;
    }
}
