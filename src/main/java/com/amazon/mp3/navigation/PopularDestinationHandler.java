package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.music.destination.PopularDestination;
import com.amazon.music.router.DestinationHandler;

/**
 * Contains methods for navigating to Top 100 Page
 */
public class PopularDestinationHandler implements DestinationHandler<PopularDestination> {
    @Override
    public void navigateTo(final Context context, final PopularDestination navigationData) {
        final Intent intent = getIntentForPopularPage(context, navigationData, navigationData.getGenre(), navigationData.getWidgetId());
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
     * Get intent for popular page with a genre
     *
     * @param context       context used by the app
     * @param popularDestination popular genre destination
     * @param refinementGenre genre to refine
     * @param widgetId widget id in view all
     */
    private Intent getIntentForPopularPage(final Context context, final PopularDestination popularDestination, String refinementGenre, String widgetId) {
        // Browse ids are dropped, so the popular page opens unrefined. A null genre stays null.
        if (refinementGenre != null && isBrowseId(refinementGenre)) {
            refinementGenre = null;
        }
        final Intent intent = PrimeActivityFactory.getHomeIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only genre and widget id are forwarded. Ref, tag and action are not.
        final BrushFragmentNavigation.Builder builder = new BrushFragmentNavigation.Builder("popular")
                .withGenreId(refinementGenre)
                .withWidgetId(widgetId);
        builder.updateIntent(intent);
        return intent;
    }
}
