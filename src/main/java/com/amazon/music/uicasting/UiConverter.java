package com.amazon.music.uicasting;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.music.model.Block;
import com.amazon.musicplayqueueservice.client.common.CastingDevice;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a list of devices from any of the device sources into a {@link UiDeviceListResult}, one
 * tile per device.
 */
public class UiConverter {

    private static final Logger LOG = LoggerFactory.getLogger(UiConverter.class);

    private final CastingTileConverter tileConverter = new CastingTileConverter();

    /**
     * Null elements and elements of an unknown type are left out. A null list gives a result with
     * null blocks.
     */
    public UiDeviceListResult resultToUiResult(final List<?> devices) {
        if (devices == null) {
            return new UiDeviceListResult(null);
        }
        final List<Block> blocks = new ArrayList<>(devices.size());
        for (final Object device : devices) {
            if (device instanceof CastingDevice) {
                blocks.add(tileConverter.convert((CastingDevice) device));
            } else if (device instanceof com.amazon.music.casting.CastingDevice) {
                blocks.add(tileConverter.convert((com.amazon.music.casting.CastingDevice) device));
            } else if (device instanceof MediaRouter.RouteInfo) {
                blocks.add(tileConverter.convert((MediaRouter.RouteInfo) device));
            } else if (device != null) {
                LOG.warn("Cannot convert device of type " + device.getClass().getName());
            }
        }
        return new UiDeviceListResult(blocks);
    }
}
