package com.amazon.music.imageloader.transformation;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is shown, for example to crop it to a circle.
 */
public interface Transformation {

    /**
     * @return the transformed bitmap; the source may be recycled by the implementation
     */
    Bitmap transform(Bitmap sourceBitmap);

    /**
     * @return a key unique to this transformation and its parameters, used for caching
     */
    String key();
}
