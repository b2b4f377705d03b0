/*
 * Fills in the recommended stations empty state with the headphones image, its own header and the
 * subtext the browse recommendations view also uses. Its button goes to the stations screen
 * through launch and never to the store. Button text still comes from EUXAdapter.
 */
package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.EUXLauncher;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the recommended stations: the button leads to all stations.
 */
public class EUXStationsRecommendationsAdapter extends EUXAdapter {

    public EUXStationsRecommendationsAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getImageRes(final EUXConfiguration configuration) {
        return R.drawable.eux_headphones_andante_blue;
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_station_recommendations_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        return R.string.dmusic_empty_recommendations_subtext;
    }

    @Override
    protected boolean leadsToStore(final EUXConfiguration configuration) {
        // Constant false regardless of configuration, so store support never redirects this view's
        // button.
        return false;
    }

    @Override
    protected void launch(final EUXLauncher launcher, final EUXConfiguration configuration) {
        // Ignores configuration, so every press goes to launchStations on the given launcher.
        launcher.launchStations();
    }
}
