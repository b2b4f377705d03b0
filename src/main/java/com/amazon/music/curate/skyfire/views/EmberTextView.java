package com.amazon.music.curate.skyfire.views;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.music.curate.skyfire.FontFaceUtil;

/**
 * Text view of the gallery template: the custom font of the podcast text view, and font sizes
 * applied by size key.
 */
public class EmberTextView extends com.amazon.podcast.views.EmberTextView {

    /**
     * The key the no-argument call applies: the last one applied, a headline until then.
     */
    private FontFaceUtil.FontSizeKey sizeKey = FontFaceUtil.FontSizeKey.HEADLINE_4;

    public EmberTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFontChangesAsPerSizeKey() {
        FontFaceUtil.applyFontSize(this, sizeKey);
    }

    public void applyFontChangesAsPerSizeKey(final FontFaceUtil.FontSizeKey sizeKey) {
        this.sizeKey = sizeKey;
        FontFaceUtil.applyFontSize(this, sizeKey);
    }
}
