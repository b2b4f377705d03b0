/*
 * Builds intents that open MusicHomeActivity on a given fragment, named by that fragment class's
 * simple name in a string extra. The public methods all delegate to one of two private builders.
 * The tab builder also sets a standalone-fragment flag to true. The detail-page builder instead
 * carries a caller-supplied rank type string. Nothing is started here; callers such as
 * NonPrimeRedirectActivity pass the result to startActivity.
 */
package com.amazon.mp3.prime.activity;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment;
import com.amazon.mp3.catalog.fragment.BrushPlaylistListFragment;
import com.amazon.mp3.catalog.fragment.ChartsDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.NewReleasesDetailBrushFragment;
import com.amazon.mp3.catalog.fragment.PreviewsDetailBrushFragment;
import com.amazon.mp3.library.fragment.RecommendationsTabFragment;
import com.amazon.mp3.library.fragment.StationsFragment;
import com.amazon.mp3.prime.AlbumPaginatedFragment;
import com.amazon.mp3.prime.PlaylistPaginatedFragment;
import com.amazon.mp3.prime.TrackPaginatedFragment;
import com.amazon.mp3.prime.browse.PrimeTabFragmentHost;

/***
 * Provides intents that start activities housing prime content.
 */
public class PrimeActivityFactory {

    /**
     * Each tab method differs only in which fragment class's simple name it sends, for example
     * "StationsFragment" for getStationsIntent.
     */
    public static Intent getPrimeSectionIntent(final Context context) {
        return getPrimeTabIntent(context, PrimeTabFragmentHost.class.getSimpleName());
    }

    public static Intent getStationsIntent(final Context context) {
        return getPrimeTabIntent(context, StationsFragment.class.getSimpleName());
    }

    public static Intent getPlaylistsIntent(final Context context) {
        return getPrimeTabIntent(context, BrushPlaylistListFragment.class.getSimpleName());
    }

    public static Intent getNewIntent(final Context context) {
        return getPrimeTabIntent(context, NewReleasesDetailBrushFragment.class.getSimpleName());
    }

    public static Intent getPopularIntent(final Context context) {
        return getPrimeTabIntent(context, ChartsDetailBrushFragment.class.getSimpleName());
    }

    public static Intent getPreviewsIntent(final Context context) {
        return getPrimeTabIntent(context, PreviewsDetailBrushFragment.class.getSimpleName());
    }

    public static Intent getRecommendedIntent(final Context context) {
        return getPrimeTabIntent(context, RecommendationsTabFragment.class.getSimpleName());
    }

    public static Intent getHomeIntent(final Context context) {
        return getPrimeTabIntent(context, BrowseHomeBrushFragment.class.getSimpleName());
    }

    /**
     * The rank type string is passed through unchanged and unchecked; a null simply stores a null
     * extra.
     */
    public static Intent getMoreAlbumsIntent(final Context context, String rankTypeString) {
        return getPrimeDetailPageIntent(context, AlbumPaginatedFragment.class.getSimpleName(),
                rankTypeString);
    }

    public static Intent getMorePlaylistsIntent(final Context context, String rankTypeString) {
        return getPrimeDetailPageIntent(context, PlaylistPaginatedFragment.class.getSimpleName(),
                rankTypeString);
    }

    /**
     * StationPaginatedFragment lives in this same package, which is why it needs no import while
     * the other paginated fragments do.
     */
    public static Intent getMoreStationsIntent(final Context context, String rankTypeString) {
        return getPrimeDetailPageIntent(context, StationPaginatedFragment.class.getSimpleName(),
                rankTypeString);
    }

    public static Intent getMoreTracksIntent(final Context context, String rankTypeString) {
        return getPrimeDetailPageIntent(context, TrackPaginatedFragment.class.getSimpleName(),
                rankTypeString);
    }

    /**
     * Builds the same intent as getHomeIntent, since both target BrowseHomeBrushFragment.
     */
    public static Intent getBrushDetailIntent(final Context context) {
        return getPrimeTabIntent(context, BrowseHomeBrushFragment.class.getSimpleName());
    }

    private static Intent getPrimeTabIntent(final Context context, final String fragmentTag) {
        Intent intent = MusicHomeActivity.getStartIntent(context);
        // The extra keys are plain string literals, so whatever reads them must use exactly the
        // same spelling.
        intent.putExtra("com.amazon.mp3.fragment.extra", fragmentTag);
        // Only tab intents carry this flag; detail-page intents leave it unset.
        intent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true);
        return intent;
    }

    /**
     * Unlike the tab builder, this adds the rank type under its own key and does not set the
     * standalone flag.
     */
    private static Intent getPrimeDetailPageIntent(final Context context, final String fragmentTag,
            String rankTypeString) {
        Intent intent = MusicHomeActivity.getStartIntent(context);
        intent.putExtra("com.amazon.mp3.fragment.extra", fragmentTag);
        intent.putExtra("com.amazon.mp3.fragment.extra_rank_type", rankTypeString);
        return intent;
    }
}
