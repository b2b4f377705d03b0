/*
 * Maps a library-artists deeplink id to the content URI that the shared base handler opens,
 * choosing between two library sources.
 */
package com.amazon.mp3.navigation;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.music.destination.LibraryArtistsDestination;

public class LibraryArtistsDestinationHandler extends AbstractLibraryDestinationHandler<LibraryArtistsDestination> {
    @Override
    protected Uri getContentURI(final String id) {
        // When the Bauhaus library is enabled, the id is ignored and the one fixed artists URI is
        // returned.
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            return LibraryArtistsFragment.getUri();
        } else {
            // Otherwise the id filters MediaProvider artists, with an empty second filter
            // argument.
            return MediaProvider.Artists.getFilterContentUri(id, "");
        }
    }
}
