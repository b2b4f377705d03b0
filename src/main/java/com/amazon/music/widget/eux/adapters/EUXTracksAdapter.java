/*
 * Fills in the songs list empty state with a fixed header and subtext. Image, button and launch
 * come from EUXAdapter.
 */
package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the cloud songs list.
 */
public class EUXTracksAdapter extends EUXAdapter {

    public EUXTracksAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_songs_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        // Not routed through storeVariant, so the text is the same whether or not the store is
        // offered.
        return R.string.dmusic_empty_songs_subtext;
    }
}
