/*
 * Serves images for Html parsing. For each image source it returns an empty placeholder drawable
 * at once and starts a Picasso load into that placeholder. When the bitmap arrives, the
 * placeholder wraps it, takes its size and makes the text view lay out its text again so the image
 * appears. Until then the placeholder draws nothing and has zero bounds.
 */
package com.amazon.podcast.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.podcast.Podcast;
import com.amazonaws.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Load images asynchronously using <code>Picasso</code> and
 * <code>Html.fromHtml(String, ImageGetter, TagHandler)</code>
 */
public final class PicassoImageGetter implements Html.ImageGetter {

    private static final Logger logger = LoggerFactory.getLogger("FeaturedSingleItemView");

    // Work on the same textview as provided in the constructor.
    private final AppCompatTextView textView;

    public PicassoImageGetter(final AppCompatTextView text) {
        textView = text;
    }

    @Override
    public Drawable getDrawable(final String content) {
        final BitmapDrawablePlaceHolder holder = new BitmapDrawablePlaceHolder();
        // Picasso.get returns the shared singleton instance.
        final Picasso picassoInstance = Picasso.get();
        // content is the image source from the HTML, used directly as the load path.
        picassoInstance.load(content)
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .into(holder);
        return holder;
    }

    private final class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {
        protected Drawable drawable;

        @Override
        public final void draw(final Canvas canvas) {
            // Nothing is drawn before a bitmap has loaded.
            if (drawable == null) {
                return;
            }
            drawable.draw(canvas);
        }

        public void setDrawable(final Drawable drawable) {
            this.drawable = drawable;
            // Bounds come from the drawable's intrinsic size, so a 120x80 drawable gives bounds
            // 0,0,120,80. The inner and outer bounds are set together so the text layout reserves
            // the same box that gets drawn.
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            /*
             * Setting the text to itself makes the framework lay out the text again,
             * so the loaded image drawable shows up
             */
            if (null != textView &&
                    !StringUtils.isBlank(textView.getText())) {
                textView.setText(textView.getText());
            }
        }

        @Override
        public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
            logger.debug("onBitmapLoaded");
            // The text view's resources are used so the bitmap's density matches the view's.
            setDrawable(new BitmapDrawable(textView.getResources(), bitmap));
        }

        @Override
        public final void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
        }

        @Override
        public final void onPrepareLoad(final Drawable placeholderDrawable) {
        }
    }
}
