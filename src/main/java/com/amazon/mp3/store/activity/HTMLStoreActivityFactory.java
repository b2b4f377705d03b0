/*
 * Builds the argument Bundles that tell the store screen what to open, and wraps them in Intents
 * aimed at MusicHomeActivity with StoreFragment named as the fragment to show. Each bundleFor*
 * method sets an integer launch type under the LAUNCH_TYPE key plus the extras that type needs.
 * getStartIntent, start and intentForSearch place such a bundle under the STORE_ARGUMENTS_BUNDLE
 * extra. intentForMediaSearch instead turns a system MEDIA_SEARCH intent into an ACTION_SEARCH
 * intent whose search extras sit directly on the intent. isBlackListedStoreRoute screens campaign
 * routes before bundleForCampaignDetail accepts them, and the only shared state is the constant
 * blacklist.
 */
package com.amazon.mp3.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.store.html5.activity.StoreFragment;

import java.util.List;

public final class HTMLStoreActivityFactory
{
    /**
     * Route roots that isBlackListedStoreRoute rejects, matched case-insensitively against the
     * first path segment only.
     */
    private static final String[] STORE_ROUTE_ROOT_BLACKLIST;
    private static final String TAG;
    
    static {
        TAG = HTMLStoreActivityFactory.class.getSimpleName();
        STORE_ROUTE_ROOT_BLACKLIST = new String[] { "purchase" };
    }
    
