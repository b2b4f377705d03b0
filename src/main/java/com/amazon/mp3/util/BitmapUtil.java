package com.amazon.mp3.util;

import android.content.Context;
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

    public static Bitmap cropRoundedCornerRect(final Bitmap original) {
        final float radius = Math.min(original.getWidth(), original.getHeight()) * CORNER_RADIUS_RATIO;
        return crop(original, radius);
    }

    public static Bitmap cropCircle(final Bitmap original) {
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
        return setOnViews(context, Observable.fromCallable(() -> cropRoundedCornerRect(bitmap)), imageViews);
    }

    public static Subscription cropDrawableAsCircle(final Context context, final BitmapDrawable drawable,
            final ImageView... imageViews) {
        final Bitmap bitmap = drawable.getBitmap();
        return setOnViews(context, Observable.fromCallable(() -> cropCircle(bitmap)), imageViews);
    }

    private static Subscription setOnViews(final Context context, final Observable<Bitmap> crop,
            final ImageView... imageViews) {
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
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }
}
