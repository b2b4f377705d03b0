/*
 * Adapts the app's image-loading interface to Picasso. Each loadImage overload ends in either the
 * view variant or a callback variant. Both build a request that carries the builder's tag, or the
 * loader itself when no tag was set. Picasso loads ImageViews directly; any other view, and every
 * callback, is served through a HeldTarget. A HeldTarget adds itself to pendingTargets when it is
 * created and removes itself when Picasso reports success or failure, so Picasso's weak reference
 * alone never decides its lifetime.
 */
package com.amazon.music.picassoimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amazon.music.imageloader.ImageLoader;
import com.amazon.music.imageloader.transformation.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link ImageLoader} backed by Picasso. Requests carry the builder's tag, so a screen can pause or
 * cancel its loads together.
 */
public class PicassoImageLoader implements ImageLoader {

    private final Context context;
    private final Picasso picasso;
    /**
     * This is null unless withTag was called; tagOrDefault then uses the loader itself.
     */
    private final Object tag;
    /** Picasso keeps targets weakly, so pending ones are held here until they complete. */
    private final Set<Target> pendingTargets = Collections.synchronizedSet(new HashSet<Target>());

    private PicassoImageLoader(final Builder builder) {
        this.context = builder.context;
        this.picasso = builder.picasso;
        this.tag = builder.tag;
    }

    public static Builder builder(final Context context, final Picasso picasso) {
        return new Builder(context, picasso);
    }

    @Override
    public void loadImage(final String url, final View view) {
        loadImage(url, view, 0, TransformationType.None, 0, false);
    }

    @Override
    public void loadImage(final String url, final View view, final int placeholderId) {
        loadImage(url, view, placeholderId, TransformationType.None, 0, false);
    }

    @Override
    public void loadImage(final String url, final View view, final int placeholderId,
                          final TransformationType transformationType) {
        loadImage(url, view, placeholderId, transformationType, 0, false);
    }

    @Override
    public void loadImage(final String url, final View view, final int placeholderId,
                          final TransformationType transformationType, final int imageRotation,
                          final boolean isCropped) {
        // A null or empty url never reaches Picasso: the placeholder, if there is one, is set at
        // once and nothing more happens.
        if (TextUtils.isEmpty(url)) {
            if (placeholderId != 0) {
                setImage(view, context.getResources().getDrawable(placeholderId, context.getTheme()));
            }
            return;
        }
        RequestCreator request = createRequest(url, transformationType);
        if (placeholderId != 0) {
            // The same resource is shown while loading and again if the load fails.
            request = request.placeholder(placeholderId).error(placeholderId);
        }
        if (imageRotation != 0) {
            request = request.rotate(imageRotation);
        }
        if (isCropped) {
            request = request.fit().centerCrop();
        }
        // An ImageView gets Picasso's own handling; any other view is filled through a HeldTarget
        // that sets the drawable as its background.
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            request.into(new HeldTarget() {
                @Override
                void onLoaded(final Bitmap bitmap) {
                    // Null comes from onBitmapFailed; the view then keeps the placeholder that
                    // onPrepareLoad set, if any.
                    if (bitmap != null) {
                        setImage(view, new BitmapDrawable(view.getResources(), bitmap));
                    }
                }

                @Override
                public void onPrepareLoad(final Drawable placeHolderDrawable) {
                    if (placeHolderDrawable != null) {
                        setImage(view, placeHolderDrawable);
                    }
                }
            });
        }
    }

    @Override
    public void loadImage(final String url, final ImageLoaderCallback callback) {
        loadImage(url, callback, TransformationType.None);
    }

    @Override
    public void loadImage(final String url, final ImageLoaderCallback callback,
                          final TransformationType transformationType) {
        if (TextUtils.isEmpty(url)) {
            // An empty url is reported to the callback at once as a null bitmap, the same value a
            // failed load gives.
            callback.onBitmapLoaded(null);
            return;
        }
        intoCallback(createRequest(url, transformationType), callback);
    }

    @Override
    public void loadImage(final String url, final ImageLoaderCallback callback,
                          final Transformation transformation) {
        if (TextUtils.isEmpty(url)) {
            callback.onBitmapLoaded(null);
            return;
        }
        // The app's Transformation is wrapped in a Picasso one so it can join the request chain;
        // its key becomes Picasso's cache key for the transformed image.
        intoCallback(picasso.load(url).tag(tagOrDefault()).transform(new com.squareup.picasso.Transformation() {
            @Override
            public Bitmap transform(final Bitmap source) {
                final Bitmap result = transformation.transform(source);
                // Picasso requires a transformation that returns a new bitmap to recycle its
                // input. The isRecycled check allows for app transformations that already did so,
                // and a transformation that returns its input keeps it.
                if (result != source && !source.isRecycled()) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return transformation.key();
            }
        }), callback);
    }

    private void intoCallback(final RequestCreator request, final ImageLoaderCallback callback) {
        // A failure reaches the callback as onBitmapLoaded(null), so callers can't tell a failed
        // load from an empty url.
        request.into(new HeldTarget() {
            @Override
            void onLoaded(final Bitmap bitmap) {
                callback.onBitmapLoaded(bitmap);
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
                callback.onPrepareLoad(placeHolderDrawable);
            }
        });
    }

    private RequestCreator createRequest(final String url, final TransformationType transformationType) {
        RequestCreator request = picasso.load(url).tag(tagOrDefault());
        // A null type counts as None. Types without a case here also load untransformed.
        switch (transformationType == null ? TransformationType.None : transformationType) {
            case Circle:
                request = request.transform(new CircleTransformation());
                break;
            case RoundCorner:
                // No radius is set here, so the corner radius is 4% of the image's shorter side.
                request = request.transform(new ImageRoundCornerTransformation());
                break;
            case Blur2:
                request = request.transform(new ImageBlurTransformation(
                        context.getResources().getDimensionPixelSize(R.dimen.blur_2)));
                break;
            default:
                break;
        }
        return request;
    }

    private Object tagOrDefault() {
        // Falling back to the loader itself still gives all of its requests one shared tag.
        return tag != null ? tag : this;
    }

    private static void setImage(final View view, final Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            // A view that is not an ImageView shows the image as its background, drawn to the
            // view's bounds.
            view.setBackground(drawable);
        }
    }

    /**
     * A target kept alive by the loader until Picasso reports its outcome.
     */
    private abstract class HeldTarget implements Target {

        HeldTarget() {
            // Registering in the constructor puts the strong reference in place before into()
            // hands the target to Picasso.
            pendingTargets.add(this);
        }

        abstract void onLoaded(Bitmap bitmap);

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
            // The target is removed before the callback runs, so a callback that throws leaves no
            // stale entry.
            pendingTargets.remove(this);
            onLoaded(bitmap);
        }

        @Override
        public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
            pendingTargets.remove(this);
            onLoaded(null);
        }
    }

    public static class Builder {

        private final Context context;
        private final Picasso picasso;
        private Object tag;

        Builder(final Context context, final Picasso picasso) {
            this.context = context;
            this.picasso = picasso;
        }

        /**
         * Tags every request of the built loader.
         */
        public Builder withTag(final Object tag) {
            // A later call replaces an earlier tag; null leaves the loader tagging requests with
            // itself.
            this.tag = tag;
            return this;
        }

        public PicassoImageLoader build() {
            return new PicassoImageLoader(this);
        }
    }
}
