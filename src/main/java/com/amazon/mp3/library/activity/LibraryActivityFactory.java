/*
 * Builds the Intents that open library screens. Most routes target MusicHomeActivity and name the
 * fragment to show in the "com.amazon.mp3.fragment.extra" extra. The central method picks the
 * route from the MIME type DefaultUriMatcher gives for a content URI. Playlist URIs are handled
 * first, using their kind and the "addTo" and "edit" query parameters. For artist and album URIs,
 * capability flags or shouldDisplayBauhausLibraryPage choose between two fragments for the same
 * screen. The artist-details and library-home helpers are built on that routing or on
 * MusicHomeActivity start intents, and add ASIN, filter or home-fragment extras.
 */
package com.amazon.mp3.library.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.catalog.fragment.LibraryAlbumsFragment;
import com.amazon.mp3.detailpages.album.AlbumDetailFragment;
import com.amazon.mp3.detailpages.artist.LibraryArtistDetailFragment;
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.library.fragment.AlbumListFragment;
import com.amazon.mp3.library.fragment.ArtistDetailsFragment;
import com.amazon.mp3.library.fragment.ArtistListFragment;
import com.amazon.mp3.library.fragment.GenreDetailFragment;
import com.amazon.mp3.library.fragment.GenreListFragment;
import com.amazon.mp3.library.fragment.PlaylistDetailFragment;
import com.amazon.mp3.library.fragment.PlaylistsListFragment;
import com.amazon.mp3.library.fragment.PrimePlaylistDetailFragment;
import com.amazon.mp3.library.fragment.TrackListFragment;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.playback.fragment.NowPlayingFragment;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.view.refinements.RefinementFilterType;

import java.util.Locale;

public final class LibraryActivityFactory {
    /**
     * Holds only static factory methods, so it is never instantiated.
     */
    private LibraryActivityFactory() {
    }

    public static Intent getIntentForContentUri(Context context, Uri contentUri) {
        // Passes a null playlist URI, so the add-to-playlist short-circuit is never taken from
        // this overload.
        return getIntentForContentUri(context, contentUri, null);
    }

