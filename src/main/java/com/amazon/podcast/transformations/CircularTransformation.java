/*
 * Crops an image for Picasso to a circle whose diameter is the shorter side. The shader is not
 * offset, so the circle comes from the top-left of the source: for a 200x100 image it covers the
 * leftmost 100x100 square rather than the centre.
 */
package com.amazon.podcast.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

public class CircularTransformation implements Transformation {

    private static final String KEY = "CircularTransformation";

    @Override
    public Bitmap transform(Bitmap source) {
        // square source
        final int size = Math.min(source.getWidth(), source.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        final Canvas canvas = new Canvas(bitmap);

        final Paint paint = new Paint();
        final BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The radius is half the square's side. For size 100 the circle is centred at (50,50) with
        // radius 50 and touches all four edges.
        final float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The new bitmap is never the source, so the source is always recycled.
        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public String key() {
        return KEY;
    }
}
