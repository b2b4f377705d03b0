/*
 * Draws a diagonal colored band with centered text over a square image, and rebuilds it as a
 * bitmap on every draw. onDraw takes the current width as the side length, paints the band and
 * text into a transparent ARGB_4444 bitmap of that size, and sets that bitmap as the image
 * drawable. The band is a rectangle drawn after the canvas is rotated -45 degrees and then
 * translated. All instances share a cached text size, which is recomputed when the side length
 * changes. setText only stores the text, so it shows on the next draw.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.music.find.R;

/**
 * ImageView that draws a diagonal sash with a text label across its image.
 */
public class TextSashImageView extends ImageView {

    /**
     * Width in pixels at the last draw; the view is treated as a square and its height is never
     * read.
     */
    private int mSideLength;
    private String mText;
    /**
     * Static, so the size is reused until a view of a different width draws.
     */
    private static float sTextSize;
    /**
     * The side length that sTextSize was last computed for.
     */
    private static int sTextSizeSideLength;

    public TextSashImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        mSideLength = getWidth();
        displayTextSash(mText);
    }

    public void setText(String text) {
        mText = text;
    }

    private void displayTextSash(String text) {
        // The bitmap is a square of mSideLength, so a width of zero, as before layout, makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(mSideLength, mSideLength, Bitmap.Config.ARGB_4444);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        drawSash(canvas, text);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    private void drawSash(Canvas canvas, String text) {
        // The rotation is applied before the translation, so the translation is measured along the
        // rotated axes.
        canvas.rotate(-45);
        canvas.translate((float) computeXValueForTranslation(), (float) computeYValueForTranslation());
        drawRectangleCenteredInAlbumArt(canvas);
        drawNewTextCenteredInRectangle(canvas, text);
    }

    private double computeXValueForTranslation() {
        // Both translation values scale linearly with mSideLength, so the band keeps the same
        // proportions at any size.
        return  -1.0 * ((mSideLength * 0.07574999f * Math.cos(-Math.PI/4.0)) - (mSideLength * 0.60605F * Math.sin(-Math.PI/4.0)));
    }

    private double computeYValueForTranslation() {
        return (mSideLength * 0.92425f * Math.sin(-Math.PI/4.0)) + (mSideLength * 0.60605F * Math.cos(-Math.PI/4.0));
    }

    private void drawRectangleCenteredInAlbumArt(Canvas canvas) {
        // The band spans about 7.6% to 92.4% of the side across and 39.4% to 60.6% down, a strip
        // about 21% of the side tall centered on the middle.
        RectF rect = new RectF(mSideLength * 0.07574999f, mSideLength * 0.39395f, mSideLength * 0.92425f, mSideLength * 0.60605f);
        Paint paint = new Paint();
        paint.setColor(this.getResources().getColor(R.color.prime_blue));
        canvas.drawRect(rect, paint);
    }

    private void drawNewTextCenteredInRectangle(Canvas canvas, String text) {
        Paint paint = new Paint();
        paint.setTextSize(determineTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setAntiAlias(true);
        paint.setColor(this.getResources().getColor(com.amazon.music.curate.R.color.white));
        // The ascent is negative, so subtracting half of descent plus ascent centers the glyphs
        // vertically on the middle of the band.
        canvas.drawText(text, mSideLength * (1 / 2f), (mSideLength / 2.0f) - ((paint.descent() + paint.ascent()) / 2), paint);
    }

    private float determineTextSize() {
        // Views of different widths drawn in turn recompute the size on each draw, because they
        // share one cache.
        if (sTextSize == 0f || sTextSizeSideLength != mSideLength) {
            sTextSizeSideLength = mSideLength;
            // The band height, 0.2121 of the side, divided by 1.25, e.g. a side of 200 gives 42.42
            // / 1.25 ≈ 33.9 px.
            sTextSize = mSideLength * 0.2121f / 1.25f;
        }
        return sTextSize;
    }

}
