/*
 * Converts between drawables and bitmaps, box-blurs artwork, and crops it to a circle or a rounded
 * rectangle. Every crop paints the source through a clamped bitmap shader into a new transparent
 * bitmap, with the corner radius picked by the caller. The overloads that take image views wrap
 * the crop in an Observable. That Observable runs on the computation scheduler and delivers the
 * result on the main thread.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Crops artwork to a circle (artists) or a rectangle with rounded corners (albums, tracks,
 * playlists). The forms that take image views crop off the main thread and set the result on the
 * views; unsubscribing the returned subscription drops a crop still running.
 */
public final class BitmapUtil {

    /** Corner radius as a share of the shorter side of the bitmap. */
    private static final float CORNER_RADIUS_RATIO = 0.04f;

    private BitmapUtil() {
    }

    /**
     * A Picasso request for the image at the url, for the caller to size, decorate and load.
     */
    public static RequestCreator getPicassoRequestCreator(final String url) {
        return Picasso.get().load(url);
    }

    /**
     * Returns the drawable's own bitmap when it has one. Otherwise it draws the drawable into a
     * new bitmap of its intrinsic size. Each side is raised to at least 1, because drawables with
     * no intrinsic size report -1 and createBitmap rejects sizes below 1.
     */
    public static Bitmap convertDrawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int width = Math.max(drawable.getIntrinsicWidth(), 1);
        final int height = Math.max(drawable.getIntrinsicHeight(), 1);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable convertBitmapToDrawable(final Resources resources, final Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * A copy of the drawable's bitmap, blurred by averaging each pixel with its neighbours up to
     * the given radii, first across and then down.
     */
    public static Bitmap generateBoxBlurredBitmapForDrawable(final Drawable drawable, final int horizontalRadius,
            final int verticalRadius) {
        final Bitmap source = convertDrawableToBitmap(drawable);
        final int width = source.getWidth();
        final int height = source.getHeight();
        final int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass blurs rows: length is the width, there are height lines, pixels are 1
        // apart and lines are width apart. The second pass swaps these to blur columns. For a 3x2
        // image, column 1 reads indexes 1 and 4.
        final int[] across = boxBlur(pixels, width, height, horizontalRadius, 1, width);
        final int[] down = boxBlur(across, height, width, verticalRadius, width, 1);
        return Bitmap.createBitmap(down, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each line of pixels over a window of 2 * radius + 1; a line has length pixels
     * step apart, and lines start lineStep apart.
     */
    private static int[] boxBlur(final int[] pixels, final int length, final int lines, final int radius,
            final int step, final int lineStep) {
        final int[] result = new int[pixels.length];
        for (int line = 0; line < lines; line++) {
            final int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped to the line's ends, so edge pixels average fewer
                // neighbours. With radius 2, pixel 0 averages only pixels 0 to 2, so count is 3.
                // Count is never 0, because j = i is always inside the window.
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    final int color = pixels[start + j * step];
                    // Alpha is read with an unsigned shift, so an opaque pixel adds 255 instead of
                    // a negative value.
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                    count++;
                }
                // Integer division rounds each channel's average down.
                result[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        return result;
    }

    public static Bitmap cropRoundedCornerRect(final Bitmap original) {
        // A 200x100 bitmap gets a corner radius of 100 * 0.04 = 4.
        final float radius = Math.min(original.getWidth(), original.getHeight()) * CORNER_RADIUS_RATIO;
        return crop(original, radius);
    }

    public static Bitmap cropCircle(final Bitmap original) {
        // The centred square is cut out first so the crop gives a circle and not an oval. A
        // 300x200 bitmap gives size 200, left 50 and top 0, and the radius of 100 rounds the
        // square fully.
        final int size = Math.min(original.getWidth(), original.getHeight());
        final int left = (original.getWidth() - size) / 2;
        final int top = (original.getHeight() - size) / 2;
        final Bitmap square = Bitmap.createBitmap(original, left, top, size, size);
        return crop(square, size / 2f);
    }

    public static Drawable cropDrawableAsRoundedCornerRect(final Context context, final BitmapDrawable drawable) {
        return new BitmapDrawable(context.getResources(), cropRoundedCornerRect(drawable.getBitmap()));
    }

    public static Drawable cropDrawableAsCircle(final Context context, final BitmapDrawable drawable) {
        return new BitmapDrawable(context.getResources(), cropCircle(drawable.getBitmap()));
    }

    public static Subscription cropDrawableAsRoundedCornerRect(final Context context, final BitmapDrawable drawable,
            final ImageView... imageViews) {
        return cropDrawableAsRoundedCornerRect(context, drawable.getBitmap(), imageViews);
    }

    public static Subscription cropDrawableAsRoundedCornerRect(final Context context, final Bitmap bitmap,
            final ImageView... imageViews) {
        // fromCallable defers the crop until subscription, so it runs on the computation thread
        // chosen in setOnViews.
        return setOnViews(context, Observable.fromCallable(() -> cropRoundedCornerRect(bitmap)), imageViews);
    }

    public static Subscription cropDrawableAsCircle(final Context context, final BitmapDrawable drawable,
            final ImageView... imageViews) {
        // The bitmap is read here on the calling thread; only the crop itself is deferred.
        final Bitmap bitmap = drawable.getBitmap();
        return setOnViews(context, Observable.fromCallable(() -> cropCircle(bitmap)), imageViews);
    }

    private static Subscription setOnViews(final Context context, final Observable<Bitmap> crop,
            final ImageView... imageViews) {
        // The crop runs off the main thread, but views may only be touched on the main thread,
        // hence observeOn. Null views are skipped. A failed crop is logged and never reaches the
        // subscriber as an error. Each view gets its own BitmapDrawable wrapping the same cropped
        // bitmap.
        return crop.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cropped -> {
                    for (final ImageView imageView : imageViews) {
                        if (imageView != null) {
                            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), cropped));
                        }
                    }
                }, error -> Log.error("BitmapUtil", "Could not crop the artwork", error));
    }

    private static Bitmap crop(final Bitmap source, final float radius) {
        // The new bitmap starts fully transparent, so the corners outside the rounded rectangle
        // stay see-through.
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The rectangle exactly covers the source, so the shader draws the source pixels at their
        // own positions and the CLAMP tiling is never used.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
