package com.amazon.mp3.library.cache.image;

import android.graphics.drawable.Drawable;

import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;

/**
 * Gives the artwork for an item from the image cache. A miss returns null and starts a load; when
 * the load finishes, the art reaches the views through {@link IArtLoadedListener}.
 */
public interface IArtCache {

    Drawable getDrawable(ImageLoaderFactory.ItemType type, String imageUri, String id);

    Drawable getDrawable(ImageLoaderFactory.ItemType type, String imageUri, long id);

    /** Told when a requested artwork has been loaded. */
    interface IArtLoadedListener {
        void onDrawableLoaded(Drawable drawable, String source, long itemId);

        void onDrawableLoaded(Drawable drawable, String source, String itemId);
    }
}
