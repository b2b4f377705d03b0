/*
 * Maps content URIs under MediaProvider.AUTHORITY to integer MATCH_ codes, and maps those codes to
 * MIME type strings. The static block fills both tables once, when the class loads. match reads
 * only the URI table. getType runs a URI through the same table and then looks the resulting code
 * up in the type table. MergedProviderSource switches on the codes that match returns, so a code's
 * number and the paths registered for it have to stay in step with that switch.
 */
package com.amazon.mp3.library.provider;

import android.app.SearchManager;
import android.content.UriMatcher;
import android.net.Uri;

import java.security.InvalidParameterException;
import java.util.HashMap;

/**
 * UriMatcher class
 *
 */
public final class DefaultUriMatcher {
    /**
     * These codes are returned by match and used as keys of sMatchTypes. Several paths share one
     * code, so a code tells the kind of result rather than the exact path. Every code must stay
     * distinct and must not equal UriMatcher.NO_MATCH, which is -1.
     */
    public static final int MATCH_FILTERABLE = 1;
    public static final int MATCH_TRACKS = 2;
    public static final int MATCH_ALBUMS = 3;
    public static final int MATCH_ONEALBUM = 4;
    public static final int MATCH_ONEALBUM_TRACKS = 5;
    public static final int MATCH_ARTISTS = 7;
    public static final int MATCH_ONEARTIST = 8;
    public static final int MATCH_ARTIST_TRACKS = 9;
    public static final int MATCH_ARTIST_ALBUMS = 10;
    public static final int MATCH_PLAYLISTS = 11;
    public static final int MATCH_ONEPLAYLIST = 12;
    public static final int MATCH_ONESMARTPLAYLIST = 13;
    public static final int MATCH_ONEUDOPLAYLIST = 14;
    public static final int MATCH_ONEPLAYLIST_TRACKS = 15;
    public static final int MATCH_UDOPLAYLIST_TRACKS = 16;
    public static final int MATCH_ONEUDOPLAYLIST_TRACKS = 17;
    public static final int MATCH_NOWPLAYING = 18;
    public static final int MATCH_NOWPLAYING_ID = 19;
    public static final int MATCH_ALL_RECENT_ITEMS = 20;
    public static final int MATCH_SEARCH = 21;
    public static final int MATCH_GENRE_ALL = 24;
    public static final int MATCH_GENRE_ONE = 25;
    public static final int MATCH_GENRE_TRACK = 26;
    public static final int MATCH_GENRE_ALBUM = 27;
    public static final int MATCH_PRIME_PLAYLIST = 28;
    public static final int MATCH_PRIME_PLAYLISTS = 29;
    public static final int MATCH_PRIME_BROWSE = 31;
    public static final int MATCH_PRIME_STATION = 32;
    public static final int MATCH_SHARED_USER_PLAYLIST = 33;
    public static final int MATCH_SHARED_USER_PLAYLISTS = 34;
    public static final int MATCH_ALEXA = 35;
    public static final int MATCH_ALEXA_RECENTS = 36;
    public static final int MATCH_CASTING = 37;
    public static final int MATCH_CASTING_RECENTS = 38;
    public static final int MATCH_PRIME_ARTIST = 39;
    public static final int MATCH_PRIME_ARTISTS = 40;
    public static final int MATCH_DOWNLOADABLES = 41;

    /**
     * Built once in the static block and only read afterwards. In Android's UriMatcher, '#'
     * matches a segment of digits and '*' matches any one segment. At each segment it follows the
     * first registered child that fits and never backtracks, so the order of the addURI calls
     * below decides which pattern wins.
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Keys are MATCH_ codes. A code with no entry here makes getType throw even though match
     * recognises its URIs, as happens with MATCH_ONEPLAYLIST and MATCH_NOWPLAYING_ID.
     */
    private static final HashMap<Integer, String> sMatchTypes;

