/*
 * Maps a library-playlists deeplink id to the content URI that the shared base handler opens,
 * choosing between two library sources.
 */
package com.amazon.mp3.navigation;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.music.destination.LibraryPlaylistsDestination;

public class LibraryPlaylistsDestinationHandler extends AbstractLibraryDestinationHandler<LibraryPlaylistsDestination> {
    @Override
    protected Uri getContentURI(final String id) {
        // When the Bauhaus library is enabled, the id is ignored and the one fixed playlists URI
        // is returned.
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            return LibraryPlaylistsFragment.getUri();
        } else {
            // Otherwise the id filters MediaProvider playlists, with an empty second filter
            // argument.
            return MediaProvider.Playlists.getFilterContentUri(id, "");
        }
    }
}
