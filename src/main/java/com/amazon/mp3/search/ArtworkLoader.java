/*
 * Loads artwork for a search result into an ImageView, either from the local image cache by
 * artwork id or from the item's artwork URL through Picasso. The Builder gathers the placeholder,
 * target size, server-scaling flag and an optional ImageProcessor. The constructor resolves the
 * placeholder drawable once for all later requests. fetchInto settles the target size, then takes
 * the cache path when the URI is empty and an id exists, and the URL path otherwise. The
 * processor, when present, is applied on both paths.
 */
package com.amazon.mp3.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.search.model.PodcastEpisode;
import com.amazon.mp3.search.model.PodcastShow;
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.ImageUrlModifier;
import com.amazon.music.find.R;
import com.amazon.music.find.model.search.SearchItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ArtworkLoader {
    private final Context mContext;
    private final boolean mAllowScaling;
    private final ImageProcessor mImageProcessor;
    private final Drawable mPlaceHolder;
    private final int mArtworkSize;

    public static class Builder {
        /**
         * Used when setPlaceholderResId is never called.
         */
        @DrawableRes
        private int mPlaceholderResId = R.drawable.placeholder_sm;
        private final Context mContext;
        private ImageProcessor mImageProcessor;
        /**
         * Left at 0 unless set, which makes fetchInto take the size from the view's measured
         * bounds.
         */
        private int mArtworkSize;
        private boolean mAllowScaling;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder setImageProcessor(@NonNull ImageProcessor imageProcessor) {
            mImageProcessor = imageProcessor;
            return this;
        }

        public Builder setPlaceholderResId(@DrawableRes int resId) {
            mPlaceholderResId = resId;
            return this;
        }

        public Builder setArtworkSize(int artworkSize) {
            mArtworkSize = artworkSize;
            return this;
        }

        public Builder setAllowServerToScale(boolean allowScaling) {
            mAllowScaling = allowScaling;
            return this;
        }

        public ArtworkLoader build() {
            return new ArtworkLoader(mContext, mImageProcessor, mPlaceholderResId, mArtworkSize, mAllowScaling);
        }
    }

    private ArtworkLoader(final Context context,
                          final ImageProcessor imageProcessor,
                          final @DrawableRes int placeHolderImageId,
                          final int artworkSize,
                          final boolean allowServerToScale) {
        mContext = context;
        mImageProcessor = imageProcessor;
        // Resolved once here, so every request made by this loader shows the same placeholder
        // instance.
        mPlaceHolder = context.getResources().getDrawable(placeHolderImageId);
        mArtworkSize = artworkSize;
        mAllowScaling = allowServerToScale;
    }

    public void fetchInto(final SearchItem searchItem, @NonNull final ImageView imageView) {
        if(searchItem == null) {
            return;
        }

        int targetSize = mArtworkSize;
        // Example: with no configured size and a view measured at 120x80 the target is 120; an
        // unmeasured view yields 0, which later means an unscaled cache lookup and no URL rewrite.
        if(targetSize <= 0) {
            targetSize = Math.max(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        }

        // With an empty URI and a null artwork id nothing is loaded, and the view keeps whatever
        // it showed before.
        if(TextUtils.isEmpty(searchItem.getArtworkUri())) {
            if(searchItem.getArtworkId() != null) {
                loadFromLibrary(searchItem, imageView, targetSize);
            }
        } else {
            fetchFromUrl(searchItem, imageView, targetSize);
        }
    }

    private void loadFromLibrary(final SearchItem searchItem, final ImageView imageView, final int targetSize) {
        // The cache is queried synchronously with the id as a decimal string key; a target size of
        // 0 falls back to CacheManager.MAX_UNSCALED_SIZE.
        Drawable artwork = CacheManager.getInstance().get(
                SearchItemUtils.getArtworkType(searchItem),
                "cirrus",
                (targetSize > 0 ? targetSize : CacheManager.MAX_UNSCALED_SIZE),
                Long.toString(searchItem.getArtworkId())
        );

        if(mImageProcessor != null) {
            // The cast requires the cache to return a BitmapDrawable whenever a processor is
            // configured.
            mImageProcessor.process((BitmapDrawable) artwork, imageView);
        } else {
            imageView.setImageDrawable(artwork);
        }
    }

    private void fetchFromUrl(SearchItem searchItem, ImageView imageView, int targetSize) {
        String url = searchItem.getArtworkUri();
        boolean isScalingEnabled = false;

        boolean doCenterCrop = false;
        boolean doCenterInside = false;

        // Podcast shows and episodes are cropped to fill the view; all other items are fitted
        // inside it.
        if(searchItem instanceof PodcastShow || searchItem instanceof PodcastEpisode) {
            doCenterCrop = true;
        } else {
            doCenterInside = true;
        }

        // Example: with scaling allowed and a target of 300, a plain non-podcast URL is rewritten
        // by upscaleToLongest(300); URLs that already carry modifiers are left untouched.
        if(mAllowScaling && targetSize > 0 && !ImageUrlModifier.containsModifiers(url) && !(searchItem instanceof PodcastShow || searchItem instanceof PodcastEpisode)) {
            isScalingEnabled = true;
            url = ImageUrlModifier.with(url).upscaleToLongest(targetSize).toUrl();
        }

        RequestCreator request = Picasso.get().load(url).placeholder(mPlaceHolder);

        // server-scaled artwork is loaded without fitting
        if(!isScalingEnabled && doCenterInside) {
            request.fit().centerInside();
        } else if(doCenterCrop) {
            request.fit().centerCrop();
        }

        if(mImageProcessor != null) {
            // The processor is passed as a Picasso transformation, so it runs on the decoded
            // bitmap after any fit and crop.
            request.transform(mImageProcessor);
        }

        request.into(imageView);
    }
}
