/*
 * Draws a run of text in a color given as a string, in the headline font from the shared style
 * sheet, then strikes it with a red line across the vertical middle of its glyph bounds. getSize
 * and draw use the same typeface, so the reserved width matches the drawn text. The color string
 * is parsed again on every draw.
 */
package com.amazon.music.inappmessaging.internal.styling;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.FontStyleKey;

import org.apache.commons.lang3.StringUtils;

/**
 * RedStrikeThroughSpan is a custom span that draws the text in its font color with a red strike through line.
 */
public class RedStrikeThroughSpan extends ReplacementSpan {
    /**
     * Width comes from the text's advance measured in the font it is drawn with, so the span takes
     * the same horizontal room as the drawn text. fontMetricsInt is left untouched, so line height is not changed.
     */
    private static final String TAG = RedStrikeThroughSpan.class.getSimpleName();
    /**
     * Read once per span instance, at construction; getSize and draw both take their typeface from
     * it.
     */
    final StyleSheet styleSheet = DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();
    /**
     * Kept as the raw string from the tag and turned into a color only inside draw.
     */
    String fontColor;

    public RedStrikeThroughSpan(final String fontColor) {
        this.fontColor = fontColor;
    }

    @Override
    public int getSize(@NonNull final Paint paint, final CharSequence text, final int start, final int end,
                       @Nullable final Paint.FontMetricsInt fontMetricsInt) {

        // Measures on a copy so that setting the typeface here leaves the caller's paint
        // unchanged.
        final Paint measurePaint = new Paint(paint);
        measurePaint.setTypeface(styleSheet.getFontStyle(FontStyleKey.PRIMARY_HEADLINE_3_MEDIUM_SHARPGROTESK).getTypeface());
        return Math.round(measurePaint.measureText(text, start, end));
    }

    /**
     * Three-digit shorthand doubles each hex digit, so "#f0a" becomes "#ff00aa". Other non-empty
     * strings go straight to Color.parseColor. Null or empty input, or a string that fails to
     * parse, yields white.
     */
    public int parseColor(final String fontColor) {
        int colorToParse = Color.WHITE;
        try {
            if (StringUtils.isNotEmpty(fontColor) && fontColor.startsWith("#") && fontColor.length() == 4) {
                StringBuilder resultNormalizedFontColor = new StringBuilder();
                for (char c : fontColor.toCharArray()) {
                    if (c == '#') {
                        resultNormalizedFontColor.append(c);
                    } else {
                        resultNormalizedFontColor.append(c).append(c);
                    }
                }
                colorToParse = Color.parseColor(resultNormalizedFontColor.toString());
            } else if (StringUtils.isNotEmpty(fontColor)) {
                colorToParse = Color.parseColor(fontColor);
            }
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "Unknown color provided in strike-through html tag:" + fontColor);
        }

        return colorToParse;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start, final int end,
                     final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {
        final float place = x;

        //Draw the text in its color and font
        paint.setTypeface(styleSheet.getFontStyle(FontStyleKey.PRIMARY_HEADLINE_3_MEDIUM_SHARPGROTESK).getTypeface());
        paint.setColor(parseColor(fontColor));
        canvas.drawText(text, start, end, x, y, paint);

        final Rect textBounds = new Rect();
        // The bounds are measured from the baseline, so top is negative above it.
        paint.getTextBounds(text.toString(), start, end, textBounds);

        // The halving is done in integers before the baseline is added: top -20 and bottom 5 give
        // -7, so the line sits 7 pixels above y.
        final float middle = (textBounds.top + textBounds.bottom) / 2 + y;

        //create the lineBorder
        final RectF lineBorder = new RectF(place, top, place + paint.measureText(text, start, end), bottom);

        final Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        // The stroke is a tenth of the glyph height in integer steps, so a height of 25 gives a
        // width of 2.
        textPaint.setStrokeWidth((textBounds.bottom - textBounds.top) /10);
        canvas.drawLine(lineBorder.left, middle, lineBorder.right, middle, textPaint);

    }

}
