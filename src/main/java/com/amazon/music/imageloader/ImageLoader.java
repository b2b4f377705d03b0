package com.amazon.music.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.amazon.music.imageloader.transformation.Transformation;

/**
 * Loads images from URLs into views or callbacks. A view that is not an ImageView gets the image
 * as its background.
 */
public interface ImageLoader {

    /**
     * How a loaded image is shaped. Custom leaves the shape alone and only applies the requested
     * rotation and crop.
     */
    enum TransformationType {
        None,
        Circle,
        RoundCorner,
        Blur2,
        Custom
    }

    /**
     * Receives a bitmap loaded without a target view.
     */
    interface ImageLoaderCallback {

        /** Called before loading starts, with the placeholder if one is set. */
        default void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        /** Called with the loaded bitmap, or null when loading failed. */
        void onBitmapLoaded(Bitmap bitmap);
    }

    void loadImage(String url, View view);

    void loadImage(String url, View view, int placeholderId);

    void loadImage(String url, View view, int placeholderId, TransformationType transformationType);

    void loadImage(String url, View view, int placeholderId, TransformationType transformationType,
                   int imageRotation, boolean isCropped);

    void loadImage(String url, ImageLoaderCallback callback);

    void loadImage(String url, ImageLoaderCallback callback, TransformationType transformationType);

    void loadImage(String url, ImageLoaderCallback callback, Transformation transformation);
}
