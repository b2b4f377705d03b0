package com.amazon.music.curate.skyfire;

import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Font sizes of the gallery template text, by size key, in scaled pixels.
 */
public final class FontFaceUtil {

    public enum FontSizeKey {
        HEADLINE_4(18, 24),
        INDEX(12, 16);

        private final int textSizeSp;
        private final int lineHeightSp;

        FontSizeKey(final int textSizeSp, final int lineHeightSp) {
            this.textSizeSp = textSizeSp;
            this.lineHeightSp = lineHeightSp;
        }
    }

    private FontFaceUtil() {
    }

    /**
     * Sets the text size of the key on the view and, from API 28, its line height.
     */
    public static void applyFontSize(final TextView view, final FontSizeKey sizeKey) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeKey.textSizeSp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setLineHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    sizeKey.lineHeightSp, view.getResources().getDisplayMetrics())));
        }
    }
}
