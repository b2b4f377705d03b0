/*
 * Hosts one playlist-editing fragment, chosen from the content and playlist URIs in the launching
 * intent. onCreate inflates the layout and calls init. init picks the fragment, gives it the
 * launching intent's extras plus the add-to-playlist extras as arguments, and swaps it into the
 * container. The resume and back hooks only forward to the base class's Alexa handling.
 */
package com.amazon.mp3.library.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.fragment.AddDetailTracksToPlaylistFragment;
import com.amazon.mp3.library.fragment.AddPlaylistDetailToPlaylistFragment;
import com.amazon.mp3.library.fragment.EditPlaylistFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.util.UniqueCodeUtil;

/**
 * Manages the process of adding a collection of songs to a specified playlist.
 */
public class AddToPlaylistActivity extends BaseActivity {

    /**
     * Assigned once, when the class is initialized, from the shared code counter.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_playlist);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeAlexa();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handleBackButtonForAlexa();
    }

   private void init() {
        Bundle e = getIntent().getExtras();
        // Without extras there are no URIs to choose a fragment from, so creation stops with an
        // exception.
        if(e == null) {
            throw new RuntimeException("cannot start Playlist edit with empty intent.");
        } else {
            Uri contentUri = (Uri) e.get("com.amazon.mp3.library.EXTRA_CONTENT_URI");
            Uri playlistUri = (Uri) e.get("com.amazon.mp3.library.EXTRA_PLAYLIST_URI");
            String sourceId = MediaProvider.getSource(contentUri);
            Fragment fragment;
            // Order matters: an edit request (no target playlist and edit=true on the content URI)
            // is checked before the playlist test. For example, a playlist content URI with
            // ?edit=true and no playlist URI opens the editor. The same URI without the flag adds
            // that playlist's tracks to another playlist.
            if(playlistUri == null && "true".equals(contentUri.getQueryParameter("edit"))) {
                fragment = new EditPlaylistFragment();
            } else if(MediaProvider.Playlists.isPlaylist(contentUri)) {
                fragment = new AddPlaylistDetailToPlaylistFragment();
            } else {
                fragment = new AddDetailTracksToPlaylistFragment();
            }

            // The arguments come from a copy of the launching intent, so the fragment sees every
            // original extra with these five keys overwritten, and getIntent() itself stays
            // unchanged.
            fragment.setArguments(appendAddToPlaylistExtras(new Intent(getIntent()), contentUri, playlistUri, sourceId).getExtras());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.FragmentContainer, fragment);
            ft.commit();
        }
   }

    private Intent appendAddToPlaylistExtras(Intent intent, Uri detailsUri, Uri playlistUri, String source) {

        // Only the literal value "true" counts; a missing parameter or a value such as "1" gives
        // false.
        boolean mutated = "true".equals(detailsUri.getQueryParameter("mutated"));

        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", detailsUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", source);
        // The header flag is forced off for every fragment this activity hosts.
        intent.putExtra("com.amazon.mp3.library.EXTRA_SHOW_HEADER", false);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", playlistUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", mutated);
        return intent;
    }

}