    /**
     * Returns null for a null content URI. A non-null playlistUri sends the caller to
     * AddToPlaylistActivity without looking at the type. Any type not matched below, other than
     * the two now-playing types, throws IllegalArgumentException.
     */
    public static Intent getIntentForContentUri(Context context, Uri contentUri, Uri playlistUri) {
        if (contentUri == null) {
            return null;
        }
        Intent intent = new Intent();
        // Added before any branching, so every returned intent carries the content URI, including
        // the add-to-playlist one.
        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
        if (playlistUri != null) {
            intent.putExtra("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", playlistUri);
            intent.setClass(context, AddToPlaylistActivity.class);
            return intent;
        }
        Context applicationContext = context.getApplicationContext();
        String type = DefaultUriMatcher.getType(contentUri);
        // The playlist check runs before the type comparisons, so the later playlists-type branch
        // is reached only for URIs that isPlaylist rejects.
        if (MediaProvider.Playlists.isPlaylist(contentUri)) {
            if (!MediaProvider.PrimePlaylists.isPrimePlaylist(contentUri) && !MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(contentUri)) {
                // Both parameters must equal exactly "true", so "TRUE" or "1" fall through. If a
                // URI has addTo=true and edit=true, addTo wins and opens the tab activity.
                if ("true".equals(contentUri.getQueryParameter("addTo"))) {
                    intent.setClass(applicationContext, AddToPlaylistTabActivity.class);
                } else if ("true".equals(contentUri.getQueryParameter("edit"))) {
                    intent.setClass(applicationContext, AddToPlaylistActivity.class);
                } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.playlists")) {
                    intent.setClass(applicationContext, MusicHomeActivity.class);
                    intent.putExtra("com.amazon.mp3.fragment.extra", PlaylistsListFragment.class.getSimpleName());
                } else {
                    intent.setClass(applicationContext, MusicHomeActivity.class);
                    intent.putExtra("com.amazon.mp3.fragment.extra", PlaylistDetailFragment.class.getSimpleName());
                }
            } else {
                // Prime and shared user playlists share one detail fragment and ignore the addTo
                // and edit parameters.
                intent.setClass(applicationContext, MusicHomeActivity.class);
                intent.putExtra("com.amazon.mp3.fragment.extra", PrimePlaylistDetailFragment.class.getSimpleName());
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.track")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", TrackListFragment.class.getSimpleName());
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.genre")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", GenreDetailFragment.class.getSimpleName());
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.genre")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", GenreListFragment.class.getSimpleName());
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.artist")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            // The same check picks the screen for both library artists and prime artists. Only the
            // older fragment route sets CLEAR_TOP.
            if (LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(applicationContext, contentUri)) {
                intent.putExtra("com.amazon.mp3.fragment.extra", LibraryArtistDetailFragment.class.getSimpleName());
            } else {
                intent.putExtra("com.amazon.mp3.fragment.extra", ArtistDetailsFragment.class.getSimpleName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.primeartist")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            if (LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(applicationContext, contentUri)) {
                intent.putExtra("com.amazon.mp3.fragment.extra", LibraryArtistDetailFragment.class.getSimpleName());
            } else {
                // Here no fragment-name extra is put; the navigation builder writes its own
                // "artist" extras into this intent.
                new BrushFragmentNavigation.Builder("artist").updateIntent(intent);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.album")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            // The album list and album detail use separate capability flags, so one can use the
            // newer fragment while the other does not.
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
                intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
                intent.putExtra("com.amazon.mp3.fragment.extra", LibraryAlbumsFragment.class.getSimpleName());
            } else {
                intent.putExtra("com.amazon.mp3.fragment.extra", AlbumListFragment.class.getSimpleName());
            }
        } else if (type.equals("vnd.android.cursor.item/vnd.amazonmp3.album")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            if (AmazonApplication.getCapabilities().isBauhausADPEnabled()) {
                intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
                intent.putExtra("com.amazon.mp3.fragment.extra", AlbumDetailFragment.class.getSimpleName());
            } else {
                intent.putExtra("com.amazon.mp3.fragment.extra", com.amazon.mp3.library.fragment.AlbumDetailFragment.class.getSimpleName());
                intent.putExtra("com.amazon.mp3.library.EXTRA_CONTEXT_MENU_FLAGS", 1);
            }
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.artist")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", ArtistListFragment.class.getSimpleName());
        } else if (type.equals("vnd.android.cursor.dir/vnd.amazonmp3.playlists")) {
            intent.setClass(applicationContext, MusicHomeActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", PlaylistsListFragment.class.getSimpleName());
        } else {
            // Now-playing list and item types both open the now-playing activity; every other
            // unmatched type throws, with the type text in the message.
            if (!type.equals("vnd.android.cursor.dir/vnd.amazonmp3.nowplaying") && !type.equals("vnd.android.cursor.item/vnd.amazonmp3.nowplaying")) {
                throw new IllegalArgumentException(String.format(Locale.US, "Invalid contentUri type %s passed to AdapterFactory", type));
            }
            // SINGLE_TOP lets an existing now-playing activity at the top of the stack receive
            // this intent instead of a new one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(applicationContext, NowPlayingFragmentActivity.class);
            intent.putExtra("com.amazon.mp3.fragment.extra", NowPlayingFragment.class.getSimpleName());
        }
        return intent;
    }

    public static Intent getArtistDetailsIntent(Context context, String artistName, String artistAsin) {
        // The navigation builder produces an intent keyed by the artist title and ASIN; its
        // component is then forced to MusicHomeActivity.
        Intent intent = new BrushFragmentNavigation.Builder("artist").withTitle(artistName).withAsin(artistAsin).createIntent(context);
        intent.setClass(context, MusicHomeActivity.class);
        return intent;
    }

    public static Intent getArtistDetailsIntent(Context context, String artistName, String artistAsin, Uri artistUri, String mediaProviderSourceId) {
        // A match result of -1 means the URI is not a known library URI. In that case a library
        // artist URI is built from the source id and an id generated from the artist name, so the
        // Bauhaus check below always receives a library URI.
        boolean isTypeUri = DefaultUriMatcher.match(artistUri) != -1;
        if (!isTypeUri) {
            artistUri = MediaProvider.Artists.getContentUri(mediaProviderSourceId, IdGenerator.generateArtistId(artistName));
        }
        // A single check picks between the library artist page, reached through the content-URI
        // routing, and the name/ASIN navigation route.
        return LibraryArtistDetailFragment.shouldDisplayBauhausLibraryPage(context, artistUri) ? getLibraryArtistDetailsIntent(context, artistUri, artistAsin) : getArtistDetailsIntent(context, artistName, artistAsin);
    }

    public static Intent getLibraryArtistDetailsIntent(Context context, Uri contentUri, String artistAsin) {
        Intent intent = getIntentForContentUri(context, contentUri);
        // ASIN and the LIBRARY refinement filter are added only when the artist detail-page
        // capability is on; otherwise the intent is the plain routed one.
        if (AmazonApplication.getCapabilities().isBauhausLibraryArtistDPEnabled()) {
            intent.putExtra("ARTIST_ASIN", artistAsin);
            intent.putExtra("SELECTED_FILTER", RefinementFilterType.LIBRARY.name());
        }
        return intent;
    }

    public static Intent getLibraryArtistDetailsIntent(Context context, long artistId, String artistAsin) {
        // Always builds the URI under the "cirrus" source. Unlike the URI overload, it adds only
        // the ASIN and no SELECTED_FILTER extra.
        Intent intent = getIntentForContentUri(context, MediaProvider.Artists.getContentUri("cirrus", artistId));
        if (AmazonApplication.getCapabilities().isBauhausLibraryArtistDPEnabled()) {
            intent.putExtra("ARTIST_ASIN", artistAsin);
        }
        return intent;
    }

    public static Intent getLibraryHomeStartIntent(Context context) {
        return MusicHomeActivity.getStartIntent(context);
    }

    public static Intent getLibraryHomeStartIntent(Context context, String initialSourceId) {
        // Converts the media-provider source id into the saved-screen source enum used to start
        // the home activity.
        LastViewedScreenUtil.LastViewedSource initialSource = LastViewedScreenUtil.LastViewedSource.fromCirrusMediaSource(initialSourceId);
        Intent intent = MusicHomeActivity.getStartIntent(context, initialSource);
        LastViewedScreenUtil.LastViewedScreen previousLastViewedScreen = LastViewedScreenUtil.getLastViewedScreen(context);
        // If the last viewed screen was not LIBRARY, the library home fragment name is put
        // explicitly. When it was LIBRARY, no fragment extra is added and the start intent is left
        // as built.
        if (previousLastViewedScreen != LastViewedScreenUtil.LastViewedScreen.LIBRARY) {
            intent.putExtra("com.amazon.mp3.fragment.extra", MusicHomeActivity.getMyLibraryHomeFragmentName());
        }
        return intent;
    }
}
