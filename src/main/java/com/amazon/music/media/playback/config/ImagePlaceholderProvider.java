package com.amazon.music.media.playback.config;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.music.media.playback.MediaItem;

/**
 * Supplies the images shown in place of a media item's artwork: while nothing is set (DEFAULT),
 * while the artwork loads (PLACEHOLDER), or when it failed to load (ERROR).
 */
public interface ImagePlaceholderProvider {

    enum PlaceholderType {
        DEFAULT,
        PLACEHOLDER,
        ERROR
    }

    /**
     * @param imageType the type of image wanted
     * @param placeholderType why a placeholder is shown
     * @param desiredImageUri the artwork that is loading or failed, or null
     * @param width the wanted width in pixels
     * @param height the wanted height in pixels
     * @return the image to show, or null for none
     */
    @Nullable
    Bitmap getPlaceholderImage(MediaItem.ImageType imageType, PlaceholderType placeholderType,
                               @Nullable Uri desiredImageUri, int width, int height);
}
