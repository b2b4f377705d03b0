/*
 * A Picasso transformation that cuts a centred square from the image and paints it through a
 * circular shader onto a new bitmap.
 */
package com.amazon.music.picassoimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to the largest centred circle it holds.
 */
public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(final Bitmap source) {
        final int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 source, size is 200, x is 50 and y is 0, so the crop is the middle
        // 200x200.
        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        final Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // getConfig can return null, and ARGB_8888 is used then.
        final Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        final Bitmap result = Bitmap.createBitmap(size, size, config);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);

        // createBitmap may return the source itself when the crop covers the whole bitmap, and
        // recycling it here would recycle it twice.
        if (squared != source) {
            squared.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
