/*
 * Picasso transformation: transform shrinks the source by the radius factor, scales it back to its
 * own size and frees the intermediate and source bitmaps. key names the radius, so images blurred
 * by different amounts are cached separately.
 */
package com.amazon.music.picassoimageloader;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs an image by shrinking it and scaling it back up with filtering; a larger radius shrinks
 * it further and blurs more.
 */
public class ImageBlurTransformation implements Transformation {

    private static final int DEFAULT_RADIUS = 8;

    private final int radius;

    public ImageBlurTransformation() {
        this(DEFAULT_RADIUS);
    }

    public ImageBlurTransformation(final int radius) {
        // The radius is clamped to at least 1 so the division in transform never divides by zero;
        // a radius of 1 keeps the full size.
        this.radius = Math.max(1, radius);
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        // Example: 300x200 with radius 8 gives 37x25. The floor of 1 keeps a tiny image from
        // reaching zero width.
        final int smallWidth = Math.max(1, width / radius);
        final int smallHeight = Math.max(1, height / radius);

        final Bitmap small = Bitmap.createScaledBitmap(source, smallWidth, smallHeight, true);
        final Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);

        // With radius 1, source, small and result can be the same bitmap, so only bitmaps other
        // than the result are recycled.
        if (small != result) {
            small.recycle();
        }
        if (source != result) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }
}
