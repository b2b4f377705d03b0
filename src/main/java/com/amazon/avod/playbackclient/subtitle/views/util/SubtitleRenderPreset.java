/*
 * Bundles the resolved drawing inputs for subtitles in one immutable object. The typeface,
 * transformation method and edge type are null-checked at construction. The font scale and the
 * three colours are stored as given, with no range check. Colours are packed ARGB ints: for
 * example 0xFF000000 is opaque black and 0 is fully transparent.
 */
package com.amazon.avod.playbackclient.subtitle.views.util;

import android.graphics.Typeface;
import android.text.method.TransformationMethod;

import com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.EdgeType;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A subtitle preset resolved to what a view needs to draw it: colours as ARGB, the typeface and its
 * transformation, the font scale and the character edge.
 */
public class SubtitleRenderPreset {
    /**
     * Any float is accepted here; nothing in this class limits it to a positive range.
     */
    private final float mTextFontScale;
    /**
     * Alpha in the top byte, then red, green and blue.
     */
    private final int mTextArgbColor;
    private final Typeface mTextTypeface;
    private final TransformationMethod mTextTransformationMethod;
    private final int mBackgroundArgbColor;
    private final int mWindowArgbColor;
    /**
     * The value EdgeRenderer turns into a shadow layer.
     */
    private final EdgeType mTextEdgeType;

    public SubtitleRenderPreset(final float textFontScale, final int textArgbColor, @Nonnull final Typeface textTypeface,
                                @Nonnull final TransformationMethod textTransformationMethod,
                                final int backgroundArgbColor, final int windowArgbColor,
                                @Nonnull final EdgeType textEdgeType) {
        mTextFontScale = textFontScale;
        mTextArgbColor = textArgbColor;
        // Null reference arguments throw NullPointerException at construction, so the getters
        // never return null.
        mTextTypeface = Preconditions.checkNotNull(textTypeface, "textTypeface");
        mTextTransformationMethod = Preconditions.checkNotNull(textTransformationMethod, "textTransformationMethod");
        mBackgroundArgbColor = backgroundArgbColor;
        mWindowArgbColor = windowArgbColor;
        mTextEdgeType = Preconditions.checkNotNull(textEdgeType, "textEdgeType");
    }

    public float getTextFontScale() {
        return mTextFontScale;
    }

    public int getTextArgbColor() {
        return mTextArgbColor;
    }

    @Nonnull
    public Typeface getTextTypeface() {
        return mTextTypeface;
    }

    @Nonnull
    public TransformationMethod getTextTransformationMethod() {
        return mTextTransformationMethod;
    }

    public int getBackgroundArgbColor() {
        return mBackgroundArgbColor;
    }

    public int getWindowArgbColor() {
        return mWindowArgbColor;
    }

    @Nonnull
    public EdgeType getTextEdgeType() {
        return mTextEdgeType;
    }

    @Override
    public String toString() {
        // Integer.toHexString prints negative ints without a sign and drops leading zeros: opaque
        // white prints as "ffffffff", and 0x00FF0000 prints as "ff0000". The typeface and
        // transformation method are left out.
        return MoreObjects.toStringHelper(this)
                .add("fontScale", mTextFontScale)
                .add("textColor", Integer.toHexString(mTextArgbColor))
                .add("backgroundColor", Integer.toHexString(mBackgroundArgbColor))
                .add("windowColor", Integer.toHexString(mWindowArgbColor))
                .add("edge", mTextEdgeType)
                .toString();
    }
}
