/*
 * Maps a library-tracks deeplink id to the content URI that the shared base handler opens,
 * choosing between two library sources.
 */
package com.amazon.mp3.navigation;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.music.destination.LibraryTracksDestination;

public class LibraryTracksDestinationHandler extends AbstractLibraryDestinationHandler<LibraryTracksDestination> {
    @Override
    protected Uri getContentURI(final String id) {
        // When the Bauhaus library is enabled, the id is ignored and the one fixed tracks URI is
        // returned.
        if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
            return LibraryTracksFragment.getUri();
        } else {
            // Otherwise the id filters MediaProvider tracks, with an empty second filter argument.
            return MediaProvider.Tracks.getFilterContentUri(id, "");
        }
    }
}
