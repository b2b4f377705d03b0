/*
 * Fills in the recently played empty state by overriding the header and subtext. Everything else
 * comes from EUXAdapter.
 */
package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the recently played list.
 */
public class EUXRecentlyPlayedAdapter extends EUXAdapter {

    public EUXRecentlyPlayedAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_played_music_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        // The purchase wording is passed first and the plain wording second, and storeVariant
        // chooses between them from configuration.
        return storeVariant(configuration, R.string.dmusic_empty_recently_played_purchase_subtext, R.string.dmusic_empty_recently_played_subtext);
    }
}
