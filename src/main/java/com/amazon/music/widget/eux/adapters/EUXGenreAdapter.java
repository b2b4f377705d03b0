package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the cloud genres list (its header is the library one the albums list shows).
 */
public class EUXGenreAdapter extends EUXAdapter {

    public EUXGenreAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_albums_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        return storeVariant(configuration, R.string.dmusic_empty_genres_purchase_subtext, R.string.dmusic_empty_genres_subtext);
    }
}
