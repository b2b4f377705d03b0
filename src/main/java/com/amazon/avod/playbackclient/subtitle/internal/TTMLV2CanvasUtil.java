/*
 * Computes pixel size, gravity and font style for one element against the current display metrics.
 * Every value is computed in init() and then cached in fields. Each getter except isRotated throws
 * until init() has run. Calling init() again recomputes the values, for example after the display
 * metrics change.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.amazon.avod.playbackclient.subtitle.internal.SubtitleStyleElement.FontStyle;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Works out how one TTML text element is laid out on screen: its size in pixels (from its region
 * and the display), its gravity and its font style. Call {@link #init()} before the getters.
 */
public class TTMLV2CanvasUtil {
    /**
     * Bottom-centre placement, used whenever the element carries no style.
     */
    private static final int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private final TextView mTextView;
    private final SubtitleTextElement mElement;
    private final boolean mIsRotated;

    private int mWidth;
    private int mHeight;
    private int mGravity = DEFAULT_GRAVITY;
    private FontStyle mFontStyle = FontStyle.NORMAL;
    /**
     * Set only at the end of init(), which lets the getters detect use before initialisation.
     */
    private boolean mIsInitialized = false;

    public TTMLV2CanvasUtil(@Nonnull final TextView textView, @Nonnull final SubtitleTextElement element,
                            final boolean isRotated) {
        mTextView = Preconditions.checkNotNull(textView, "textView");
        mElement = Preconditions.checkNotNull(element, "element");
        mIsRotated = isRotated;
    }

    public void init() {
        final DisplayMetrics metrics = mTextView.getResources().getDisplayMetrics();
        // When rotated, the screen's width takes the extent's y and its height the extent's x, so
        // the region keeps its shape relative to the rotated content.
        final double widthPct = mIsRotated ? mElement.getExtent().getY() : mElement.getExtent().getX();
        final double heightPct = mIsRotated ? mElement.getExtent().getX() : mElement.getExtent().getY();
        // Percent of the display, rounded to the nearest pixel: a width of 1920 px with an extent
        // x of 80 gives 1536, and a height of 1080 px with y of 15 gives 162.
        mWidth = (int) Math.round(metrics.widthPixels * widthPct / 100.0);
        mHeight = (int) Math.round(metrics.heightPixels * heightPct / 100.0);

        final SubtitleStyleElement style = mElement.getStyleElement();
        // A null style leaves the defaults set in the field initialisers.
        if (style != null) {
            mGravity = style.getGravity();
            mFontStyle = style.getFontStyle();
        }
        mIsInitialized = true;
    }

    public int getWidth() {
        checkInitialized();
        return mWidth;
    }

    public int getHeight() {
        checkInitialized();
        return mHeight;
    }

    public int getGravity() {
        checkInitialized();
        return mGravity;
    }

    @Nonnull
    public FontStyle getFontStyle() {
        checkInitialized();
        return mFontStyle;
    }

    /**
     * Fixed at construction, so it needs no init(); SubtitleTagHandler reads it while parsing.
     */
    public boolean isRotated() {
        return mIsRotated;
    }

    private void checkInitialized() {
        // Throws IllegalStateException with this message when a getter runs before init().
        Preconditions.checkState(mIsInitialized, "init() must be called first");
    }
}
