package com.amazon.music.curate.skyfire.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.music.curate.skyfire.FontFaceUtil;

/**
 * Text view of the gallery template, whose font sizes are applied by size key.
 */
public class EmberTextView extends AppCompatTextView {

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