    static {
        // Every pattern is registered under this one authority, so a URI with any other authority
        // yields NO_MATCH.
        String auth = MediaProvider.AUTHORITY;

        // The root code is NO_MATCH, so match returns -1 for paths that stop at an unregistered
        // node such as library/<x>. getType then throws, because -1 has no type.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        /**
         * Track filtering... blech
         */          
        sUriMatcher.addURI(auth, "library/*/filter", MATCH_FILTERABLE);
        // The filter patterns put the listing kind in segment 3 and the optional search text in
        // segment 4; MergedProviderSource reads that text from segment 4. A filtered track list
        // shares MATCH_FILTERABLE with the plain library/<x>/tracks list.
        sUriMatcher.addURI(auth, "library/*/filter/tracks", MATCH_FILTERABLE);
        sUriMatcher.addURI(auth, "library/*/filter/tracks/*", MATCH_FILTERABLE);
        sUriMatcher.addURI(auth, "library/*/filter/albums", MATCH_ALBUMS);
        sUriMatcher.addURI(auth, "library/*/filter/albums/*", MATCH_ALBUMS);
        sUriMatcher.addURI(auth, "library/*/filter/artists", MATCH_ARTISTS);
        sUriMatcher.addURI(auth, "library/*/filter/artists/*", MATCH_ARTISTS);
        sUriMatcher.addURI(auth, "library/*/filter/playlists", MATCH_PLAYLISTS);
        sUriMatcher.addURI(auth, "library/*/filter/playlists/*", MATCH_PLAYLISTS);
        sUriMatcher.addURI(auth, "library/*/filter/genres", MATCH_GENRE_ALL);
        sUriMatcher.addURI(auth, "library/*/filter/genres/*", MATCH_GENRE_ALL);
        sUriMatcher.addURI(auth, "library/*/filter/downloadables", MATCH_DOWNLOADABLES);
        sUriMatcher.addURI(auth, "library/*/filter/downloadables/*", MATCH_DOWNLOADABLES);


        /*udo playlist filter */
        sUriMatcher.addURI(auth, "library/*/filter/udo_playlists/udo", MATCH_PLAYLISTS);
        // Filtered udo_playlists paths return MATCH_PLAYLISTS, the same code as the plain playlist
        // list.
        sUriMatcher.addURI(auth, "library/*/filter/udo_playlists/udo/*", MATCH_PLAYLISTS);

        /** 
         * Tracks
         */     
        sUriMatcher.addURI(auth, "library/*/tracks", MATCH_FILTERABLE);
        // Under tracks the children are tried in the order added: a numeric id hits '#', the
        // literal prime branch comes next, and any other text falls to '*'; all of them give
        // MATCH_TRACKS. Because the exact prime child is tried before '*', a path such as
        // tracks/prime/other stops inside the prime branch and yields NO_MATCH.
        sUriMatcher.addURI(auth, "library/*/tracks/#", MATCH_TRACKS);
        sUriMatcher.addURI(auth, "library/*/tracks/prime/cta/*", MATCH_TRACKS);
        sUriMatcher.addURI(auth, "library/*/tracks/prime/primeplaylist/*", MATCH_TRACKS);
        sUriMatcher.addURI(auth, "library/*/tracks/*", MATCH_TRACKS);
        /** 
         * Downloadables
         */     
        sUriMatcher.addURI(auth, "library/*/downloadables", MATCH_DOWNLOADABLES);

        /** 
         * Albums
         */
        sUriMatcher.addURI(auth, "library/*/albums", MATCH_ALBUMS);
        // library/<x>/albums/42 gives MATCH_ONEALBUM, and library/<x>/albums/42/tracks follows the
        // same '#' node one segment further to MATCH_ONEALBUM_TRACKS. A non-numeric album segment
        // matches neither.
        sUriMatcher.addURI(auth, "library/*/albums/#", MATCH_ONEALBUM);
        sUriMatcher.addURI(auth, "library/*/albums/#/tracks", MATCH_ONEALBUM_TRACKS);

        /**
         * Artists
         */
        sUriMatcher.addURI(auth, "library/*/artists", MATCH_ARTISTS);
        // The literal prime child is added before '#', so it is checked first. A numeric id still
        // reaches '#', because prime never matches digits. Both prime/# and prime/#/tracks give
        // MATCH_PRIME_ARTIST.
        sUriMatcher.addURI(auth, "library/*/artists/prime", MATCH_PRIME_ARTISTS);
        sUriMatcher.addURI(auth, "library/*/artists/#", MATCH_ONEARTIST);
        sUriMatcher.addURI(auth, "library/*/artists/prime/#", MATCH_PRIME_ARTIST);
        sUriMatcher.addURI(auth, "library/*/artists/#/tracks", MATCH_ARTIST_TRACKS);
        sUriMatcher.addURI(auth, "library/*/artists/prime/#/tracks", MATCH_PRIME_ARTIST);
        sUriMatcher.addURI(auth, "library/*/artists/*/albums", MATCH_ARTIST_ALBUMS);
        // This reuses the '#' node registered for artists/#, which is tried before the '*' node of
        // the line above. So artists/5/albums reaches this entry and artists/abc/albums reaches
        // the one above, and both give MATCH_ARTIST_ALBUMS.
        sUriMatcher.addURI(auth, "library/*/artists/#/albums", MATCH_ARTIST_ALBUMS);

        /**
         * Genres
         */
        sUriMatcher.addURI(auth, "library/*/genres", MATCH_GENRE_ALL);
        sUriMatcher.addURI(auth, "library/*/genres/#", MATCH_GENRE_ONE);
        sUriMatcher.addURI(auth, "library/*/genres/#/tracks", MATCH_GENRE_TRACK);
        sUriMatcher.addURI(auth, "library/*/genres/#/albums", MATCH_GENRE_ALBUM);


        /**
         * Playlists
         */
        sUriMatcher.addURI(auth, "library/*/playlists/", MATCH_PLAYLISTS);
        // UriMatcher drops the trailing slash of the playlists list pattern when it splits the
        // path, so that pattern registers library/<x>/playlists. Its '#' child comes first but
        // takes only digits, so the udo, smart, prime and shareduserplaylist words below still
        // reach their own nodes.
        sUriMatcher.addURI(auth, "library/*/playlists/#", MATCH_ONEPLAYLIST);
        // Any one segment after a numeric playlist id, such as playlists/7/tracks, still yields
        // MATCH_ONEPLAYLIST.
        sUriMatcher.addURI(auth, "library/*/playlists/#/*", MATCH_ONEPLAYLIST);

        /**
         * User Defined Order Playlists
         */
        sUriMatcher.addURI(auth, "library/*/playlists/udo", MATCH_PLAYLISTS);
        // The trailing slash is dropped here too, so this pattern is udo/#. udo/#/tracks lists
        // that playlist's tracks, and udo/#/tracks/# names one entry in it.
        sUriMatcher.addURI(auth, "library/*/playlists/udo/#/", MATCH_ONEUDOPLAYLIST);
        sUriMatcher.addURI(auth, "library/*/playlists/udo/#/tracks", MATCH_UDOPLAYLIST_TRACKS);
        sUriMatcher.addURI(auth, "library/*/playlists/udo/#/tracks/#", MATCH_ONEUDOPLAYLIST_TRACKS);

        /**
         * Smart Playlists
         */
        sUriMatcher.addURI(auth, "library/*/playlists/smart", MATCH_PLAYLISTS);
        // Smart playlists use the same shape, and their track lists share
        // MATCH_ONEPLAYLIST_TRACKS.
        sUriMatcher.addURI(auth, "library/*/playlists/smart/#/", MATCH_ONESMARTPLAYLIST);
        sUriMatcher.addURI(auth, "library/*/playlists/smart/#/tracks", MATCH_ONEPLAYLIST_TRACKS);

        /**
         * PRIME Playlists
         */
        sUriMatcher.addURI(auth, "library/*/playlists/prime/*", MATCH_PRIME_PLAYLIST);
        // A prime playlist and its track list both give MATCH_PRIME_PLAYLIST, so a caller that
        // needs to tell them apart has to inspect the path itself.
        sUriMatcher.addURI(auth, "library/*/playlists/prime/*/tracks", MATCH_PRIME_PLAYLIST);
        sUriMatcher.addURI(auth, "library/*/playlists/prime", MATCH_PRIME_PLAYLISTS);

        /**
         * SHARED_USER PLAYLISTS
         */
        sUriMatcher.addURI(auth, "library/*/playlists/shareduserplaylist/*",
                MATCH_SHARED_USER_PLAYLIST);
        sUriMatcher.addURI(auth, "library/*/playlists/shareduserplaylist/*/tracks",
                MATCH_SHARED_USER_PLAYLIST);
        sUriMatcher.addURI(auth, "library/*/playlists/shareduserplaylist",
                MATCH_SHARED_USER_PLAYLISTS);

        /**
         * PRIME Browse
         */
        sUriMatcher.addURI(auth, "prime/browse/*/tracks", MATCH_PRIME_BROWSE);

        /**
         * Prime Stations
         */
        sUriMatcher.addURI(auth, "library/*/stations/*", MATCH_PRIME_STATION);

        /**
         * Alexa
         */
        sUriMatcher.addURI(auth, "library/*/alexa", MATCH_ALEXA);

        /**
         * Alexa Recents
         */
        sUriMatcher.addURI(auth, "library/*/alexarecents", MATCH_ALEXA_RECENTS);

        /**
         * Casting
         */
        sUriMatcher.addURI(auth, "library/*/casting", MATCH_CASTING);

        /**
         * Casting Recents
         */
        sUriMatcher.addURI(auth, "library/*/castingrecents", MATCH_CASTING_RECENTS);

        /**
         * Now Playing
         */
        sUriMatcher.addURI(auth, "nowplaying", MATCH_NOWPLAYING);
        // Numeric ids give MATCH_NOWPLAYING_ID in both the plain and the shuffled queue. shuffled
        // and recent are exact children of nowplaying and never collide with '#'.
        sUriMatcher.addURI(auth, "nowplaying/#", MATCH_NOWPLAYING_ID);
        sUriMatcher.addURI(auth, "nowplaying/shuffled", MATCH_NOWPLAYING);
        sUriMatcher.addURI(auth, "nowplaying/shuffled/#", MATCH_NOWPLAYING_ID);
        sUriMatcher.addURI(auth, "nowplaying/recent", DefaultUriMatcher.MATCH_ALL_RECENT_ITEMS);

        /**
         * Search suggestions provider
         */
        sUriMatcher.addURI(auth, "library/*/search_suggest_query/*", MATCH_SEARCH);

        sMatchTypes = new HashMap<Integer, String>();

        /**
         * Map URIs to content mime-types
         */
        sMatchTypes.put(MATCH_FILTERABLE, "vnd.android.cursor.dir/vnd.amazonmp3.track");
        // Types beginning vnd.android.cursor.dir/ describe a list of rows and
        // vnd.android.cursor.item/ a single row, following the Android content provider
        // convention. All the track-list codes share one dir type.
        sMatchTypes.put(MATCH_ARTIST_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.track");
        sMatchTypes.put(MATCH_ONEALBUM_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.track");
        sMatchTypes.put(MATCH_ONEPLAYLIST_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.track");
        // MATCH_TRACKS names one track, by numeric id or by text, hence the item type.
        sMatchTypes.put(MATCH_TRACKS, "vnd.android.cursor.item/vnd.amazonmp3.track");

        sMatchTypes.put(MATCH_ALBUMS, "vnd.android.cursor.dir/vnd.amazonmp3.album");
        sMatchTypes.put(MATCH_ARTIST_ALBUMS, "vnd.android.cursor.dir/vnd.amazonmp3.album");
        sMatchTypes.put(MATCH_ONEALBUM, "vnd.android.cursor.item/vnd.amazonmp3.album");

        sMatchTypes.put(MATCH_ARTISTS, "vnd.android.cursor.dir/vnd.amazonmp3.artist");
        sMatchTypes.put(MATCH_PRIME_ARTISTS, "vnd.android.cursor.item/vnd.amazonmp3.primeartist");
        sMatchTypes.put(MATCH_PRIME_ARTIST, "vnd.android.cursor.item/vnd.amazonmp3.primeartist");
        sMatchTypes.put(MATCH_ONEARTIST, "vnd.android.cursor.item/vnd.amazonmp3.artist");

        sMatchTypes.put(MATCH_PLAYLISTS, "vnd.android.cursor.dir/vnd.amazonmp3.playlists");
        sMatchTypes.put(MATCH_ONESMARTPLAYLIST, "vnd.android.cursor.item/vnd.amazonmp3.smartplaylist");
        sMatchTypes.put(MATCH_ONEUDOPLAYLIST, "vnd.android.cursor.item/vnd.amazonmp3.udoplaylist");

        sMatchTypes.put(MATCH_UDOPLAYLIST_TRACKS, "vnd.android.cursor.dir/vnd.amazonmp3.udoplaylisttrack");

        sMatchTypes.put(MATCH_NOWPLAYING, "vnd.android.cursor.dir/vnd.amazonmp3.nowplaying");

        // Search suggestion URIs report SearchManager.SUGGEST_MIME_TYPE, the type the Android
        // search framework expects from a suggestions provider.
        sMatchTypes.put(MATCH_SEARCH, SearchManager.SUGGEST_MIME_TYPE);

        sMatchTypes.put(MATCH_ALL_RECENT_ITEMS, "vnd.android.cursor.dir/vnd.amazonmp3.recent");

        sMatchTypes.put(MATCH_GENRE_ALL, "vnd.android.cursor.dir/vnd.amazonmp3.genre");
        sMatchTypes.put(MATCH_GENRE_ONE, "vnd.android.cursor.item/vnd.amazonmp3.genre");
        sMatchTypes.put(MATCH_GENRE_TRACK, "vnd.android.cursor.dir/vnd.amazonmp3.track");
        sMatchTypes.put(MATCH_GENRE_ALBUM, "vnd.android.cursor.dir/vnd.amazonmp3.album");

        // The prime playlist codes and the single shared user playlist code all report the same
        // primeplaylist item type.
        sMatchTypes.put(MATCH_PRIME_PLAYLIST, "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist");
        sMatchTypes.put(MATCH_PRIME_PLAYLISTS, "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist");
        sMatchTypes.put(MATCH_SHARED_USER_PLAYLIST, "vnd.android.cursor.item/vnd.amazonmp3.primeplaylist");
        sMatchTypes.put(MATCH_PRIME_STATION, "vnd.android.cursor.item/vnd.amazonmp3.primestation");
        sMatchTypes.put(MATCH_ALEXA, "vnd.android.cursor.item/vnd.amazonmp3.alexa");
        sMatchTypes.put(MATCH_DOWNLOADABLES, "vnd.android.cursor.dir/vnd.amazonmp3.downloadables");
    }

    /**
     * All members are static, so the class is never instantiated.
     */
    private DefaultUriMatcher() {
        // Prevent instantiation
    }

    /**
     * @see UriMatcher#match
     */
    public static int match(Uri uri) {
        // Returns the code of the node the path leads to, or UriMatcher.NO_MATCH (-1) when no
        // registered pattern fits.
        return sUriMatcher.match(uri);
    }

    /**
     * Get uri mime-type.
     */
    public static String getType(Uri uri) {
        // InvalidParameterException extends IllegalArgumentException, so a caller catching
        // IllegalArgumentException handles both this case and the unknown-URI case below.
        if (uri == null) {
            throw new InvalidParameterException("Uri cannot be null");
        }

        // The int code is boxed for the map lookup. NO_MATCH and any code without a registered
        // type both come back as null. Example: library/<x>/albums/42/tracks matches
        // MATCH_ONEALBUM_TRACKS, so the method returns vnd.android.cursor.dir/vnd.amazonmp3.track.
        final String found = sMatchTypes.get(sUriMatcher.match(uri));
        if (found == null) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        return found;
    }

}
