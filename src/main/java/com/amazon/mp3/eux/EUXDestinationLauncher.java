/*
 * Turns each destination request from the EUXLauncher base type into an Android Intent for a
 * screen of the app and starts it with the Context given at construction. Home, playlists and
 * stations intents come from PrimeActivityFactory. Store and library intents start
 * MusicHomeActivity with a fragment-name extra. Every launch goes through handleIntent, which
 * skips the start when the intent or the stored Context is null.
 */
package com.amazon.mp3.eux;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.store.html5.activity.StoreFragment;
import com.amazon.music.widget.eux.EUXLauncher;

/**
 * Implementation of EUXLauncher for directing user to
 * various screens of the app.
 */
public class EUXDestinationLauncher extends EUXLauncher {

    private static final String TAG = EUXDestinationLauncher.class.getSimpleName();
    /**
     * Held for the launcher's whole life and used both to build intents and to start them; if it
     * is null, every launch only logs a warning.
     */
    private final Context mContext;

    /**
     * @param context Context to launch activities with
     */
    public EUXDestinationLauncher(final Context context){
        mContext = context;
    }
    
    @Override
    public void launchHome() {
        handleIntent(PrimeActivityFactory.getHomeIntent(mContext));
    }
    @Override
    public void launchStore() {
        Intent intent = MusicHomeActivity.getStartIntent(mContext);
        // There is no separate store intent here: the home activity's start intent carries
        // StoreFragment's simple class name under the fragment extra key.
        intent.putExtra("com.amazon.mp3.fragment.extra", StoreFragment.class.getSimpleName());
        handleIntent(intent);
    }

    @Override
    public void launchLibrary() {
        handleIntent(getLibraryIntent());
    }

    private Intent getLibraryIntent() {
        final String TRACKS_FRAGMENT = MusicHomeActivity.getMyLibraryHomeFragmentName();
        // Adds three extras to the home start intent: the library home fragment name, the source
        // id "cirrus" and a tab position of 4. putExtra returns the same Intent, so the chain
        // yields the intent itself.
        return MusicHomeActivity.getStartIntent(mContext)
                    .putExtra("com.amazon.mp3.fragment.extra", TRACKS_FRAGMENT)
                    .putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus")
                    .putExtra("com.amazon.mp3.library.fragment.EXTRA_TAB_POSITION_TO_OPEN", 4);
    }
    
    public void launchPlaylists() {
        handleIntent(PrimeActivityFactory.getPlaylistsIntent(mContext));
    }
    
    @Override
    public void launchStations() {
        Intent stationsIntent = PrimeActivityFactory.getStationsIntent(mContext);
        // This extra is added after the factory builds the intent, so it replaces any value
        // already stored under the same key.
        stationsIntent.putExtra("com.amazon.mp3.StationsFragment.extra.CATEGORY_ID", "key_refinement_selection");
        handleIntent(stationsIntent);
    }
    
    /**
     * Every launch passes through here; a null intent or null context is logged and the method
     * returns without starting anything, so callers need no checks of their own.
     */
    private void handleIntent(final Intent intent) {
        if (intent == null || mContext == null) {
            Log.w(TAG, "Error launching intent");
        } else {
            mContext.startActivity(intent);
        }
    }
}
