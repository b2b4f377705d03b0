/*
 * Turns three kinds of device description into CastingTileModel instances through the same builder
 * chain: a play-queue service device, a casting-library device and a media router route. Target id
 * and title always come from the source. Every tile gets the fixed uuid "uuid", so the uuid does
 * not tell tiles apart.
 */
package com.amazon.music.uicasting;

import androidx.mediarouter.media.MediaRouter;

import com.amazon.music.casting.CastingCategory;
import com.amazon.music.ui.model.castingtile.CastingTileModel;
import com.amazon.musicplayqueueservice.client.common.CastingDevice;

public class CastingTileConverter {

    public CastingTileModel convert(CastingDevice device) {
        final String targetId = device.getTargetId();
        final String title = device.getName();
        final String imageUrl = device.getImageUrl();
        final String category = device.getCategory();
        final boolean isPlaying = device.isIsPlaying();
        // The service device carries no device type, so one is derived from its category string by
        // getDeviceTypeId.
        final String deviceTypeId = getDeviceTypeId(category);

        return CastingTileModel.builder("uuid", targetId, title)
                .withDeviceTypeId(deviceTypeId)
                .withImageUrl(imageUrl)
                .withCategory(category)
                .withIsPlaying(isPlaying)
                .build();
    }

    public CastingTileModel convert(com.amazon.music.casting.CastingDevice device) {
        final String targetId = device.getTargetId();
        final String title = device.getName();
        final String imageUrl = device.getImageUrl();
        final CastingCategory category = device.getCategory();
        final boolean isPlaying = device.isPlaying();
        final String deviceTypeId = device.getDeviceTypeId();

        return CastingTileModel.builder("uuid", targetId, title)
                .withDeviceTypeId(deviceTypeId)
                .withImageUrl(imageUrl)
                .withCategory(category == null ? null : category.toString())
                .withIsPlaying(isPlaying)
                .build();
    }

    /**
     * A route supplies only an id and a name. The tile is always given the Chromecast category,
     * the matching device type, an empty image URL and no isPlaying value.
     */
    public CastingTileModel convert(MediaRouter.RouteInfo info) {
        final String targetId = info.getId();
        final String title = info.getName();
        final String category = CastingCategory.CHROMECAST.getName();
        final String deviceTypeId = getDeviceTypeId(category);

        return CastingTileModel.builder("uuid", targetId, title)
                .withDeviceTypeId(deviceTypeId)
                .withImageUrl("")
                .withCategory(category)
                .build();
    }

    /**
     * Only an exact match with the Chromecast category name returns that same name; any other
     * value, including null, returns "UNKNOWN". equals is called on the constant, so a null
     * category does not throw.
     */
    private String getDeviceTypeId(String category) {
        if (CastingCategory.CHROMECAST.getName().equals(category))
            return CastingCategory.CHROMECAST.getName();
        return "UNKNOWN";
    }
}
