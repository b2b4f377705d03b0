/*
 * Fills in the recently added empty state with a fixed header and subtext. The image, button and
 * launch come from EUXAdapter.
 */
package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the recently added smart playlist.
 */
public class EUXRecentlyAddedAdapter extends EUXAdapter {

    public EUXRecentlyAddedAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_added_music_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        // Returned directly rather than through storeVariant, so the wording does not change with
        // store support.
        return R.string.dmusic_empty_recently_added_subtext;
    }
}
