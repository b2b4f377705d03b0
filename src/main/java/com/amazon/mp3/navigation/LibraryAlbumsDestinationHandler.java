/*
 * Maps a library-albums deeplink id to the content URI that the shared base handler opens,
 * choosing between two library sources.
 */
package com.amazon.mp3.navigation;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.music.destination.LibraryAlbumsDestination;

public class LibraryAlbumsDestinationHandler extends AbstractLibraryDestinationHandler<LibraryAlbumsDestination> {
    @Override
    protected Uri getContentURI(final String id) {
        // When the Bauhaus library is enabled, the id is ignored and the one fixed albums URI is
        // returned.
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            return LibraryAlbumsFragment.getUri();
        } else {
            // Otherwise the id filters MediaProvider albums, with an empty second filter argument.
            return MediaProvider.Albums.getFilterContentUri(id, "");
        }
    }
}
