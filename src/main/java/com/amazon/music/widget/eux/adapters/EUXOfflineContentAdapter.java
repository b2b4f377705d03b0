/*
 * Drives the downloaded-music empty state from one flag, configuration.hasMusicInLibrary(). With
 * library music, the header, subtext, button text, store route and launch all point at downloading
 * from the library. Without it they fall back to explore wording, the store-dependent subtext and
 * the home screen. Header and subtext treat a null configuration as an empty library.
 * leadsToStore, getButtonTextRes and launch read the flag directly and so need a non-null
 * configuration. Keep these five checks in step when changing any one of them.
 */
package com.amazon.music.widget.eux.adapters;

import android.content.Context;

import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.EUXLauncher;
import com.amazon.music.widget.eux.R;

/**
 * Empty view of the downloaded (device) music. With music in the cloud library the button leads
 * there to download it; otherwise it leads to music to explore or buy.
 */
public class EUXOfflineContentAdapter extends EUXAdapter {

    public EUXOfflineContentAdapter(final Context context) {
        super(context);
    }

    @Override
    protected int getImageRes(final EUXConfiguration configuration) {
        return R.drawable.eux_headphones_andante_blue;
    }

    @Override
    protected int getHeaderRes(final EUXConfiguration configuration) {
        // A null configuration counts as no library music, so the download header shows only when
        // the flag is true.
        return configuration != null && configuration.hasMusicInLibrary()
                ? R.string.dmusic_empty_music_available_to_download_header
                : R.string.dmusic_empty_downloaded_music_header;
    }

    @Override
    protected int getSubtextRes(final EUXConfiguration configuration) {
        // With library music the subtext is fixed. storeVariant is consulted only for an empty
        // library, including a null configuration.
        if (configuration != null && configuration.hasMusicInLibrary()) {
            return R.string.dmusic_empty_library_recently_downloaded_subtext;
        }
        return storeVariant(configuration, R.string.dmusic_empty_recently_downloaded_purchase_subtext,
                R.string.dmusic_empty_recently_downloaded_subtext);
    }

    @Override
    protected boolean leadsToStore(final EUXConfiguration configuration) {
        // Short-circuits: with library music it returns false without asking the base rule, and
        // otherwise the base class decides.
        return !configuration.hasMusicInLibrary() && super.leadsToStore(configuration);
    }

    @Override
    protected int getButtonTextRes(final EUXConfiguration configuration) {
        // Needs a non-null configuration. The download label matches launch, which sends the user
        // to the library in the same case.
        return configuration.hasMusicInLibrary()
                ? R.string.dmusic_button_download_text
                : R.string.dmusic_button_explore_text;
    }

    @Override
    protected void launch(final EUXLauncher launcher, final EUXConfiguration configuration) {
        // Uses the same flag as leadsToStore and getButtonTextRes, so a download button opens the
        // library and an explore button opens home.
        if (configuration.hasMusicInLibrary()) {
            launcher.launchLibrary();
        } else {
            launcher.launchHome();
        }
    }
}
