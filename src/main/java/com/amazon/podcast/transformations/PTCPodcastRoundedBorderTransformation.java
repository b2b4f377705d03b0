/*
 * Returns a bitmap the size of the source filled with borderColor in a rounded shape. Only the
 * source's size and config are used; its pixels are not drawn. The shape is the union of three
 * rounded rectangles: the left three fifths and the top three fifths, both rounded by
 * cornerRadius, and the whole bitmap plus one pixel, rounded by cornerRadiusBottom. Because a
 * union fills wherever any shape fills, the bottom-right corner takes cornerRadiusBottom, and the
 * other three corners take roughly the smaller of the two radii.
 */
package com.amazon.podcast.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class PTCPodcastRoundedBorderTransformation implements Transformation {

    private static final String KEY = "PTCPodcastRoundedBorderTransformation";
    private final float cornerRadius;
    private final float cornerRadiusBottom;
    private int borderColor;

    public  PTCPodcastRoundedBorderTransformation(final float cornerRadius,
                                             final float cornerRadiusBottom,
                                             int borderColor) {
        this.cornerRadius = cornerRadius;
        this.cornerRadiusBottom = cornerRadiusBottom;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        final Canvas canvas = new Canvas(bitmap);

        final Paint borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);

        // width * 3 / 5 is integer arithmetic, so a width of 101 gives 303/5 = 60.
        final RectF rectLeft = new RectF(0f, 0f, width * 3 / 5, height);
        final RectF rectTop = new RectF(0f, 0f, width, height * 3 / 5);
        // Reaches one pixel past the right and bottom edges, so the bitmap edge trims this shape's
        // right and bottom arcs.
        final RectF rectCompleteBottom = new RectF(0f, 0f, width + 1f, height + 1f);
        canvas.drawRoundRect(rectLeft, cornerRadius, cornerRadius, borderPaint);
        canvas.drawRoundRect(rectTop, cornerRadius, cornerRadius, borderPaint);
        canvas.drawRoundRect(rectCompleteBottom, cornerRadiusBottom, cornerRadiusBottom, borderPaint);

        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public String key() {
        // Both radii and the colour go into the key so that Picasso caches each combination
        // separately.
        return KEY + "(cornerRadius=" + cornerRadius + ", cornerRadiusBottom=" + cornerRadiusBottom
                + ", borderColor=" + borderColor + ")";
    }
}