    /**
     * Both ASINs are stored even when null, so the receiver sees the keys with null values.
     */
    public static Bundle bundleForAlbum(final String albumAsin, final String autoPlayTrackAsin) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 3);
        bundle.putString("com.amazon.mp3.extra.AUTO_PLAY_TRACK_ASIN", autoPlayTrackAsin);
        bundle.putString("com.amazon.mp3.extra.ALBUM_ASIN", albumAsin);
        return bundle;
    }
    
    /**
     * Uses launch type 13 with genre browse type 1; bundleForTrackRecommendations uses the same
     * launch type with browse type 0.
     */
    public static Bundle bundleForAlbumRecommendations() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 13);
        bundle.putInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 1);
        return bundle;
    }
    
    /**
     * The caller's extras are merged last, so any key they share with the launch type or browse
     * type replaces the value set here.
     */
    private static Bundle bundleForBestsellingItemsOfType(final Bundle extras, final int browseType) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 5);
        bundle.putInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", browseType);
        if (extras != null) {
            bundle.putAll(extras);
        }
        return bundle;
    }
    
    /**
     * Only the artist ASIN is left out when null; contributor ASIN and artist name are written
     * even if null.
     */
    public static Bundle bundleForArtist(final int browseType, final String contributorAsin, final String artistAsin, final String artistName) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 4);
        bundle.putString("com.amazon.mp3.extra.EXTRA_CONTRIBUTOR_ASIN", contributorAsin);
        if (artistAsin != null) {
            bundle.putString("com.amazon.mp3.extra.EXTRA_ARIST_ASIN", artistAsin);
        }
        bundle.putString("com.amazon.mp3.extra.EXTRA_ARTIST_NAME", artistName);
        bundle.putInt("com.amazon.mp3.extra.BROWSE_TYPE", browseType);
        return bundle;
    }
    
    public static Bundle bundleForBestsellers() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 12);
        return bundle;
    }
    
    /**
     * Same launch type 5 as bundleForBestsellingTracks, told apart only by browse type 1 here
     * versus 0 there.
     */
    public static Bundle bundleForBestsellingAlbums(final Bundle extras) {
        return bundleForBestsellingItemsOfType(extras, 1);
    }
    
    public static Bundle bundleForBestsellingTracks(final Bundle extras) {
        return bundleForBestsellingItemsOfType(extras, 0);
    }
    
    /**
     * A rejected route returns an empty bundle with no LAUNCH_TYPE at all, so the receiver gets no
     * launch type rather than an error. For example, "purchase/123" is rejected and yields an
     * empty bundle, while "deals/summer" gets launch type 8 and the route.
     */
    public static Bundle bundleForCampaignDetail(final String campaignRoute) {
        final Bundle bundle = new Bundle();
        if (!isBlackListedStoreRoute(campaignRoute)) {
            bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 8);
            bundle.putString("com.amazon.mp3.extra.EXTRA_CAMPAIGN_ROUTE", campaignRoute);
        }
        return bundle;
    }
    
    public static Bundle bundleForDefaultStorePage() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 0);
        return bundle;
    }
    
    public static Bundle bundleForGenres() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 9);
        return bundle;
    }
    
    /**
     * New-release album and track bundles share launch type 10 and the NEWRELEASE flag and differ
     * only in genre browse type, 1 here and 0 for tracks.
     */
    public static Bundle bundleForNewReleaseAlbums() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 10);
        bundle.putBoolean("com.amazon.mp3.extra.NEWRELEASE", true);
        bundle.putInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 1);
        return bundle;
    }
    
    public static Bundle bundleForNewReleaseTracks() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 10);
        bundle.putBoolean("com.amazon.mp3.extra.NEWRELEASE", true);
        bundle.putInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 0);
        return bundle;
    }
    
    public static Bundle bundleForNewReleases() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 10);
        return bundle;
    }
    
    public static Bundle bundleForRecommendedForYou() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 13);
        return bundle;
    }
    
    /**
     * The route is stored as given and is not passed through isBlackListedStoreRoute, unlike
     * bundleForCampaignDetail.
     */
    public static Bundle bundleForRoute(final String route) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 16);
        bundle.putString("com.amazon.mp3.extra.EXTRA_ROUTE_URL", route);
        return bundle;
    }
    
    /**
     * Defaults to search type 1 and, through the next overload, a null match criteria.
     */
    public static Bundle bundleForSearchString(final String searchString) {
        return bundleForSearchString(searchString, 1);
    }
    
    public static Bundle bundleForSearchString(final String searchString, final int searchType) {
        return bundleForSearchString(searchString, searchType, null);
    }
    
    public static Bundle bundleForSearchString(final String searchString, final int searchType, final String matchCriteria) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 1);
        bundle.putString("com.amazon.mp3.extra.SEARCH_STRING", searchString);
        bundle.putInt("com.amazon.mp3.extra.BROWSE_TYPE", searchType);
        bundle.putString("com.amazon.mp3.extra.MATCH_CRITERIA", matchCriteria);
        return bundle;
    }
    
    public static Bundle bundleForTrack(final String trackAsin, final String albumAsin) {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 7);
        bundle.putString("com.amazon.mp3.extra.TRACK_ASIN", trackAsin);
        bundle.putString("com.amazon.mp3.extra.ALBUM_ASIN", albumAsin);
        return bundle;
    }
    
    public static Bundle bundleForTrackRecommendations() {
        final Bundle bundle = new Bundle();
        bundle.putInt("com.amazon.mp3.store.html5.LAUNCH_TYPE", 13);
        bundle.putInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 0);
        return bundle;
    }
    
    /**
     * Picks preferred unless it is null or empty. For example, ("", "jazz") returns "jazz", and
     * (null, null) returns null.
     */
    private static String resolveQueryString(final String preferred, final String fallback) {
        if (preferred == null || preferred.length() == 0) {
            return fallback;
        }
        return preferred;
    }
    
    /**
     * Returns null when the input is not a MEDIA_SEARCH intent, so callers must check before
     * starting it. Unlike intentForSearch, the launch type goes straight onto the intent rather
     * than into a nested arguments bundle.
     */
    public static Intent intentForMediaSearch(final Context context, final Intent mediaSearchIntent) {
        final Intent actionSearch = mediaSearchToActionSearch(mediaSearchIntent);
        if (actionSearch != null) {
            actionSearch.setClass(context, MusicHomeActivity.class);
            actionSearch.putExtra("com.amazon.mp3.fragment.extra", StoreFragment.class.getSimpleName());
            actionSearch.putExtra("com.amazon.mp3.store.html5.LAUNCH_TYPE", 1);
        }
        return actionSearch;
    }
    
    public static Intent intentForSearch(final Context context, final Bundle arguments) {
        final Intent intent = new Intent("android.intent.action.SEARCH");
        intent.setClass(context, MusicHomeActivity.class);
        intent.putExtra("com.amazon.mp3.fragment.extra", StoreFragment.class.getSimpleName());
        intent.putExtra("com.amazon.mp3.store.extra.STORE_ARGUMENTS_BUNDLE", arguments);
        return intent;
    }
    
    /**
     * Maps the voice or media search extras onto a single search string, always with browse type
     * 1. The shape of the string depends on the focus extra.
     */
    public static Intent mediaSearchToActionSearch(final Intent intent) {
        if ("android.intent.action.MEDIA_SEARCH".equals(intent.getAction())) {
            final Intent searchIntent = new Intent("android.intent.action.SEARCH");
            final String rawQuery = intent.getStringExtra("query");
            String query;
            // A missing "query" extra becomes an empty string, so the fallbacks below never yield
            // null.
            if (rawQuery == null) {
                query = "";
            }
            else {
                query = rawQuery;
            }
            // Each field falls back to the whole query when its own extra is missing or empty.
            final String artist = resolveQueryString(intent.getStringExtra("android.intent.extra.artist"), query);
            final String album = resolveQueryString(intent.getStringExtra("android.intent.extra.album"), query);
            final String title = resolveQueryString(intent.getStringExtra("android.intent.extra.title"), query);
            final String focus = intent.getStringExtra("android.intent.extra.focus");
            if ("vnd.android.cursor.item/artist".equals(focus)) {
                searchIntent.putExtra("com.amazon.mp3.extra.SEARCH_STRING", resolveQueryString(artist, query));
                searchIntent.putExtra("com.amazon.mp3.extra.BROWSE_TYPE", 1);
            }
            else if ("vnd.android.cursor.item/album".equals(focus)) {
                // When both album and artist extras are missing, both fall back to the query. For
                // example, query "jazz" yields the search string "jazz jazz".
                searchIntent.putExtra("com.amazon.mp3.extra.SEARCH_STRING", artist + " " + album);
                searchIntent.putExtra("com.amazon.mp3.extra.BROWSE_TYPE", 1);
            }
            else if ("audio/*".equals(focus)) {
                searchIntent.putExtra("com.amazon.mp3.extra.SEARCH_STRING", title);
                searchIntent.putExtra("com.amazon.mp3.extra.BROWSE_TYPE", 1);
            }
            else if (!TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.title"))) {
                searchIntent.putExtra("com.amazon.mp3.extra.SEARCH_STRING", artist + " " + title);
                searchIntent.putExtra("com.amazon.mp3.extra.BROWSE_TYPE", 1);
            }
            else {
                searchIntent.putExtra("com.amazon.mp3.extra.SEARCH_STRING", query);
                searchIntent.putExtra("com.amazon.mp3.extra.BROWSE_TYPE", 1);
            }
            return searchIntent;
        }
        return null;
    }
    
    // Empty routes and routes whose first path segment is blacklisted are rejected.
    public static boolean isBlackListedStoreRoute(final String path) {
        if (!TextUtils.isEmpty(path)) {
            // The route is placed after a fixed scheme and host so that Uri parses it as a path.
            // For example, "purchase/123" gives the segments [purchase, 123] and the root
            // "purchase".
            final List<String> pathSegments = Uri.parse("amzn://" + "mp3" + "/" + path).getPathSegments();
            // A path that parses to no segments is treated as rejected, just like an empty path.
            if (pathSegments.size() < 1) {
                return true;
            }
            final String root = pathSegments.get(0);
            for (final String blacklisted : HTMLStoreActivityFactory.STORE_ROUTE_ROOT_BLACKLIST) {
                if (root.equalsIgnoreCase(blacklisted)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    public static void start(final Context context) {
        context.startActivity(HTMLStoreActivityFactory.getStartIntent(context));
    }
    
    public static void start(final Context context, final Bundle extras) {
        context.startActivity(HTMLStoreActivityFactory.getStartIntent(context, extras));
    }
    
    /**
     * Delegates to start(activity) and opens the store with an empty arguments bundle.
     */
    public static void startWithAnywhereLocaleMismatchDialog(final Activity activity, final String hostname) {
        start(activity);
    }

    public static Intent getStartIntent(Context context) {
        // Passes an empty Bundle so the STORE_ARGUMENTS_BUNDLE extra is always present, never
        // missing.
        return getStartIntent(context, new Bundle());
    }
    
    public static Intent getStartIntent(final Context context, final Bundle extras) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClass(context, MusicHomeActivity.class);
        // Brings an existing MusicHomeActivity forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("com.amazon.mp3.fragment.extra", StoreFragment.class.getSimpleName());
        intent.putExtra("com.amazon.mp3.store.extra.STORE_ARGUMENTS_BUNDLE", extras);
        return intent;
    }
}
