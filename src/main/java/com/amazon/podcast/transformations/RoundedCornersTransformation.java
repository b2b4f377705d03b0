/*
 * Clips an image for Picasso to a rectangle of the same size with all four corners rounded by
 * cornerRadius. The source is drawn through a shader onto a fresh bitmap and then recycled.
 */
package com.amazon.podcast.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransformation implements Transformation {

    private static final String KEY = "RoundedCornersTransformation";
    private final float cornerRadius;

    public  RoundedCornersTransformation(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        // The new bitmap uses the source's config, so the cut corners are transparent only if that
        // config has an alpha channel.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        final BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        final RectF rectF = new RectF(0f, 0f, width, height);
        // A radius of 0 draws a plain rectangle, so the result is simply a copy of the source.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public String key() {
        // The radius goes into the key so that Picasso caches each rounding separately.
        return KEY + "(radius=" + cornerRadius + ")";
    }
}
