package com.amazon.avod.playbackclient.subtitle.internal;

import android.view.Gravity;

import com.amazon.avod.playbackclient.subtitle.internal.attributes.Dimension;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The subtitle shown at one time: all its text elements, and the region that holds them all.
 */
public class CompositeSubtitleElement {
    /** Nothing to show. */
    public static final CompositeSubtitleElement NO_CAPTION =
            new CompositeSubtitleElement(ImmutableList.<SubtitleTextElement>of());

    private static final int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    private final ImmutableList<SubtitleTextElement> mSubtitleTextElements;

    public CompositeSubtitleElement(@Nonnull final List<SubtitleTextElement> subtitleTextElements) {
        mSubtitleTextElements = ImmutableList.copyOf(Preconditions.checkNotNull(subtitleTextElements, "subtitleTextElements"));
    }

    @Nonnull
    public List<SubtitleTextElement> getSubtitleTextElements() {
        return mSubtitleTextElements;
    }

    /** The text of all elements, one per line. */
    @Nonnull
    public String getText() {
        final List<String> texts = new ArrayList<>();
        for (final SubtitleTextElement element : mSubtitleTextElements) {
            texts.add(element.getSubtitleText());
        }
        return Joiner.on('\n').join(texts);
    }

    /** The first element's style gravity, else bottom centre. */
    public int getGravity() {
        for (final SubtitleTextElement element : mSubtitleTextElements) {
            if (element.getStyleElement() != null) {
                return element.getStyleElement().getGravity();
            }
        }
        return DEFAULT_GRAVITY;
    }

    /** The top left corner of the region holding all elements. */
    @Nonnull
    public Dimension getOrigin() {
        if (mSubtitleTextElements.isEmpty()) {
            return SubtitleAttribute.Defaults.ORIGIN;
        }
        double x = Double.MAX_VALUE;
        double y = Double.MAX_VALUE;
        for (final SubtitleTextElement element : mSubtitleTextElements) {
            x = Math.min(x, element.getOrigin().getX());
            y = Math.min(y, element.getOrigin().getY());
        }
        return new Dimension(x, y);
    }

    /**
     * The origin for text placed with the given gravity: horizontally centred text gets a region
     * centred on the screen.
     */
    @Nonnull
    public Dimension getOrigin(final int gravity) {
        final Dimension origin = getOrigin();
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            return new Dimension((100 - getExtent().getX()) / 2, origin.getY());
        }
        return origin;
    }

    /** The size of the region holding all elements. */
    @Nonnull
    public Dimension getExtent() {
        if (mSubtitleTextElements.isEmpty()) {
            return SubtitleAttribute.Defaults.EXTENT;
        }
        final Dimension origin = getOrigin();
        double right = 0;
        double bottom = 0;
        for (final SubtitleTextElement element : mSubtitleTextElements) {
            right = Math.max(right, element.getOrigin().getX() + element.getExtent().getX());
            bottom = Math.max(bottom, element.getOrigin().getY() + element.getExtent().getY());
        }
        return new Dimension(right - origin.getX(), bottom - origin.getY());
    }

    /** The region's size, with width and height swapped for rotated (vertical) text. */
    @Nonnull
    public Dimension getExtent(final boolean isRotated) {
        final Dimension extent = getExtent();
        return isRotated ? new Dimension(extent.getY(), extent.getX()) : extent;
    }
}
