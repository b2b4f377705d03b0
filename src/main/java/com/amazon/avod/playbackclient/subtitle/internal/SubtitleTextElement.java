/*
 * Holds the text and layout inputs of one paragraph, and is immutable once built. TTMLV2CanvasUtil
 * reads its extent and style to size and place the view. SubtitleTagHandler reads its vertical
 * flag when deciding whether ruby text is shown.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One piece of text of a subtitle (a TTML paragraph) with its region and style. The text may hold
 * HTML markup.
 */
public class SubtitleTextElement {
    private final String mSubtitleText;
    private final boolean mIsVertical;
    private final SubtitleStyleElement mStyleElement;
    private final Dimension mOrigin;
    /**
     * TTMLV2CanvasUtil reads x as width and y as height, or swapped when the canvas is rotated.
     */
    private final Dimension mExtent;

    public SubtitleTextElement(@Nonnull final String subtitleText, final boolean isVertical,
                               @Nullable final SubtitleStyleElement styleElement,
                               @Nonnull final Dimension origin, @Nonnull final Dimension extent) {
        // Text, origin and extent fail fast on null with a NullPointerException. The style may be
        // null, in which case the canvas util keeps bottom-centre gravity and the normal font.
        mSubtitleText = Preconditions.checkNotNull(subtitleText, "subtitleText");
        mIsVertical = isVertical;
        mStyleElement = styleElement;
        mOrigin = Preconditions.checkNotNull(origin, "origin");
        mExtent = Preconditions.checkNotNull(extent, "extent");
    }

    @Nonnull
    public String getSubtitleText() {
        return mSubtitleText;
    }

    public boolean isVertical() {
        return mIsVertical;
    }

    @Nullable
    public SubtitleStyleElement getStyleElement() {
        return mStyleElement;
    }

    @Nonnull
    public Dimension getOrigin() {
        return mOrigin;
    }

    @Nonnull
    public Dimension getExtent() {
        return mExtent;
    }
}
