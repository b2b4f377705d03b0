package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.NewReleasesDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for navigating to New Releases Page
 */
public class NewReleasesDestinationHandler implements DestinationHandler<NewReleasesDestination> {

    @Override
    public void navigateTo(final Context context, final NewReleasesDestination navigationData) {
        final Intent intent = getIntentForNewReleasesPage(context, navigationData, navigationData.getGenre(), navigationData.getWidgetId());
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
     * Get intent for new releases page with a genre
     *
     * @param context       context used by the app
     * @param newReleasesDestination new releases destination
     * @param refinementGenre genre to refine
     * @param widgetId widget id in view all
     */
    private Intent getIntentForNewReleasesPage(final Context context, final NewReleasesDestination newReleasesDestination, String refinementGenre, String widgetId) {
        // Browse ids are dropped, so the page opens unrefined. A null genre stays null.
        if (refinementGenre != null && isBrowseId(refinementGenre)) {
            refinementGenre = null;
        }
        final Intent intent = PrimeActivityFactory.getHomeIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the genre and home handlers, no action, ref or tag is forwarded.
        final BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder("new")
                .withGenreId(refinementGenre)
                .withWidgetId(widgetId);
        builder.updateIntent(intent);
        return intent;
    }
}
