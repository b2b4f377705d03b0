/*
 * Builds the fragment that shows a library content URI and fills in its arguments. A playlist URI
 * is routed on its "edit" and "addTo" query flags and on whether a target playlist was passed; any
 * other URI is routed on the content type the URI matcher reports. Arguments start as a copy of
 * the host activity's intent extras, plus the content URI and source ID. Add-to-playlist routes
 * pass through helpers that add playlist extras and flags. A URI that matches no route gives null.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.catalog.fragment.LibraryArtistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryDownloadsFragment;
import com.amazon.mp3.catalog.fragment.LibraryPlaylistsFragment;
import com.amazon.mp3.catalog.fragment.LibraryTracksFragment;
import com.amazon.mp3.fragment.SongListFragment;
import com.amazon.mp3.library.activity.AddToPlaylistTabActivity;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.PlaylistUtil;

/**
 * Has only static methods, so it keeps no state between calls.
 */
public class LibraryFragmentFactory {

    /**
     * Passes no target playlist, so only browse, detail, edit or "addTo" playlist fragments can
     * come back.
     */
    public static Fragment getFragment(Activity host, Uri contentUri) {
        return getFragment(host, contentUri, null);
    }
    
    public static Fragment getFragment(Activity host, Uri contentUri, Uri playlistUri) {
        
        // Returning here comes before the host is used, so a null content URI yields null whatever
        // the host is.
        if (contentUri == null) {
            return null;
        }
        
        // The host's intent is the base for every fragment's arguments, so it must exist.
        Intent intent = host.getIntent();
        if (intent == null) throw new IllegalArgumentException("Specified host Activity's intent is null");
        
        // Get the source ID and content type.
        String source = MediaProvider.getSource(contentUri);
        String type = DefaultUriMatcher.getType(contentUri);

        // Stays null when no branch below picks a fragment, and then null is returned.
        Fragment fragment = null;

        // Create a base intent
        Intent fragIntent = new Intent(intent);
        
        // Setup the fragment intent with common extras
        fragIntent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
        // Every branch gets these two extras, though the add-to-playlist helpers may overwrite
        // them.
        fragIntent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", source);

        // Handle Playlist pages
        if (MediaProvider.Playlists.isPlaylist(contentUri)) {
            // Each flag must equal "true" exactly; "edit" is tested first, so a URI with both
            // flags opens the edit fragment.
            if ("true".equals(contentUri.getQueryParameter("edit"))) {
                // Editable Playlist
                fragment = new EditPlaylistFragment();
            } else if ("true".equals(contentUri.getQueryParameter("addTo"))) {
                // Add selected tracks to playlist.
                // The add to flag will cause us to ignore any passed in playlist argument
                fragIntent = appendAddToPlaylistExtras(fragIntent, contentUri, source);
                fragment = new AddToPlaylistFragment();
            } else if (playlistUri == null) {
                // Read-only Playlist
                fragment = new PlaylistDetailFragment();
            } else {
                // Add playlist to a current user playlist
                fragIntent = appendAddToPlaylistExtras(fragIntent, contentUri, playlistUri, source);
                // Here the shown playlist is the source of tracks and the passed playlistUri is
                // the target.
                fragment = new AddPlaylistDetailToPlaylistFragment();                
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.track")) {
            if (playlistUri == null) {
                // The catalog fragment is used only when the capability is on and the host is not
                // the add-to-playlist tab activity; otherwise the older list fragment is used. The
                // album, artist and playlist lists below follow the same rule.
                if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()
                        && !(host instanceof AddToPlaylistTabActivity)) {
                    fragment = new LibraryTracksFragment();
                } else {
                    fragment = new SongListFragment();
                }
            } else {
                // Add track list to playlist
                fragIntent = appendAddToPlaylistExtras(fragIntent, contentUri, playlistUri, source);
                fragment = new AddTrackListToPlaylistFragment();
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.downloadables")) {
            // A passed target playlist is ignored here.
            fragment = new LibraryDownloadsFragment();
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.album")) {
            if (playlistUri == null) {
                fragment = new AlbumDetailFragment();
            } else {
                // Add Detail to playlist
                fragIntent = appendAddToPlaylistExtras(fragIntent, contentUri, playlistUri, source);
                fragment = new AddDetailTracksToPlaylistFragment();
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.album")) {
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()
                    && !(host instanceof AddToPlaylistTabActivity)) {
                fragment = new LibraryAlbumsFragment();
            } else {
                fragment = new AlbumListFragment();
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.artist")) {
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()
                    && !(host instanceof AddToPlaylistTabActivity)) {
                fragment = new LibraryArtistsFragment();
            } else {
                fragment = new ArtistListFragment();
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.playlists")) {
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()
                    && !(host instanceof AddToPlaylistTabActivity)) {
                fragment = new LibraryPlaylistsFragment();
            } else {
                fragment = new PlaylistsListFragment();
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.genre")) {
            // A passed target playlist is ignored here as well.
            fragment = new GenreListFragment();
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.artist")) {
            // Artist and genre item URIs only give a fragment when a target playlist is passed;
            // without one the method returns null.
            if (playlistUri != null) {
                // Add Detail to playlist
                fragIntent = appendAddToPlaylistExtras(fragIntent, contentUri, playlistUri, source);
                fragment = new AddDetailTracksToPlaylistFragment();
            }
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.genre")) {
            if (playlistUri != null) {
                // Add Detail to playlist
                fragIntent = appendAddToPlaylistExtras(fragIntent, contentUri, playlistUri, source);
                fragment = new AddDetailTracksToPlaylistFragment();
            }
        }
        
        if (fragment != null) {
            // The arguments are the copied intent's extras bundle, so the host's own extras reach
            // the fragment along with the ones added here.
            fragment.setArguments(fragIntent.getExtras());
        }
        
        return fragment;
    }

    /**
     * Adds the target playlist and the "mutated" flag and keeps the caller's content URI as the
     * list to add from.
     */
    private static Intent appendAddToPlaylistExtras(Intent intent, Uri contentUri, Uri playlistUri, String source) {
        
        // True only when the "mutated" parameter is exactly "true"; a missing parameter gives
        // false.
        boolean mutated = "true".equals(contentUri.getQueryParameter("mutated"));
        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", source);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", playlistUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", mutated);
        
        // Sets clear-top and single-top on the copied intent, not on the host's intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Used for the "addTo" flag: the content URI names the target playlist, not the tracks to add.
     */
    private static Intent appendAddToPlaylistExtras(Intent intent, Uri contentUri, String source) {
        
        // Rebuilds the target playlist URI from the content URI's source and playlist ID. Any
        // playlistUri the caller passed is ignored.
        Uri playlistUri = MediaProvider.UdoPlaylists.getContentUri(MediaProvider.getSource(contentUri), PlaylistUtil.getPlaylistId(contentUri));
        boolean mutated = "true".equals(contentUri.getQueryParameter("mutated"));
        // Swaps the content URI for a track filter URI on the same source, so the fragment lists
        // tracks to pick from.
        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", MediaProvider.Tracks.getFilterContentUri(source, ""));
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", source);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", playlistUri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_MUTATED", mutated);
        
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

}
