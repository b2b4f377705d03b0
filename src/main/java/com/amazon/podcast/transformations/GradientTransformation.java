/*
 * Fades the bottom of an image to transparent for Picasso, and can fade the top as well. The
 * source is copied into a new ARGB_8888 bitmap, and then DST_IN passes multiply each pixel's alpha
 * by the alpha of a gradient. The first pass makes the bottom bottomOffset rows transparent and
 * ramps up to full opacity at mid-height. The optional third pass ramps from transparent at the
 * top edge to opaque at topOffset.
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

public final class GradientTransformation implements Transformation  {
    private float topOffset;
    private float bottomOffset;
    /**
     * Chooses whether the top fade runs. The one-argument constructor sets it to false and leaves
     * topOffset at 0.
     */
    private boolean useTopOffset;

    public GradientTransformation(final float bottomOffset) {
        useTopOffset = false;
        this.bottomOffset = bottomOffset;
    }

    public GradientTransformation(final float bottomOffset, final float topOffset) {
        this.bottomOffset = bottomOffset;
        this.topOffset = topOffset;
        useTopOffset = true;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, 0, 0, null);

        Paint paint = new Paint();
        // DST_IN keeps the destination's colour and multiplies its alpha by the paint's alpha, so
        // only transparency changes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With height 400 and bottomOffset 100, alpha is 0 from y=300 down, rises to full at
        // y=200, and CLAMP keeps it full above that. height/2 uses integer division.
        LinearGradient shader =
                new LinearGradient(0, source.getHeight() - bottomOffset, 0, source.getHeight() / 2,
                        0x00000000, 0xff000000, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);

        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Both colour stops are opaque, so this pass multiplies alpha by one and leaves the image
        // as it is.
        shader = new LinearGradient(0, source.getHeight(), 0, source.getHeight() - bottomOffset, 0xff000000,
                0xff000000, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);

        if (useTopOffset) {
            paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Alpha is zero at the top edge and full from topOffset downward.
            shader =
                    new LinearGradient(0, 0, 0, topOffset, 0x00000000, 0xff000000, Shader.TileMode.CLAMP);

            paint.setShader(shader);
            canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);
        }

        source.recycle();

        final Canvas topLayer = new Canvas();
        topLayer.drawBitmap(bitmap, 0, 0, null);

        return bitmap;
    }

    @Override
    public String key() {
        // Both offsets and the flag go into the key so that Picasso caches each setup separately.
        // The one-argument form puts topOffset 0.0 in the key.
        return "Gradient(" + bottomOffset + "," + topOffset + "," + useTopOffset + ")";
    }
}
