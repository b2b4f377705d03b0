/*
 * Draws an image with rounded corners over a slightly larger rounded rectangle in a resource
 * colour, which leaves a one-pixel rim of that colour around the picture. The border shape is
 * drawn first over the whole bitmap. The image is then drawn on top with the same corner radius,
 * inset by one pixel on every side, so the border shows only where the image does not cover it.
 */
package com.amazon.podcast.transformations;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.amazon.podcast.R;
import com.squareup.picasso.Transformation;

public final class BorderedRoundedCornersTransformation implements Transformation {

    private static final String KEY = "BorderedRoundedCornersTransformation";
    private final float cornerRadius;
    private final Resources resources;

    public BorderedRoundedCornersTransformation(final float cornerRadius,final Resources resources) {
        this.cornerRadius = cornerRadius;
        this.resources = resources;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        final Canvas canvas = new Canvas(bitmap);

        final Paint imagePaint = new Paint();
        // The shader samples the source at the same coordinates as the canvas, so the inset does
        // not shift the picture; it only hides the outermost pixel on each side.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        imagePaint.setShader(shader);
        imagePaint.setAntiAlias(true);

        // For a 100x80 image this rectangle is (1,1)-(99,79), one pixel inside the border
        // rectangle.
        final RectF rectF = new RectF(1f, 1f, width-1, height-1);

        final Paint borderPaint = new Paint();
        borderPaint.setColor(resources.getColor(R.color.primary_glass_2));
        borderPaint.setAntiAlias(true);
        final RectF rectF2 = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF2, cornerRadius, cornerRadius, borderPaint);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, imagePaint);

        // The condition always holds because a fresh bitmap was created, so the source is
        // recycled, as Picasso expects whenever a new bitmap is returned.
        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public String key() {
        // The radius is part of the key so that Picasso caches results with different rounding
        // separately. The border colour is not part of the key.
        return KEY + "(cornerRadius=" + cornerRadius + ")";
    }
}
