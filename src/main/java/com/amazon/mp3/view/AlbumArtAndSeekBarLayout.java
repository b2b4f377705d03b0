/*
 * Lays out album art, a second "swap" image and a seek bar in one frame, and makes its own height
 * the artwork height plus half the seek bar's height. The artwork height is the width times
 * mArtworkScalingFactor. Both images take their image style from a stylesheet stream. That
 * subscription is opened in init, dropped on detach and opened again on attach. The last
 * stylesheet is kept in mStyleSheet, and createDrawableOverlayWithBlurBackground reads it. That
 * method also needs a laid-out view to build a blurred backdrop with the sharp artwork centred on
 * it.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.BlurStyleKey;
import com.amazon.music.views.library.styles.keys.ImageStyleKey;
import com.amazon.ui.foundations.utils.BitmapEffectUtils;
import com.amazon.ui.foundations.views.BaseImage;

import rx.Subscription;

/**
 * A view that paints the album art and the seek bar on the <code>FrameLayout</code>.
 */
@Deprecated
public class AlbumArtAndSeekBarLayout extends FrameLayout {
    private static final String TAG = AlbumArtAndSeekBarLayout.class.getSimpleName();

    private BauhausSeekBarWidget mSeekBar;
    public BaseImage mAlbumArtImageView;

    /**
     * Artwork height as a multiple of the width; mBaseImageScalingFactor below is always set to
     * its reciprocal when this changes.
     */
    private float mArtworkScalingFactor = 1.0f;
    private float mBaseImageScalingFactor = 1.0f;
    private Subscription styleSheetSubscription;
    /**
     * Last stylesheet emitted, or null until the first emission;
     * createDrawableOverlayWithBlurBackground reads it without a null check.
     */
    StyleSheet mStyleSheet;

    BaseImage mSwapArt;

    public AlbumArtAndSeekBarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so the seek bar's measured height is current. Example:
        // width 400, factor 1.25 gives imageHeight 500; a 40px seek bar adds 20, for a height of
        // 520.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int imageHeight = (int) (width * mArtworkScalingFactor);
        int seekBarHeight = (mSeekBar.getMeasuredHeight() / 2);
        int height = imageHeight + seekBarHeight;
        setMeasuredDimension(width, height);
    }

    public void init(Context context) {
        // The callback checks the image views for null because it can run before the lookups below
        // assign them.
        styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable()
                .subscribe(styleSheet -> {
                     mStyleSheet = styleSheet;
                    if (mAlbumArtImageView != null && styleSheet != null) {
                        mAlbumArtImageView.setImageStyle(styleSheet.getImageStyle(ImageStyleKey.DEFAULT));
                    }
                    if (mSwapArt != null && styleSheet != null) {
                        mSwapArt.setImageStyle(styleSheet.getImageStyle(ImageStyleKey.DEFAULT));
                    }
                });

        View.inflate(context, R.layout.library_now_playing_album_art_with_seek_bar, this);

        mSeekBar = (BauhausSeekBarWidget) findViewById(R.id.PlayerCoverViewSeekBar);
        mSeekBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mAlbumArtImageView = (BaseImage) findViewById(R.id.PlayerCoverViewAlbumArt);
        mAlbumArtImageView.setScalingFactor(mBaseImageScalingFactor);

        // The corner radius comes from a dimension and is truncated to whole pixels; the swap
        // image gets the same radius.
        mAlbumArtImageView.applyCornerRadius((int) context.getResources()
                .getDimension(com.amazon.music.find.R.dimen.spacer_4));

        mSwapArt = (BaseImage) findViewById(R.id.swap_art);
        mSwapArt.setScalingFactor(mBaseImageScalingFactor);

        mSwapArt.applyCornerRadius((int) context.getResources()
                .getDimension(com.amazon.music.find.R.dimen.spacer_4));

        if (AmazonApplication.getCapabilities().isYAImmerseEnabled()) {
            mSeekBar.setVisibility(View.GONE);
        }
    }

    public void setPortraitArtworkScalingFactor(final float artworkScalingFactor) {
        mArtworkScalingFactor = artworkScalingFactor;
        // Example: factor 1.25 gives 0.8 for the images. A factor of 0 gives Infinity here,
        // because this is float division.
        mBaseImageScalingFactor = 1 / mArtworkScalingFactor;
        mAlbumArtImageView.setScalingFactor(mBaseImageScalingFactor);
        mSwapArt.setScalingFactor(mBaseImageScalingFactor);
        // Both images must re-measure to use the new factor, and the request also reaches this
        // layout, so onMeasure runs with the new height.
        mAlbumArtImageView.requestLayout();
        mSwapArt.requestLayout();
    }

    public Drawable createDrawableOverlayWithBlurBackground(final BitmapDrawable blurDrawable) {
        // The stylesheet is read before the null and size checks, so it must have arrived before
        // any call.
        float blurRadius =  mStyleSheet.getBlurStyle(BlurStyleKey.BLUR_1);
        // The overlay leaves out the lower half of the seek bar. Example: height 520 with a 40px
        // seek bar gives 500. Before layout this is 0 or less, and the method returns null.
        int overlayHeight = getHeight() - (mSeekBar.getHeight() / 2);
        int overlayWidth = getWidth();

        if (blurDrawable != null && overlayHeight > 0) {
            //get the bitmap of the image
            Bitmap blurBitmap = blurDrawable.getBitmap();

            //copy the blur bitmap
            Bitmap sourceBitmap = blurBitmap.copy(blurBitmap.getConfig(), true);

            //scale the blurred image to the size of the view
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, overlayWidth, overlayHeight, false);
            // Canvas needs a mutable bitmap, so the scaled copy is copied again as mutable
            // ARGB_8888.
            sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

            //create a canvas to start drawing
            Canvas canvas = new Canvas(sourceBitmap);

            //scale the original image to square to match the view
            Bitmap originalNormalBitmap = Bitmap.createScaledBitmap(blurBitmap, overlayHeight,
                    overlayHeight, false);

            //create blur bitmap
            Bitmap blurFinalBitmap = BitmapEffectUtils.INSTANCE.getBlurBitmap(getContext(), sourceBitmap, blurRadius);
            // The blur result is scaled back to the overlay size so that it covers the whole
            // canvas when drawn at 0,0.
            blurFinalBitmap = Bitmap.createScaledBitmap(blurFinalBitmap, overlayWidth, overlayHeight, false);

            //calculate overlay bounds
            int left = (canvas.getWidth() - originalNormalBitmap.getWidth()) / 2;
            // The square is centred on the canvas. Example: overlay 600x400 gives a 400x400 square
            // at left 100, top 0. If the overlay is taller than wide, left is negative and the
            // square is cropped at the sides.
            int top = (canvas.getHeight() - originalNormalBitmap.getHeight()) / 2;

            //draw the images
            canvas.drawBitmap(blurFinalBitmap, 0, 0, null);
            canvas.drawBitmap(originalNormalBitmap, left, top, null);

            // The canvas draws into sourceBitmap, so that bitmap holds the finished composite.
            return new BitmapDrawable(getResources(), sourceBitmap);
        } else {
            return null;
        }
    }

    public void setAlbumArtDrawable(final Drawable drawable) {
        mAlbumArtImageView.setImage(drawable);
        // it is needed to ensure album artwork and seekbar overlap as expected
        // as the bounds of the albumart is just the full extent of the image
        mAlbumArtImageView.requestLayout();
    }

    /**
     * Estimates the height without a layout pass: parent width minus both margins, as a square,
     * plus half the seek bar. It uses a 1:1 ratio, not mArtworkScalingFactor. The parent must be a
     * FrameLayout and the params must be FrameLayout.LayoutParams, or the casts throw. Example:
     * parent 400, margins 16 and 16, seek bar 40 gives 400 - 32 + 20 = 388.
     */
    public int getDefaultHeight(){
        int width = ((FrameLayout) getParent()).getWidth();
        int leftMargin = ((FrameLayout.LayoutParams) getLayoutParams()).leftMargin;
        int rightMargin = ((FrameLayout.LayoutParams) getLayoutParams()).rightMargin;
        int seekBarHeight = 0;
        if (mSeekBar != null) {
            // Passing 0,0 gives both dimensions an UNSPECIFIED spec, so the seek bar reports its
            // natural height even if it has not been laid out.
            mSeekBar.measure(0, 0);       //must call measure!
            seekBarHeight = mSeekBar.getMeasuredHeight();
        }
        int arHeight = (int)(width * 1.0f);
        return arHeight - leftMargin - rightMargin + (seekBarHeight / 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach after construction reuses the live subscription from init; a new one is
        // made only after detach has unsubscribed it.
        if (styleSheetSubscription == null || styleSheetSubscription.isUnsubscribed()) {
            styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable()
                    .subscribe(styleSheet -> {
                        mStyleSheet = styleSheet;
                        if (mAlbumArtImageView != null && styleSheet != null) {
                            mAlbumArtImageView.setImageStyle(styleSheet.getImageStyle(ImageStyleKey.DEFAULT));
                        }
                        if (mSwapArt != null && styleSheet != null) {
                            mSwapArt.setImageStyle(styleSheet.getImageStyle(ImageStyleKey.DEFAULT));
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subscription is made again in onAttachedToWindow when the view is attached again.
        styleSheetSubscription.unsubscribe();
    }
}
