/*
 * Clips an image for Picasso to a rounded shape. The bottom-right corner is rounded by
 * cornerRadiusBottom, and the other three use roughly the smaller of the two radii. The shape is
 * the union of three rounded rectangles drawn with the same image shader: the left three fifths
 * and the top three fifths, both with cornerRadius, and the whole bitmap plus one pixel, with
 * cornerRadiusBottom. Areas where the rectangles overlap are painted from the same source pixels
 * each time.
 */
package com.amazon.podcast.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class PTCPodcastRoundedCornersTransformation implements Transformation {

    private static final String KEY = "PTCPodcastRoundedCornersTransformation";
    private final float cornerRadius;
    private final float cornerRadiusBottom;

    public  PTCPodcastRoundedCornersTransformation(final float cornerRadius,
                                             final float cornerRadiusBottom) {
        this.cornerRadius = cornerRadius;
        this.cornerRadiusBottom = cornerRadiusBottom;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, source.getConfig());
        final Canvas canvas = new Canvas(bitmap);

        final Paint imagePaint = new Paint();
        // The shader maps each source pixel to the same canvas position, so every rectangle shows
        // the matching part of the image rather than a stretched copy.
        final BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        imagePaint.setShader(shader);
        imagePaint.setAntiAlias(true);

        // For a 200x100 image these rectangles are (0,0)-(120,100) and (0,0)-(200,60).
        final RectF rectLeft = new RectF(0f, 0f, width * 3 / 5, height);
        final RectF rectTop = new RectF(0f, 0f, width, height * 3 / 5);
        final RectF rectCompleteBottom = new RectF(0f, 0f, width + 1f, height + 1f);
        canvas.drawRoundRect(rectLeft, cornerRadius, cornerRadius, imagePaint);
        canvas.drawRoundRect(rectTop, cornerRadius, cornerRadius, imagePaint);
        canvas.drawRoundRect(rectCompleteBottom, cornerRadiusBottom, cornerRadiusBottom, imagePaint);

        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public String key() {
        // Both radii go into the key so that Picasso caches each combination separately.
        return KEY + "(cornerRadius=" + cornerRadius + ", cornerRadiusBottom=" + cornerRadiusBottom + ")";
    }
}
