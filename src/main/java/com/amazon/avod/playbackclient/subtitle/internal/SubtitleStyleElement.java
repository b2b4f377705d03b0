package com.amazon.avod.playbackclient.subtitle.internal;

import android.view.Gravity;

/**
 * The style a TTML text element names: its font style and where its text sits in its region.
 */
public class SubtitleStyleElement {
    /** The font styles TTML allows. */
    public enum FontStyle {
        NORMAL,
        ITALIC,
        OBLIQUE
    }

    private final FontStyle mFontStyle;
    private final int mTextAlignGravity;
    private final int mDisplayAlignGravity;

    /**
     * @param textAlignGravity horizontal gravity of the text (Gravity.LEFT, RIGHT or CENTER_HORIZONTAL)
     * @param displayAlignGravity vertical gravity of the text (Gravity.TOP, BOTTOM or CENTER_VERTICAL)
     */
    public SubtitleStyleElement(final FontStyle fontStyle, final int textAlignGravity, final int displayAlignGravity) {
        mFontStyle = fontStyle == null ? FontStyle.NORMAL : fontStyle;
        mTextAlignGravity = textAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        mDisplayAlignGravity = displayAlignGravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    public FontStyle getFontStyle() {
        return mFontStyle;
    }

    public int getGravity() {
        return mTextAlignGravity | mDisplayAlignGravity;
    }
}
