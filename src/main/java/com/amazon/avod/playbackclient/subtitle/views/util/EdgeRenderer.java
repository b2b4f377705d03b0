/*
 * Maps each edge type to one Android text shadow with a fixed radius and offset. It varies only
 * the direction and colour of the shadow. NONE, and any value not listed, removes the shadow.
 */
package com.amazon.avod.playbackclient.subtitle.views.util;

import android.graphics.Color;
import android.widget.TextView;

import com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitlePreset.EdgeType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Draws a subtitle's character edge as a shadow layer on its TextView.
 */
public class EdgeRenderer {
    private static final float SHADOW_RADIUS = 2.0F;
    /**
     * Offsets are in pixels; a positive value moves the shadow right or down.
     */
    private static final float SHADOW_OFFSET = 2.0F;

    public void applyEdge(@Nonnull final TextView view, @Nonnull final EdgeType edgeType) {
        Preconditions.checkNotNull(view, "view");
        // A null edge type throws NullPointerException with a message before the switch runs.
        switch (Preconditions.checkNotNull(edgeType, "edgeType")) {
            case RAISED:
                // Black shadow up and to the left of the glyphs.
                view.setShadowLayer(SHADOW_RADIUS, -SHADOW_OFFSET, -SHADOW_OFFSET, Color.BLACK);
                break;
            case DEPRESSED:
                // White shadow down and to the right, the opposite direction and colour of RAISED.
                view.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET, SHADOW_OFFSET, Color.WHITE);
                break;
            case UNIFORM:
                // Zero offset spreads the shadow evenly around each glyph, giving an outline.
                view.setShadowLayer(SHADOW_RADIUS, 0, 0, Color.BLACK);
                break;
            case DROP_SHADOW:
                view.setShadowLayer(SHADOW_RADIUS, SHADOW_OFFSET, SHADOW_OFFSET, Color.BLACK);
                break;
            case NONE:
            default:
                // A zero radius removes the TextView's shadow layer, clearing any edge set
                // earlier.
                view.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        }
    }
}
