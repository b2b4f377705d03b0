package com.amazon.music.picassoimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of an image. The radius is a fixed share of the shorter side, so artwork of
 * any size gets the same look.
 */
public class ImageRoundCornerTransformation implements Transformation {

    /** Corner radius as a share of the shorter side. */
    private static final float RADIUS_RATIO = 0.04f;

    /** The corner radius in pixels; until one is set, the radius follows the image's size. */
    private Float mCornerRadius;

    public float getCornerRadius() {
        return mCornerRadius != null ? mCornerRadius : 0f;
    }

    public void setCornerRadius(final float cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int width = source.getWidth();
        final int height = source.getHeight();
        final Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        final Bitmap result = Bitmap.createBitmap(width, height, config);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final float radius = mCornerRadius != null ? mCornerRadius : Math.min(width, height) * RADIUS_RATIO;
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "roundCorner(" + (mCornerRadius != null ? mCornerRadius : RADIUS_RATIO) + ")";
    }
}
