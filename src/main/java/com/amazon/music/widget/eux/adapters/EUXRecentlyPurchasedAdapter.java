package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the latest purchases smart playlist; its button always leads to the store where
 * the store is offered.
 */
public class EUXRecentlyPurchasedAdapter extends EUXAdapter {

    public EUXRecentlyPurchasedAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_purchased_music_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        return storeVariant(configuration, R.string.dmusic_empty_recently_purchased_purchase_subtext,
                R.string.dmusic_empty_recently_purchased_subtext);
    }

    @Override
    protected boolean leadsToStore(final EUXConfiguration configuration) {
        return configuration.isStoreSupported();
    }
}
