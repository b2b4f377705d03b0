/*
 * Fills in the recommendations empty state with its own headphones image, header and subtext. It
 * also reports that the button never leads to the store. Button text and launch target stay with
 * EUXAdapter.
 */
package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the recommendations tab: nothing to recommend yet, so the button leads to
 * music to explore.
 */
public class EUXBrowseRecommendationsAdapter extends EUXAdapter {

    public EUXBrowseRecommendationsAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getImageRes(final EUXConfiguration configuration) {
        return R.drawable.eux_headphones_andante_blue;
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_recommendations_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_recommendations_subtext;
    }

    @Override
    protected boolean leadsToStore(final EUXConfiguration configuration) {
        // Constant false whatever configuration says, so store support has no effect on this
        // view's button.
        return false;
    }
}
