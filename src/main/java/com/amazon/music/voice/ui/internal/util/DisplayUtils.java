package com.amazon.music.voice.ui.internal.util;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels for the screen the context shows on.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int transformDpiToPx(Context context, int dpi) {
        return Math.round(dpi * context.getResources().getDisplayMetrics().density);
    }

    public static int transformPxToDpi(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
