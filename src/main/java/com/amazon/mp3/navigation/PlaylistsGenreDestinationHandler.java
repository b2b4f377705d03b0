package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.PlaylistsGenreDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for various genre navigations.
 */
public class PlaylistsGenreDestinationHandler implements DestinationHandler<PlaylistsGenreDestination> {

    @Override
    public void navigateTo(final Context context, final PlaylistsGenreDestination navigationData) {
        final Intent intent = getIntentForPlaylistsBrowsePage(context, navigationData, navigationData.getGenre(), navigationData.getWidgetId());
        context.startActivity(intent);
    }

    /**
     * Checks whether the genre is a browse id, made of five dash-separated parts.
     */
    private boolean isBrowseId(String refinementGenre) {
        // split drops trailing empty parts. "a-b-c-d-e" gives 5 and counts, "a-b-c-d-" gives 4, ""
        // gives 1. Callers must not pass null.
        final String[] grapBrowseId = refinementGenre.split("-");
        return grapBrowseId.length == 5;
    }

    /**
     * Get intent for playlists page with a genre
     *
     * @param context       context used by the app
     * @param playlistsDestination playlist genre destination
     * @param refinementGenre genre to refine
     * @param widgetId widget id in view all
     */
    private Intent getIntentForPlaylistsBrowsePage(final Context context, final PlaylistsGenreDestination playlistsDestination, String refinementGenre, String widgetId) {
        // Browse ids are dropped, so the playlists page opens unrefined. A null genre stays null.
        if (refinementGenre != null && isBrowseId(refinementGenre)) {
            refinementGenre = null;
        }
        final Intent intent = PrimeActivityFactory.getHomeIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only genre and widget id are forwarded. Ref, tag and action are not.
        final BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder("playlists")
                .withGenreId(refinementGenre)
                .withWidgetId(widgetId);
        builder.updateIntent(intent);
        return intent;
    }
}
