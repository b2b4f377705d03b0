/*
 * Fades the left half of an image to transparent for Picasso. The source is copied into a new
 * ARGB_8888 bitmap, and then DST_IN passes change only alpha: the first ramps from zero at the
 * left edge to full at half the width, and the second has opaque stops at both ends, so it
 * multiplies by one. For a 200-pixel-wide image, x=0 is transparent, x=50 is about half opaque and
 * x=100 onward is opaque.
 */
package com.amazon.podcast.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class HorizontalGradientTransformation implements Transformation  {

    @Override
    public Bitmap transform(final Bitmap source) {
        final Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, 0, 0, null);

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // getWidth()/2 uses integer division, so an odd width of 201 places the opaque point at
        // 100.
        LinearGradient shader =
                new LinearGradient(0, 0, source.getWidth() / 2, 0,
                        0x00000000, 0xff000000, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);

        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        shader = new LinearGradient(0, 0, source.getWidth(), 0, 0xff000000,
                0xff000000, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        source.recycle();
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);

        final Canvas topLayer = new Canvas();
        topLayer.drawBitmap(bitmap, 0, 0, null);

        return bitmap;
    }

    @Override
    public String key() {
        // The key is constant because the result depends only on the source.
        return "HorizontalGradient";
    }
}
