/*
 * Draws a string wrapped to a width onto this canvas, at the largest font size that fits a height.
 * The font shrinks in steps of 2 until the layout fits without ellipsis. The text is then capped
 * to the line limit, optionally outlined, rendered offscreen, padded onto a dark backing, and
 * drawn horizontally centred.
 */
package com.amazon.mp3.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class WrappedTextCanvas extends Canvas {
    private static final Canvas sTextResizeCanvas = new Canvas();
    private int mMaxLines = Integer.MAX_VALUE;

    public WrappedTextCanvas() { }

    public WrappedTextCanvas(Bitmap bitmap) {
        super(bitmap);
    }

    public void setMaxLines(int aMaxLines) {
        this.mMaxLines = aMaxLines;
    }

    /**
     * Tries sizes from nMaxTextSize down by 2 until the layout is no taller than nMaxHeight and
     * has no ellipsized line. Below the minimum it returns nMinTextSize even if that still
     * overflows. For example, with max 30 and min 21 it tries 30, 28 … 22, and then 20 < 21
     * returns 21.
     */
    private float findTextSize(String text, float nMinTextSize, float nMaxTextSize, int nMaxHeight, int nMaxWidth, Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setARGB(255, 255, 255, 255);
        Float textSize = nMaxTextSize;
        while (true) {
            float f = textSize;
            if (f < nMinTextSize) {
                return nMinTextSize;
            }
            textPaint.setTextSize(f);
            StaticLayout textLayout = new StaticLayout(text, 0, text.length(), textPaint, nMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, nMaxWidth);
            textLayout.draw(sTextResizeCanvas);
            if (textLayout.getHeight() <= nMaxHeight) {
                boolean hasEllipsis = false;
                for (int i = 0; i < textLayout.getLineCount(); i++) {
                    hasEllipsis |= textLayout.getEllipsisCount(i) > 0;
                }
                if (!hasEllipsis) {
                    return f;
                }
            }
            textSize = Float.valueOf(f - 2.0f);
        }
    }

    public float drawWrappedText(String text, int topLine, int maxHeight, int maxWidth, float minTextSize, float maxTextSize, Paint paint, int nStrokeWidth, int smokeOpacity, int padding) {
        float fontSize = findTextSize(text, minTextSize, maxTextSize, maxHeight, maxWidth, paint);
        TextPaint tp = new TextPaint(paint);
        tp.setTextSize(fontSize);
        StaticLayout textLayout = new StaticLayout(text, 0, text.length(), tp, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, maxWidth);

        // Truncate stuff down to the max lines and properly layout the new text
        if (textLayout.getLineCount() > mMaxLines) {
            // getLineStart(mMaxLines) is the offset where the first excess line begins, so exactly
            // mMaxLines lines of text remain.
            String truncatedText = text.substring(0, textLayout.getLineStart(mMaxLines));
            textLayout = new StaticLayout(truncatedText, 0, truncatedText.length(), tp, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, maxWidth);
            text = truncatedText;
        }

        int minWidth = textLayout.getWidth();
        // Without an outline, the bitmap height is capped at maxHeight.
        int minHeight = Math.min(maxHeight, textLayout.getHeight());
        StaticLayout outlineLayout = null;

        // The outline is the same text stroked in black. Its layout sets the bitmap size, and it
        // is drawn first so the fill sits on top.
        if (nStrokeWidth > 0) {
            TextPaint outlinePaint = new TextPaint(tp);
            outlinePaint.setARGB(255, 0, 0, 0);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(nStrokeWidth);
            outlineLayout = new StaticLayout(text, 0, text.length(), outlinePaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, TextUtils.TruncateAt.END, maxWidth);
            minWidth = outlineLayout.getWidth();
            minHeight = outlineLayout.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(minWidth, minHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (outlineLayout != null) {
            outlineLayout.draw(canvas);
        }
        textLayout.draw(canvas);
        float canvasHeight = (float)this.getHeight();
        float canvasWidth = (float)this.getWidth();
        Bitmap blinkBitmap = Bitmap.createBitmap(minWidth + padding * 2, minHeight + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas blinkCanvas = new Canvas(blinkBitmap);
        if (smokeOpacity > 0) {
            // Backing alpha is three times the canvas dim, capped at 255. With smokeOpacity 100
            // the backing gets alpha 255 and the whole canvas gets 100.
            blinkCanvas.drawARGB(Math.min(255, smokeOpacity * 3), 0, 0, 0);
        }
        blinkCanvas.drawBitmap(bitmap, (float)padding, (float)padding, (Paint)null);
        if (smokeOpacity > 0) {
            this.drawARGB(smokeOpacity, 0, 0, 0);
        }
        // -1 centres vertically, -2 aligns to the bottom, and any other value is the top y.
        if (topLine == -1) {
            drawBitmap(blinkBitmap, (canvasWidth - (float)(minWidth + padding * 2)) / 2.0F, (canvasHeight - (float)(minHeight + padding * 2)) / 2.0F, null);
        } else if (topLine == -2) {
            drawBitmap(blinkBitmap, (canvasWidth - (float)(minWidth + padding * 2)) / 2.0F, canvasHeight - (float)(minHeight + padding * 2), null);
        } else {
            drawBitmap(blinkBitmap, (canvasWidth - (float)(minWidth + padding * 2)) / 2.0F, (float)topLine, null);
        }
        // The returned height includes padding on both sides.
        return (float)(minHeight + padding * 2);
    }
}
