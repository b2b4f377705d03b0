/*
 * Draws a Picasso-loaded bitmap into a new bitmap of equal size with its corners rounded, then
 * recycles the source. key ties Picasso's cache entry to the radius.
 */
package com.amazon.music.curate.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Transformation used along with Picasso for loading images with round corners
 */
public class RoundedCornersTransformation implements Transformation {

    private static final String KEY = "RoundedCornersTransformation";
    /**
     * Radius in bitmap pixels, applied to both axes of each corner.
     */
    private final float cornerRadius;

    public RoundedCornersTransformation(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();

        Bitmap kept = Bitmap.createBitmap(width, height, source.getConfig());

        final Canvas canvas = new Canvas(kept);
        final Paint paint = new Paint();
        // CLAMP repeats edge pixels, but the rect equals the bitmap bounds, so only source pixels
        // are painted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                                         Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        final RectF rect = new RectF(0.0f, 0.0f, width, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // Picasso requires the source to be recycled when a different bitmap is returned.
        if (kept != source) {
            source.recycle();
        }

        return kept;
    }

    @Override
    public String key() {
        // A radius of 8.0 gives the key RoundedCornersTransformation(radius=8.0), so each radius
        // is cached separately.
        return KEY + "(radius=" + cornerRadius + ")";
    }
}
