package com.amazon.mp3.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Turns artwork into the form a view shows: processes a drawable into image views, or transforms
 * a bitmap; the key names the transformation.
 */
public interface ImageProcessor extends com.squareup.picasso.Transformation {
    String key();

    void process(BitmapDrawable bitmapDrawable, ImageView... imageViews);

    Bitmap transform(Bitmap original);
}
